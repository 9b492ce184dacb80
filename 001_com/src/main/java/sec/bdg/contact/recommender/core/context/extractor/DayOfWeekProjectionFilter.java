/*
 * Spreads a timestamp's day of the week over a symmetric window of neighbouring days with linearly
 * falling scores, wrapping around the week, and returns a map of day index to score.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sec.bdg.contact.recommender.util.TimeUtil;

public class DayOfWeekProjectionFilter {
	private static final int DAYS_IN_WEEK = 7;
	private static DecimalFormat dformat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
	
	/**
	 * Steps i+1 days back and wraps results of 0 or less by adding 7, so day 1 with i 0 gives 7.
	 */
	private static int prevTimeslotIndex(int dayOfWeekIndex, int i) {
		 int prevdayOfWeekIndex = 0;
		 prevdayOfWeekIndex = dayOfWeekIndex - (i+1);
		 int prevTimeSlotIndexNormalized = prevdayOfWeekIndex;
		 if(prevTimeSlotIndexNormalized <= 0){
			 int normalizationBase = DAYS_IN_WEEK;
			 prevTimeSlotIndexNormalized = normalizationBase + prevdayOfWeekIndex;
		 }
		 return prevTimeSlotIndexNormalized;
	}

	/**
	 * Steps i+1 days forward and wraps results above 7 by subtracting 7, so day 7 with i 0 gives
	 * 1.
	 */
	private static int nextTimeslotIndex(int dayOfWeekIndex, int i) {
		 int nextTimeSlotIndex = 0;
		 nextTimeSlotIndex = dayOfWeekIndex + (i+1);
		 int nextTimeSlotIndexNormalized = nextTimeSlotIndex;
		 if(nextTimeSlotIndexNormalized > DAYS_IN_WEEK){
			 int normalizationBase = DAYS_IN_WEEK;
			 nextTimeSlotIndexNormalized = nextTimeSlotIndex - normalizationBase;
		 }
		 return nextTimeSlotIndexNormalized;
	}

	public static Map<Integer, Float> getDayOfWeekScoreMap(long time) throws Exception {
		return getDayOfWeekScoreMap(time, 1); // projectionRangeSize == 1: no projection
	}
	
	public static Map<Integer, Float> getDayOfWeekScoreMap(long time, int projectionRangeSize) throws Exception {
		if(projectionRangeSize != 0){
			Map<Integer, Float> dayOfWeekMap = null;
			if(projectionRangeSize%2 == 0){// even
				projectionRangeSize = projectionRangeSize - 1; // make it odd
			}
			if(projectionRangeSize > DAYS_IN_WEEK){
				System.out.println("Projection size must be lower than or equal to 7");
			}else{
				dayOfWeekMap = new HashMap<Integer, Float>();
				// day of week
				int dayOfWeekIndex = TimeUtil.getDayOfWeek(time);
				float score = 1f;
				// For size 5 the gap is 1/3, so days one step away score 0.67 and days two steps
				// away score 0.34.
				float scoreGap = score/((projectionRangeSize/2)+1);
			    dayOfWeekMap.put(dayOfWeekIndex, score);
			    // projection - next and prev days
			    for(int i=0; i < projectionRangeSize/2; i++) {
					score = score-scoreGap;
					// Rounds to two decimals; Locale.ROOT keeps the decimal point a dot, so
					// Float.valueOf can parse the text.
					score = Float.valueOf(dformat.format(score));
					dayOfWeekMap.put(nextTimeslotIndex(dayOfWeekIndex, i), score);
				    dayOfWeekMap.put(prevTimeslotIndex(dayOfWeekIndex, i), score);
			    }
			}
		    // Null when the size is 0, or when it is still above 7 after the even adjustment.
		    return dayOfWeekMap;
		}else{
			return null;
		}
	}
	
}
