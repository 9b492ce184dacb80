package sec.bdg.onewordcall.core.context.extractor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sec.bdg.onewordcall.util.TimeUtil;

public class HourProjectionFilter {
	
	private static DecimalFormat dformat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

	public static Map<Integer, Float> getTimeslotScoreMap(long timestamp, int timeslotSize) throws Exception {
		 return HourProjectionFilter.getTimeslotScoreMap(timestamp, timeslotSize, 1);
	}
	
	/**
	 * calc score map which is covered by projection range from given timestamp
	 * @param timestamp
	 * @param timeslotSize
	 * @param projectionRangeSize
	 * @return
	 * @throws Exception 
	 */
	public static Map<Integer, Float> getTimeslotScoreMap(long timestamp, int timeslotSize, int projectionRangeSize) throws Exception{
		Map<Integer, Float> timeslotScoreMap = null;
		
		// A range of 0 returns null, not an empty map.
		if(projectionRangeSize == 0) {
			return timeslotScoreMap;
		}
		// Even ranges round down, so 10 becomes 9.
		if(projectionRangeSize % 2 == 0) {
			// only use odd number
			projectionRangeSize = projectionRangeSize - 1;
		}
		// The check runs after rounding. Size 9 accepts range 10 (now 9), but size 8 throws.
		if(timeslotSize < projectionRangeSize ) {
			throw new Exception("timeSlot size must be greater than projection level.");
		}
		
		timeslotScoreMap = new HashMap<Integer ,Float>();
		// get time windows include given timestamp
		int hour = TimeUtil.getHour(timestamp);
		// Hours per slot. With 6 slots the interval is 4, and hour 13 gives 13 / 4 = 3.25, which
		// is slot 3.
		Float timeslotInterval= 24f/timeslotSize;
		
		int timeslotIndex = (int) (hour/timeslotInterval);
		
		float score = 1.0f;
		// For range 9 the gap is 0.2, giving 1.0, 0.8, 0.6, 0.4, 0.2 outward.
		float scoreGap = score / ((projectionRangeSize/2) + 1);
		
		// put original timeslot
		timeslotScoreMap.put(timeslotIndex, score);
		
		for(int i=0; i < (projectionRangeSize/2); i++)
		{
			score = score - scoreGap;
			// Rounds to two decimals before the next subtraction.
			score = Float.valueOf(dformat.format(score));
			// put right next timeslot
			timeslotScoreMap.put(nextTimeslotIndex(timeslotSize, timeslotIndex, i), score);
			// put right prev timeslot
			timeslotScoreMap.put(prevTimeslotIndex(timeslotSize, timeslotIndex, i), score);
		}
		
		return timeslotScoreMap;
	}
	
	/**
	 * consider circular timeslot
	 * ex) prev of 0-1 is 23-24
	 * @param timeslotSize
	 * @param timeSlotIndex
	 * @param i
	 * @return
	 */
	private static int prevTimeslotIndex(int timeslotSize, int timeSlotIndex, int i) {
		int prevTimeSlotIndex = timeSlotIndex-(i+1);
		int prevTimeSlotIndexNormalized = prevTimeSlotIndex;
		// One wrap is enough, because the offset never exceeds half the range and the range is at
		// most timeslotSize. Index -1 becomes timeslotSize - 1.
		if(prevTimeSlotIndexNormalized < 0 ) {
			prevTimeSlotIndexNormalized = prevTimeSlotIndex + timeslotSize;
		}
		return prevTimeSlotIndexNormalized;
	}
	
	/**
	 * consider circular timeSlotIndex
	 * ex) next of 23-24 is 0-1
	 * @param timeslotSize
	 * @param timeSlotIndex
	 * @param i
	 * @return
	 */
	private static int nextTimeslotIndex(int timeslotSize, int timeSlotIndex, int i) {
		int nextTimeSlotIndex = timeSlotIndex+(i+1);
		// Slots run 0 to timeslotSize - 1. With 24 slots, 23 + 1 wraps to 0.
		return nextTimeSlotIndex % timeslotSize;
	}
	

}
