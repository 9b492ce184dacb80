/*
 * Turns activity logs into day-of-week context scores per contact. DayOfWeekProjectionFilter
 * projects each log's timestamp onto its own weekday at 1.0 and onto neighbouring weekdays at
 * lower scores. extract weights each projected score through computeWeightedScore and adds it to a
 * ContextSparseVector under the weekday key and the contact id. getCurrentTypeContextScoreList
 * returns the raw projected scores for a single log, and projectionRangeSize is read on every
 * call, so the setter affects later calls.
 */
package sec.bdg.onewordcall.core.context.extractor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.fresco.logging.model.MetaContact;
import sec.bdg.fresco.logging.model.MetaJsonParser;
import sec.bdg.onewordcall.core.model.ContextExtractorType;
import sec.bdg.onewordcall.core.model.ContextSparseVector;

public class DayOfWeekContextExtractor extends ContextExtractor {

	/**
	 * Number of weekdays covered, centred on the log's own day. The filter lowers even values by
	 * one and returns null for 0 or for anything above 7, which yields no contexts. The default 3
	 * gives the day 1.0 and both neighbours 0.5.
	 */
	private int projectionRangeSize;

	public DayOfWeekContextExtractor() {
		super();

		// default parameters
		this.projectionRangeSize = 3;

		this.setName(ContextExtractorType.DayOfWeekContextExtractor.toString());
	}
	
	public void setProjectionRangeSize(int projectionRangeSize) {
		this.projectionRangeSize = projectionRangeSize;
	}

	@Override
	public ContextSparseVector extract(List<ActivityLog> activityLogList, long baseTimestamp, boolean doTimeDecay, boolean doCallCategoryWeight) {
		// Stays null until the first score is added, so an empty list, or one where every
		// projection yields nothing, returns null rather than an empty vector.
		ContextSparseVector contextSparseVector = null;

		// get context sparse vector
		for(ActivityLog activityLog : activityLogList) {
			
			// get unique user key from meta json 			
			MetaContact metaContact = (MetaContact) MetaJsonParser.fromJson(activityLog.getType(), activityLog.getCategory(), activityLog.getMeta());  
			String userKey = metaContact.getId();
			
			// extract context
			long timestamp = activityLog.getTimestamp();
			Map<Integer, Float> dayOfWeekScoreMap = null;
			try {
				
				// A size of 1 uses the single-argument overload, which scores only the log's own
				// weekday.
				if(projectionRangeSize == 1) {
					dayOfWeekScoreMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp);
				}
				else{
					dayOfWeekScoreMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp, projectionRangeSize);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

			// insert contexts to result contextSparseVector 
			if(dayOfWeekScoreMap != null) {
				for(Integer timeslot : dayOfWeekScoreMap.keySet()) {
					float score = dayOfWeekScoreMap.get(timeslot);
					
					// compute weighted score: consider some weight parameters like time decay or call category related weight
					score = computeWeightedScore(activityLog, score, baseTimestamp, doTimeDecay, doCallCategoryWeight);
					
					// initialize result object if needed
					if(contextSparseVector == null) {
						contextSparseVector = new ContextSparseVector();
					}
					
					// insert into result list
					contextSparseVector.add(timeslot.toString(), userKey, score);
				}

			}

		}

		return contextSparseVector;
	}

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog activityLog) {
		List<CurrentTypeContextScore> typeContextScoreList = new ArrayList<CurrentTypeContextScore>();
		long timestamp = activityLog.getTimestamp();
		Map<Integer, Float> dayOfWeekScoreMap = null;
		try {
			
			if(projectionRangeSize == 1) {
				dayOfWeekScoreMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp);
			}
			else{
				dayOfWeekScoreMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp, projectionRangeSize);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
		// insert 
		if(dayOfWeekScoreMap != null) {
			for(Integer dayOfWeek : dayOfWeekScoreMap.keySet()) {
				typeContextScoreList.add(new CurrentTypeContextScore(getName(), dayOfWeek.toString(), dayOfWeekScoreMap.get(dayOfWeek)));
			}
		}
		return typeContextScoreList;
	}



}
