package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter extends DateHelper {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Renvoie label pour hier, todayLabel pour aujourd'hui, tomorrowLabel pour demain,
     * sinon la date formatée avec le pattern pattern.
     */
    public static String formatRelativeDay(Calendar calendar, long millis, String label, String todayLabel, String tomorrowLabel, String pattern) {
        // Compares day-of-year only, so across a year boundary yesterday and tomorrow are missed
        // and fall back to the formatted date.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int todayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(millis);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear != todayOfYear - 1) {
            if (dayOfYear == todayOfYear) {
                label = todayLabel;
            } else if (dayOfYear == todayOfYear + 1) {
                label = tomorrowLabel;
            } else {
                label = null;
            }
        }
        // An empty label also falls back to formatting; calendar now holds millis, so that date is
        // formatted.
        return TextUtils.isEmpty(label) ? formatDate(calendar.getTime(), pattern) : label;
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return formatDate(new Date(calendar.getTimeInMillis()), pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * All local display uses the Paris time zone regardless of the device zone.
     */
    private static String formatDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(AppConfig.getParisTimeZone());
        return simpleDateFormat.format(date);
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(AppConfig.getParisTimeZone(), Locale.getDefault());
    }

    /**
     * Retourne la date passée en paramètre en format UTC.
     *
     * @param date
     *       la date à formater
     * @param pattern
     *       la pattern à appliquer pour le formatage
     * @return un String
     */
    public static String formatUtcDate(Date date, String pattern) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(UTC);
        return simpleDateFormat.format(date);
    }

}
