package sec.bdg.onewordcall.core.context.extractor;

import java.util.List;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.onewordcall.core.model.ContextSparseVector;
import sec.bdg.onewordcall.util.DailyTimeDecay;

/**
 * Base for extractors that turn activity logs into context-by-user scores. Its name is the type
 * label stored with every score it emits.
 */
public abstract class ContextExtractor {

	private String name;
	
	public String getName() {
		return name;
	}
	protected void setName(String name) {
		this.name = name;
	}
	
	/**
	 * extract context from user social interaction log
	 * @param activityLogList
	 * @param baseTimestamp
	 * @param doTimeDecay
	 * @param doCallCategoryWeight
	 * @return
	 */
	public abstract ContextSparseVector extract(List<ActivityLog> activityLogList, long baseTimestamp, boolean doTimeDecay, boolean doCallCategoryWeight);
	
	/**
	 * get context score list of the current type
	 * @param activityLog
	 * @return
	 */
	public abstract List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog activityLog);
	
	/**
	 * Get weighted score (time decay, call type weight ...)
	 * @param activityLog
	 * @param baseScore
	 * @param baseTimestamp
	 * @param doTimeDecay
	 * @param doCallCategoryWeight
	 * @return
	 */
	public float computeWeightedScore(ActivityLog activityLog, float baseScore, long baseTimestamp, boolean doTimeDecay, boolean doCallCategoryWeight) {
		float score = baseScore;
		
		if(doTimeDecay) {
			// The absolute value makes logs after baseTimestamp decay the same as logs before it.
			long timeDiff = Math.abs(baseTimestamp - activityLog.getTimestamp());
		    // The gap is measured in days, so 36 hours becomes 1.5.
		    double timeDiffNormalized = timeDiff / (float) ContextExtractorParams.LENGTH_DAY_MSEC;
		    score *= DailyTimeDecay.score(timeDiffNormalized);
		}
		
		// The call category weight is applied after the decay step, so it scales the decayed
		// score.
		if(doCallCategoryWeight) {
			score = CallCategoryScorer.getWeightedScore(score, activityLog.getCategory());
		}
		return score;
	}
}
