/*
 * Turns the log timestamp into scored hour-timeslot context values through HourProjectionFilter.
 * Each slot index becomes a string value under this extractor's type name.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sec.bdg.contact.recommender.core.model.ContextExtractorType;
import sec.bdg.fresco.logging.model.ActivityLog;

public class HourContextExtractor extends ContextExtractor {

	private int timeslotSize = 24;
	private int projectionRangeSize = 10;

	public HourContextExtractor() {
		setName(ContextExtractorType.HourContextExtractor.toString());
	}
	
	public void setTimeslotSize(int timeslotSize){
		this.timeslotSize = timeslotSize;
	}
	
	public void setProjectionRangeSize(int projectionRangeSize){
		this.projectionRangeSize = projectionRangeSize;
	}

	

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog currentLog) {
		List<CurrentTypeContextScore> result = new ArrayList<CurrentTypeContextScore>();
		
		long timestamp = currentLog.getTimestamp();
		
		Map<Integer, Float> currentCxScore = null;
		// An invalid configuration, where timeslotSize is below the odd-adjusted range, is printed
		// and swallowed. It yields an empty list, as does a projection range of 0.
		try {
			currentCxScore = HourProjectionFilter.getTimeslotScoreMap(timestamp, timeslotSize, projectionRangeSize);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		if (currentCxScore != null) {
			for (int timeslot : currentCxScore.keySet()) {
				result.add(new CurrentTypeContextScore(getName(), Integer.toString(timeslot), (float) currentCxScore
						.get(timeslot)));
			}
		}
		
		return result;
	}
}
