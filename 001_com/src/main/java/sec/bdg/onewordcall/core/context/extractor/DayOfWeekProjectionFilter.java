package sec.bdg.onewordcall.core.context.extractor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sec.bdg.onewordcall.util.TimeUtil;

/**
 * Spreads a score from the logged day to its neighbours, wrapping around the week. The wrap
 * helpers assume day indices 1 to 7.
 */
public class DayOfWeekProjectionFilter {

    private static final int DAYS_IN_WEEK = 7;
    private static DecimalFormat dformat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

	public static Map<Integer, Float> getDayOfWeekScoreMap(long timestamp) throws Exception {
		 return DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp, 1);
	}
	
	/**
	 * calc score map which is covered by projection range from given timestamp
	 * @param timestamp
	 * @param projectionRangeSize
	 * @return
	 * @throws Exception 
	 */
	public static Map<Integer, Float> getDayOfWeekScoreMap(long timestamp, int projectionRangeSize) throws Exception{
		Map<Integer, Float> dayOfWeekScoreMap = null;

		// A range of 0 returns null, not an empty map.
		if(projectionRangeSize == 0) {
			return dayOfWeekScoreMap;
		}
		// Even ranges round down, so 4 becomes 3 and 8 becomes 7, which then passes the size
		// check.
		if(projectionRangeSize % 2 == 0) {
			// only use odd number
			projectionRangeSize = projectionRangeSize - 1;
		}
		if(projectionRangeSize > DAYS_IN_WEEK) {
			System.out.println("Projection size must be lower than or equal to " + DAYS_IN_WEEK );
			return dayOfWeekScoreMap;
		}

		dayOfWeekScoreMap = new HashMap<Integer ,Float>();
		// get day of week of given timestamp
		int dayOfWeekIndex = TimeUtil.getDayOfWeek(timestamp);

		float score = 1.0f;
		// Each step away loses an equal share. For range 3: 1.0, then 0.5 either side. For range
		// 7: 1.0, 0.75, 0.5, 0.25.
		float scoreGap = score / ((projectionRangeSize/2) + 1);

		// put original day of week
		dayOfWeekScoreMap.put(dayOfWeekIndex, score);

		for(int i=0; i < (projectionRangeSize/2); i++)
		{
			score = score - scoreGap;
			// Rounds to two decimals before the next subtraction. For range 5 the gap is 0.333,
			// giving 1.0, 0.67, then 0.34.
			score = Float.valueOf(dformat.format(score));
			// put right next day of week
			dayOfWeekScoreMap.put(nextTimeslotIndex(dayOfWeekIndex, i), score);
			// put right prev day of week
			dayOfWeekScoreMap.put(prevTimeslotIndex(dayOfWeekIndex, i), score);
		}

		return dayOfWeekScoreMap;
	}

	/**
	 * consider circular day of week
	 * @param dayOfWeekIndex
	 * @param i
	 * @return
	 */
	private static int prevTimeslotIndex(int dayOfWeekIndex, int i) {
		// Wraps below 1. Day 1 with i = 0 gives 0, which becomes 7.
		int prevdayOfWeekIndex = dayOfWeekIndex-(i+1);
		int prevTimeSlotIndexNormalized = prevdayOfWeekIndex;
		if(prevTimeSlotIndexNormalized <= 0) {
			prevTimeSlotIndexNormalized = prevdayOfWeekIndex + DAYS_IN_WEEK;
		}
		return prevTimeSlotIndexNormalized;
	}
	/**
	 * consider circular day of week
	 * @param dayOfWeekIndex
	 * @param i
	 * @return
	 */
	private static int nextTimeslotIndex(int dayOfWeekIndex, int i) {
		// Wraps above 7. Day 7 with i = 0 gives 8, which becomes 1.
		int nextTimeSlotIndex = dayOfWeekIndex+(i+1);
		int nextTimeSlotIndexNormalized = nextTimeSlotIndex;
		if(nextTimeSlotIndexNormalized > DAYS_IN_WEEK ) {
			nextTimeSlotIndexNormalized = nextTimeSlotIndex - DAYS_IN_WEEK;
		}
		return nextTimeSlotIndexNormalized;
	}

}
