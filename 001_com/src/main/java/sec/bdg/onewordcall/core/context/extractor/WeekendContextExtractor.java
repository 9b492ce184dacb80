/*
 * Builds a context vector that splits contacts by whether each call fell on a weekend. extract
 * adds every log's weighted score for its contact id under the key "true" or "false", summing
 * repeated calls to the same contact. getCurrentTypeContextScoreList builds the key for a single
 * log in the same string form, so it selects the matching vector.
 */
package sec.bdg.onewordcall.core.context.extractor;

import java.util.ArrayList;
import java.util.List;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.fresco.logging.model.MetaContact;
import sec.bdg.fresco.logging.model.MetaJsonParser;
import sec.bdg.onewordcall.core.model.ContextExtractorType;
import sec.bdg.onewordcall.core.model.ContextSparseVector;
import sec.bdg.onewordcall.util.TimeUtil;

public class WeekendContextExtractor extends ContextExtractor {

	public WeekendContextExtractor(){
		super();
		setName(ContextExtractorType.WeekendContextExtractor.toString());
	}
	
	@Override
	public ContextSparseVector extract(List<ActivityLog> activityLogList, 
			long baseTimestamp, boolean doTimeDecay, boolean doCallCategoryWeight) {
		ContextSparseVector contextSparseVector = null;

		for (ActivityLog activityLog : activityLogList) {			
			MetaContact metaContact = (MetaContact) MetaJsonParser.fromJson(
					activityLog.getType(), activityLog.getCategory(), activityLog.getMeta());
			
			String calleeKey = metaContact.getId();
			
			boolean isWeekend = TimeUtil.isWeekend(activityLog.getTimestamp());
			
			float score = 1.0f;

			// Both weighting flags are passed through as given, unlike the recent-call extractor.
			score = computeWeightedScore(activityLog, score, baseTimestamp,
					doTimeDecay, doCallCategoryWeight);

			if (contextSparseVector == null) {
				contextSparseVector = new ContextSparseVector();
			}

			contextSparseVector.add(String.valueOf(isWeekend), calleeKey, score);
		}

		// Null when the list is empty, since the vector is only created on the first log.
		return contextSparseVector;
	}

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog activityLog) {
		List<CurrentTypeContextScore> typeContextScoreList=new ArrayList<CurrentTypeContextScore>();
		
		boolean context=TimeUtil.isWeekend(activityLog.getTimestamp());
		
		typeContextScoreList.add(new CurrentTypeContextScore(getName(), String.valueOf(context), 1.0d));
		
		return typeContextScoreList;
	}

}
