/*
 * Time spans in milliseconds, with a month counted as thirty days (2,592,000,000 ms).
 */
package sec.bdg.contact.recommender.config;

public class Constants {
	public static final long LENGTH_DAY_MSEC = 86400000; // (1000*60*60*24);
	
	public static final long LENGTH_WEEK_MSEC = 7*LENGTH_DAY_MSEC;
	
	public static final long LENGTH_MONTH_MSEC = 30*LENGTH_DAY_MSEC;

}
