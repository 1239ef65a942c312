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
     * Renvoie str pour hier, str2 pour aujourd'hui, str3 pour demain,
     * sinon la date formatée avec le pattern str4.
     */
    public static String formatRelativeDay(Calendar calendar, long millis, String str, String str2, String str3, String str4) {
        // Compares day-of-year only, so across a year boundary yesterday and tomorrow are missed
        // and fall back to the formatted date.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int i = calendar.get(6);
        calendar.setTimeInMillis(millis);
        int i2 = calendar.get(6);
        if (i2 != i - 1) {
            if (i2 == i) {
                str = str2;
            } else if (i2 == i + 1) {
                str = str3;
            } else {
                str = null;
            }
        }
        // An empty label also falls back to formatting; calendar now holds millis, so that date is
        // formatted.
        return TextUtils.isEmpty(str) ? formatDate(calendar.getTime(), str4) : str;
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
