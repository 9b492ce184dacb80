/*
 * Computes the timeslot scores that HourContextExtractor turns into context values. Slot indices
 * wrap around the day in both directions.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sec.bdg.contact.recommender.util.TimeUtil;

/**
 * Scores the timeslot of a timestamp with 1 and its neighbouring timeslots
 * with linearly decreasing scores.
 */
public class HourProjectionFilter {
	private static DecimalFormat dformat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

	public static Map<Integer, Float> getTimeslotScoreMap(long timestamp, int timeslotSize, int projectionRangeSize)
			throws Exception {
		if (projectionRangeSize == 0) {
			return null;
		}

		// An even range is cut by one so the window is symmetric: the reference slot plus num
		// slots on each side. For example, 10 becomes 9, giving num 4.
		if (projectionRangeSize % 2 == 0) {
			projectionRangeSize -= 1;
		}

		if (timeslotSize < projectionRangeSize) {
			throw new Exception("timeSlot size must be greater than projection level.");
		}

		Map<Integer, Float> result = new HashMap<Integer, Float>();

		// interval is hours per slot; timeslotSize 8 gives 3 hours, so hour 14 maps to slot 4.
		Float interval = 24f / timeslotSize;
		int referenceIndex = (int) (TimeUtil.getHour(timestamp) / interval);

		float score = 1f;
		int num = projectionRangeSize / 2;
		// With num 4 the step is 0.2, so slots 1 to 4 away score 0.8, 0.6, 0.4 and 0.2.
		float step = 1.0f / (num + 1);

		result.put(referenceIndex, 1.0f);
		for (int i = 0; i < num; i++) {
			// Rounding to two decimals on each pass stops float drift from building up over the
			// steps. Locale.ROOT keeps '.' as the separator so Float.valueOf can parse the text.
			score = Float.valueOf(dformat.format(score - step));

			result.put(nextTimeslotIndex(timeslotSize, referenceIndex, i), score);
			result.put(prevTimeslotIndex(timeslotSize, referenceIndex, i), score);
		}

		return result;
	}

	private static int nextTimeslotIndex(int timeslotSize, int referenceIndex, int distance) {
		// With 24 slots and reference 23, the next indices wrap to 0, 1, 2 and so on.
		return (referenceIndex + distance + 1) % timeslotSize;
	}

	private static int prevTimeslotIndex(int timeslotSize, int referenceIndex, int distance) {
		int rawIndex = referenceIndex - (distance + 1);

		// The previous index wraps by adding timeslotSize, so reference 0 at distance 0 gives the
		// last slot.
		return rawIndex < 0 ? rawIndex + timeslotSize : rawIndex;
	}

}
