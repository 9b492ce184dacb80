/*
 * Time spans and decay settings for context extraction: exponential decay uses a thirty-day base
 * interval and daily decay a one-day interval, both in milliseconds.
 */
package sec.bdg.contact.recommender.core.context.extractor;

public class ContextExtractorParams {
	public static final long LENGTH_DAY_MSEC = 86400000; // (1000*60*60*24);
	
	public static final long LENGTH_WEEK_MSEC = 7*LENGTH_DAY_MSEC;
		
	public static final long LENGTH_MONTH_MSEC = 30*LENGTH_DAY_MSEC;
	
	public static final long EXP_DECAY_BASEINTERVAL_MSEC = LENGTH_MONTH_MSEC;
	
	public static final long DAILY_DECAY_BASEINTERVAL_MSEC = LENGTH_DAY_MSEC;
	
	public static final float EXP_DECAY_DROPOFF_RATE = 2;
	
	public static final int EXP_DECAY_DELAY_RATIO = 1;

}
