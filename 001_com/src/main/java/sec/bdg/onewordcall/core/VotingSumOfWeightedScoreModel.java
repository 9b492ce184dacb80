/*
 * Scores callees by voting across context types. Each current type, context and score found in the
 * matrix multiplies that context's callee vector by the score, and the results are summed per
 * type. Each type's sum is weighted by its extractor's weight and added into one callee vector.
 * That vector may be rescaled to the configured bounds, is sorted with MapUtil.sortedByValue, and
 * is cut to size. Null inputs give null, as does an empty sort result.
 */
package sec.bdg.onewordcall.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sec.bdg.onewordcall.core.context.extractor.ContextExtractor;
import sec.bdg.onewordcall.core.context.extractor.CurrentTypeContextScore;
import sec.bdg.onewordcall.core.model.SparseVector;
import sec.bdg.onewordcall.core.model.TypedContextSparseVector;
import sec.bdg.onewordcall.util.MapUtil;

public class VotingSumOfWeightedScoreModel extends Algorithm {
    private final float ADJUST_FACTOR =1.0f;

    @Override
    public LinkedHashMap<String,Float> recommendWithScore(TypedContextSparseVector typedContextSparseVector, List<CurrentTypeContextScore> typeContextScoreList, long baseTimestamp, int size) {
        if(typedContextSparseVector == null || typeContextScoreList == null) {
            return null;
        }
        String type, context;
        double score;
        HashMap<String,SparseVector> typeCalleeScoresMap = new HashMap<String,SparseVector>();
        for(CurrentTypeContextScore typeContextScore : typeContextScoreList) {
            type = typeContextScore.getType();
            context = typeContextScore.getContext();
            score = typeContextScore.getScore();
            // Contexts missing from the matrix are skipped, so a context never seen in the logs
            // adds nothing for its type.
            if(typedContextSparseVector.get(type) != null && typedContextSparseVector.get(type).get(context) != null) {
                // A type's vector is created only on its first matching context, so types with no
                // match contribute nothing.
                if (typeCalleeScoresMap.get(type) == null) {
                    typeCalleeScoresMap.put(type, new SparseVector());
                }
                SparseVector typeCalleeSV = typeCalleeScoresMap.get(type);
                typeCalleeSV.add(typedContextSparseVector.get(type).get(context).multiply((float)score));
            }
        }
        SparseVector calleeSV = new SparseVector();
        for(String type_ : typeCalleeScoresMap.keySet()) {
            SparseVector typeCalleeSV = typeCalleeScoresMap.get(type_);
            SparseVector temp = typeCalleeSV.scaleMinMax();

            temp.add(ADJUST_FACTOR);
            // The weight comes from the extractor whose name equals the type and is applied to
            // that type's summed vector.
            float featureWeight = getContextExtractorWeight(type_);

            typeCalleeSV.multiply(featureWeight);
            calleeSV.add(typeCalleeSV);
        }
        if(doNormalizeCalleeScore){
            // Rescaling needs both the flag and both bounds. If either bound is null, the raw
            // weighted sums are ranked.
            if(calleeScoreLowerBound != null && calleeScoreUpperBound != null) {
                calleeSV.scaleMinMax(calleeScoreLowerBound.floatValue(),calleeScoreUpperBound.floatValue());
            }
        }
        LinkedHashMap<String,Float> recCalleeScoreMap = null;
        Map<String,Float> sortedCalleeScoreMap = MapUtil.sortedByValue(calleeSV,true);
        for(String callee : sortedCalleeScoreMap.keySet()) {
            if(recCalleeScoreMap == null) {
                recCalleeScoreMap = new LinkedHashMap<String, Float>();
            }
            recCalleeScoreMap.put(callee, sortedCalleeScoreMap.get(callee));
            // A size of zero or less keeps every callee, which getCalleeScoreMap relies on.
            if(size > 0 && recCalleeScoreMap.size() >= size) {
                break;
            }
        }
        return recCalleeScoreMap;
    }
    /**
     * Searches the extractors in order by name, and the first match wins. A type with no matching
     * extractor keeps the weight 1.0.
     */
    private float getContextExtractorWeight(String type) {
        float featureWeight = 1.0f;
        for(ContextExtractor contextExtractor : contextExtractorWeightMap.keySet()) {
            if(contextExtractor.getName().equals(type)) {
                featureWeight = contextExtractorWeightMap.get(contextExtractor).floatValue();
                break;
            }
        }
        return featureWeight;
    }
}
