/*
 * Turns activity logs into hour-of-day timeslot scores per contact. HourProjectionFilter maps each
 * log's hour to one of timeslotSize slots and spreads decreasing scores to neighbouring slots,
 * wrapping around midnight. extract weights each score through computeWeightedScore and adds it to
 * a ContextSparseVector under the slot index and the contact id. getCurrentTypeContextScoreList
 * returns the raw slot scores for one log.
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

public class HourContextExtractor extends ContextExtractor {

    /**
     * Number of equal slots in 24 hours. With the default 24 each slot is one hour; with 12, a log
     * at hour 13 falls in slot 6.
     */
    private int timeslotSize;
	/**
	 * Number of slots scored, centred on the log's slot. Even values are lowered by one, so the
	 * default 10 acts as 9: the slot itself at 1.0 and four slots on each side at 0.8, 0.6, 0.4
	 * and 0.2. A value above timeslotSize makes the filter throw, which is caught and printed, so
	 * that log gives no context.
	 */
	private int projectionRangeSize;

	public HourContextExtractor() {
		super();
		
		// default parameters
		this.timeslotSize = 24;
		this.projectionRangeSize = 10;
		
		this.setName(ContextExtractorType.HourContextExtractor.toString());
	}

	public void setTimeslotSize(int timeslotSize) {
		this.timeslotSize = timeslotSize;
	}
	
	public void setProjectionRangeSize(int projectionRangeSize) {
		this.projectionRangeSize = projectionRangeSize;
	}

	@Override
	public ContextSparseVector extract(List<ActivityLog> activityLogList, long baseTimestamp, boolean doTimeDecay, boolean doCallCategoryWeight) {
		// Stays null until the first score is added, so an empty list, or one where every filter
		// call fails, returns null.
		ContextSparseVector contextSparseVector = null;

		// get context sparse vector
		for(ActivityLog activityLog : activityLogList) {
			
			// get unique user key from meta json 			
			MetaContact metaContact = (MetaContact) MetaJsonParser.fromJson(activityLog.getType(), activityLog.getCategory(), activityLog.getMeta());  
			String userKey = metaContact.getId();
			
			// extract context
			long timestamp = activityLog.getTimestamp();
			Map<Integer, Float> timeslotScoreMap = null;
			try {
				
				if(projectionRangeSize == 1) {
					timeslotScoreMap = HourProjectionFilter.getTimeslotScoreMap(timestamp, timeslotSize);
				}
				else{
					timeslotScoreMap = HourProjectionFilter.getTimeslotScoreMap(timestamp, timeslotSize, projectionRangeSize);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

			// insert contexts to result contextSparseVector 
			if(timeslotScoreMap != null) {
				for(Integer timeslot : timeslotScoreMap.keySet()) {
					float score = timeslotScoreMap.get(timeslot);
					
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
		Map<Integer, Float> timeslotScoreMap = null;
		try {
			// Always passes projectionRangeSize, unlike extract; the filter treats 1 as a
			// single-slot map either way.
			timeslotScoreMap = HourProjectionFilter.getTimeslotScoreMap(timestamp, timeslotSize, projectionRangeSize);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
		// insert 
		if(timeslotScoreMap != null) {
			for(Integer timeslot : timeslotScoreMap.keySet()) {
				typeContextScoreList.add(new CurrentTypeContextScore(getName(), timeslot.toString(), timeslotScoreMap.get(timeslot)));
			}
		}
		return typeContextScoreList;
	}



}
