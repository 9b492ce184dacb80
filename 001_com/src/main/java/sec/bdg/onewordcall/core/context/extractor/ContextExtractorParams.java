/*
 * Holds shared time constants in milliseconds; computeWeightedScore divides the absolute gap
 * between base and log timestamps by LENGTH_DAY_MSEC, so a gap of 172800000 ms becomes 2.0 days
 * before decay.
 */
package sec.bdg.onewordcall.core.context.extractor;

public class ContextExtractorParams {

    /* EXPONENTIAL DECAY PARAMETER	*/
    public static final long EXP_DECAY_BASEINTERVAL_MSEC = 2592000000L; // 30 days
    public static final float EXP_DECAY_DROPOFF_RATE = 2;
    public static final int EXP_DECAY_DELAY_RATIO = 1;

    public static final long LENGTH_DAY_MSEC = 86400000L;
	public static final long LENGTH_WEEK_MSEC = 604800000L;
	public static final long LENGTH_MONTH_MSEC = 2592000000L;
	
	/* DAILY DECAY PARAMETER */
	public static final long DAILY_DECAY_BASEINTERVAL_MSEC = LENGTH_DAY_MSEC;

}
