/*
 * Reads epoch-millisecond timestamps as an hour of day, a day-of-week number and a weekend flag,
 * in the JVM's default time zone.
 */
package sec.bdg.contact.recommender.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static SimpleDateFormat sdfHH = new SimpleDateFormat("HH", Locale.KOREA);
    private static SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

    public static int getHour(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // The "HH" pattern gives 00 to 23, so for example "09" is parsed to 9.
        return Integer.valueOf(sdfHH.format(date));
    }

    public static boolean isWeekend(long timeInMillis) {
        int dayOfWeek = getDayOfWeek(timeInMillis);
        // Calendar numbers Sunday as 1 and Saturday as 7, so only these two days count as the
        // weekend.
        return dayOfWeek == 7 || dayOfWeek == 1;
    }

    public static int getDayOfWeek(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
