package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the APIs and the day pickers write them, in the Paris time zone.
 */
public class DateHelper {

    /**
     * The day of a timestamp in seconds, e.g. "2026-12-18".
     */
    public static String formatDateUs(long seconds) {
        return formatDayLabel(new Date(seconds * 1000L), "yyyy-MM-dd");
    }

    public static String formatDayLabel(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(AppConfig.getParisTimeZone());
        return format.format(date);
    }
}
