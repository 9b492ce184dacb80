/*
 * Base for recommendation models that share the per-extractor weights and scoring flags, all set
 * through setters before use. getCurrentTypeContextScoreList asks each configured extractor for
 * scores of the current activity log and joins them into one list. A subclass's recommendWithScore
 * then turns that list, plus per-type history vectors, into ranked phone-number scores.
 */
package sec.bdg.contact.recommender.core;

import java.util.LinkedHashMap;
import java.util.List;

import sec.bdg.contact.recommender.core.context.extractor.ContextExtractor;
import sec.bdg.contact.recommender.core.context.extractor.CurrentTypeContextScore;
import sec.bdg.contact.recommender.core.model.TypedContextSparseVector;
import sec.bdg.fresco.logging.model.ActivityLog;

public abstract class Algorithm {
	private float MIN_THRESHOLD_SCORE = 0.1f;

	private String name;
	/**
	 * The insertion order of this map fixes the order in which extractors are queried. The map
	 * must be set before getCurrentTypeContextScoreList runs.
	 */
	protected LinkedHashMap<ContextExtractor, Float> contextExtractorWeightMap;

	protected boolean doTimeDecay;
	protected boolean doCallCategoryWeight;
	protected boolean doNormalizeCalleeScore;
	/**
	 * Both bounds stay null until set. VotingSumOfWeightedScoreModel only normalizes when both are
	 * non-null and doNormalizeCalleeScore is true.
	 */
	protected Float calleeScoreLowerBound = null;
	protected Float calleeScoreUpperBound = null;

	public void setName(String name) {
		this.name = name;
	}
	
	public void setCalleeScoreLowerBound(Float calleeScoreLowerBound){
		this.calleeScoreLowerBound = calleeScoreLowerBound;
	}
	
	public void setCalleeScoreUpperBound(Float calleeScoreUpperBound){
		this.calleeScoreUpperBound = calleeScoreUpperBound;
	}

	public void setContextExtractorWeightMap(LinkedHashMap<ContextExtractor, Float> contextExtractorWeightMap) {
		this.contextExtractorWeightMap = contextExtractorWeightMap;
	}

	public void setDoTimeDecay(boolean doTimeDecay) {
		this.doTimeDecay = doTimeDecay;
	}

	public void setDoCallCategoryWeight(boolean doCallCategoryWeight) {
		this.doCallCategoryWeight = doCallCategoryWeight;
	}
	
	public void setDoNormalizeCalleeScore(boolean doNormalizeCalleeScore) {
		this.doNormalizeCalleeScore= doNormalizeCalleeScore;
	}

	public abstract LinkedHashMap<String, Float> recommendWithScore(TypedContextSparseVector contextVectorMap,
			List<CurrentTypeContextScore> currentTypeContextScoreList, long timestamp, int historyDataSize);

	/**
	 * Returns null for a null log or when every extractor returns null. The first non-null list
	 * becomes the result and later extractors' lists are appended into it, so that list is
	 * extended in place. The extractors shown build a fresh list on each call.
	 */
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog log) {
		List<CurrentTypeContextScore> currentTypeContextScoreList = null;
		if (log == null) return null;
		for (ContextExtractor cx : contextExtractorWeightMap.keySet()) {
			List<CurrentTypeContextScore> subScores = cx.getCurrentTypeContextScoreList(log);
			if(subScores != null){
				if (currentTypeContextScoreList == null) {
					currentTypeContextScoreList = subScores;
				} else {
					currentTypeContextScoreList.addAll(subScores);
				}
			}
		}

		return currentTypeContextScoreList;
	}
}
