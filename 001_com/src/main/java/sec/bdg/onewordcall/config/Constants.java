/*
 * Millisecond lengths of a day, a week and a 30-day month, used to turn timestamp differences into
 * whole days.
 */
package sec.bdg.onewordcall.config;

public class Constants {
    /*
        Time constants
     */
    public static final long LENGTH_DAY_MSEC = 1000 * 60 * 60 * 24;
    public static final long LENGTH_WEEK_MSEC = LENGTH_DAY_MSEC * 7;
    public static final long LENGTH_MONTH_MSEC = LENGTH_DAY_MSEC * 30;
}
