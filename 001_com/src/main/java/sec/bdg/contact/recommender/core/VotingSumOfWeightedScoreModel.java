/*
 * Ranks phone numbers by voting over context types. Each current context value selects its stored
 * history vector, scaled by the current score and summed per type. Each type's vote is then
 * rescaled, shifted and weighted by its extractor's weight, and all types are summed into one
 * vector. That vector is optionally normalized to the callee bounds and sorted, and at most
 * historyDataSize entries are kept.
 */
package sec.bdg.contact.recommender.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sec.bdg.contact.recommender.core.context.extractor.ContextExtractor;
import sec.bdg.contact.recommender.core.context.extractor.CurrentTypeContextScore;
import sec.bdg.contact.recommender.core.model.SparseVector;
import sec.bdg.contact.recommender.core.model.TypedContextSparseVector;
import sec.bdg.contact.recommender.util.MapUtil;

public class VotingSumOfWeightedScoreModel extends Algorithm {
	private final float ADJUST_FACTOR = 1.0f;

	public LinkedHashMap<String, Float> recommendWithScore(TypedContextSparseVector contextVectorMap,
			List<CurrentTypeContextScore> currentTypeContextScoreList, long timestamp, int historyDataSize) {
		if (contextVectorMap == null || currentTypeContextScoreList == null) {
			return null;
		}

		HashMap<String, SparseVector> votingVectorMap = new HashMap<String, SparseVector>();

		for (CurrentTypeContextScore currentTypeContextScore : currentTypeContextScoreList) {
			String contextType = currentTypeContextScore.getType();
			String contextValue = currentTypeContextScore.getContext();
			double currentScore = currentTypeContextScore.getScore();

			// A context value never seen in the history has no vector and adds no vote; a type
			// with no matches gets no voting vector at all.
			if (contextVectorMap.get(contextType) == null
					|| contextVectorMap.get(contextType).get(contextValue) == null) {
				continue;
			}

			if (votingVectorMap.get(contextType) == null) {
				votingVectorMap.put(contextType, new SparseVector());
			}

			// For example, an hour slot scored 0.8 adds its stored vector times 0.8 into that
			// type's vote.
			votingVectorMap.get(contextType).add(
					contextVectorMap.get(contextType).get(contextValue).multiply((float) currentScore));
		}

		SparseVector weightedSumVector = new SparseVector();

		for (String contextType : votingVectorMap.keySet()) {
			SparseVector votingVector = votingVectorMap.get(contextType);

			// Each type's vote is rescaled with scaleMinMax and shifted by ADJUST_FACTOR on its
			// own, before weighting, so types are combined only after this per-type step.
			votingVector.scaleMinMax().add(ADJUST_FACTOR);
			votingVector.multiply(getContextExtractorWeight(contextType));
			weightedSumVector.add(votingVector);
		}
		
		// Normalization needs the flag and both bounds; if either bound is missing, the raw
		// weighted sums are used.
		if(doNormalizeCalleeScore && calleeScoreLowerBound != null && calleeScoreUpperBound != null){
			weightedSumVector.scaleMinMax(calleeScoreLowerBound, calleeScoreUpperBound);
		}

		Map<String, Float> sortedFreq = MapUtil.sortedByValue(weightedSumVector, true);

		LinkedHashMap<String, Float> recommendationMap = null;

		// The result stays null when the sum vector is empty. A positive historyDataSize caps the
		// entries kept, for example 3 of 5 sorted numbers; zero or a negative value keeps all of
		// them.
		for (String phoneNumber : sortedFreq.keySet()) {
			if (recommendationMap == null) {
				recommendationMap = new LinkedHashMap<String, Float>();
			}

			recommendationMap.put(phoneNumber, sortedFreq.get(phoneNumber));

			if (historyDataSize > 0 && recommendationMap.size() >= historyDataSize) {
				break;
			}
		}

		return recommendationMap;
	}

	/**
	 * Extractors are matched by their name against the context type string. A type with no
	 * matching extractor gets weight 1.0.
	 */
	private float getContextExtractorWeight(String contextType) {
		for (ContextExtractor cs : contextExtractorWeightMap.keySet()) {
			if (cs.getName().equals(contextType)) {
				return contextExtractorWeightMap.get(cs);
			}
		}

		return 1.0f;
	}
}
