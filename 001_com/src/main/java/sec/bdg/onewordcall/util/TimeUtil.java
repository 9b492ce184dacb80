/*
 * Converts epoch milliseconds to the hour of day, yyyy-MM-dd text and Calendar day of week, and
 * parses yyyy-MM-dd text back to a Date or Timestamp. Every call shares two static
 * SimpleDateFormat instances, which use the JVM default time zone.
 */
package sec.bdg.onewordcall.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	
	
	private static SimpleDateFormat sdfHH = new SimpleDateFormat("HH", Locale.KOREA);
	private static SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

	/**
	 * 주어진 시간의 시(0-23)를 가져옴.
	 * @param millis
	 * @return
	 */
	public static int getHour(long millis){
		Date date = new Date(millis);
		// The "HH" pattern yields two digits from 00 to 23, so Integer.valueOf turns text such as
		// "09" into 9.
		return Integer.valueOf(sdfHH.format(date));
	}
	
	/**
	 * yyyy-MM-dd 형태 날짜를 가져옴.
	 * @param millis
	 * @return
	 */
	public static String convertYYYYMMDD(long millis){
		Date date = new Date(millis);
		return sdfyyyyMMdd.format(date);
	}
	
	/**
	 * yyyy-MM-dd 형태 문자열을 Date로 변환.
	 * @param yyyyMMdd
	 * @return
	 */
	public static Date convertDate(String yyyyMMdd) throws ParseException {
		
		return sdfyyyyMMdd.parse(yyyyMMdd);
	}
	
	public static Timestamp convertTimestamp(String yyyyMMdd) throws ParseException {
		return new Timestamp(convertDate(yyyyMMdd).getTime());
	}
	
	public static boolean isWeekend(long millis) {
		int dayOfWeek = getDayOfWeek(millis);
		// Calendar numbers Sunday as 1 and Saturday as 7, so only these two values count as a
		// weekend.
		return (dayOfWeek == 7 || dayOfWeek == 1);
	}
	
	public static int getDayOfWeek(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal.get(Calendar.DAY_OF_WEEK);
	}
}
