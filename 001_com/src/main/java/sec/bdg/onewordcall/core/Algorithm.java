/*
 * Base for callee recommenders that learn a three-level matrix from activity logs: type, then
 * context, then callee score, with one type per context extractor, named by its getName.
 * buildContextMatrix fills the matrix from a batch of logs, updateContextMatrix decays the stored
 * scores and folds in one new log, and updateRelevanceFeedback lowers one callee everywhere. At
 * query time, getCurrentTypeContextScoreList turns the current log into scored contexts.
 * Subclasses rank callees from those in recommendWithScore, which recommend and getCalleeScoreMap
 * wrap. contextExtractorWeightMap must be set before any method except updateRelevanceFeedback,
 * since the others iterate its keys.
 */
package sec.bdg.onewordcall.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.onewordcall.config.Constants;
import sec.bdg.onewordcall.core.context.extractor.ContextExtractor;
import sec.bdg.onewordcall.core.context.extractor.CurrentTypeContextScore;
import sec.bdg.onewordcall.core.model.ContextSparseVector;
import sec.bdg.onewordcall.core.model.SparseVector;
import sec.bdg.onewordcall.core.model.TypedContextSparseVector;
import sec.bdg.onewordcall.util.DailyTimeDecay;
import sec.bdg.onewordcall.util.MapUtil;

public abstract class Algorithm {
    private String name;
    /**
     * Both bounds stay null until set, and the subclass rescales final callee scores only when
     * both are present.
     */
    protected Float calleeScoreLowerBound = null;
    protected Float calleeScoreUpperBound = null;
    /**
     * Insertion order fixes the order in which extractors run. The Float is the weight a subclass
     * may apply to that extractor's type.
     */
    protected LinkedHashMap<ContextExtractor, Float> contextExtractorWeightMap;
    protected TypedContextSparseVector typedSparseVector;
    //------ Configurations
    protected boolean doCallCategoryWeight;
    protected boolean doNormalizeCalleeScore;
    protected boolean doTimeDecay;
    protected boolean doFeatureWeight;
    /**
     * Cutoff passed to cleanLessThan after every build, update and feedback step.
     */
    private float MIN_THRESHOLD_SCORE = 0.1f;

    /*************************
     * Get Set
     ***************************/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCalleeScoreLowerBound(Float lowerBound) {
        this.calleeScoreLowerBound = lowerBound;
    }

    public void setCalleeScoreUpperBound(Float upperBound) {
        this.calleeScoreUpperBound = upperBound;
    }

    public void setContextExtractorWeightMap(LinkedHashMap<ContextExtractor, Float> contextExtractorWeightMap) {
        this.contextExtractorWeightMap = contextExtractorWeightMap;
    }

    public LinkedHashMap<ContextExtractor, Float> getContextExtractorWeightMap() {
        return contextExtractorWeightMap;
    }

    public void setDoTimeDecay(boolean doTimeDecay) {
        this.doTimeDecay = doTimeDecay;
    }

    public void setDoCallCategoryWeight(boolean doCallCategoryWeight) {
        this.doCallCategoryWeight = doCallCategoryWeight;
    }

    public void setDoNormalizeCalleeScore(boolean doNormalizeCalleeScore) {
        this.doNormalizeCalleeScore = doNormalizeCalleeScore;
    }
    /*************************************************************************
     *
            MATRIX-UPDATE METHODS
     *
     *************************************************************************/
    public TypedContextSparseVector updateRelevanceFeedback(TypedContextSparseVector typedContextSparseVector, String callee, float scoreToSub) {
        // A null matrix becomes an empty one, so this method never returns null.
        if(typedContextSparseVector == null) {
            typedContextSparseVector = new TypedContextSparseVector();
        }
        // Subtracts scoreToSub from the callee under every type and context where it already has a
        // score, leaving absent entries alone; for example, 0.5 with scoreToSub 0.3 becomes 0.2.
        for(Map.Entry<String, ContextSparseVector> tcsvEntry: typedContextSparseVector.entrySet()) {
            for(Map.Entry<String, SparseVector> csvEntry: tcsvEntry.getValue().entrySet()) {
                SparseVector sv = csvEntry.getValue();
                if(sv.containsKey(callee)) {
                    sv.put(callee, sv.get(callee) - scoreToSub);
                }
            }
        }
        // Pruning runs after the subtraction so that entries pushed below 0.1 by feedback are
        // covered.
        typedContextSparseVector.cleanLessThan(MIN_THRESHOLD_SCORE);
        return typedContextSparseVector;
    }

    public TypedContextSparseVector updateContextMatrix(TypedContextSparseVector typedContextSparseVector, ActivityLog activityLog,long lastUpdateTimestamp) {
        long baseTimestamp = activityLog.getTimestamp();
        // Decay is applied to the whole matrix below, so the extractors get none for the single new log
        boolean doTimeDecay = false;
        // A log older than the last update is skipped and the matrix is returned unchanged, so
        // logs must arrive in time order.
        if(baseTimestamp < lastUpdateTimestamp) {
            return typedContextSparseVector;
        }
        // Zero marks a first update, and using the log's own time gives an elapsed span of zero
        // days.
        if(lastUpdateTimestamp == 0) {
            lastUpdateTimestamp = baseTimestamp;
        }
        if(typedContextSparseVector == null) {
            typedContextSparseVector = new TypedContextSparseVector();
        }
        // Elapsed time is counted in whole days by integer division; 36 hours gives 1 and 20 hours
        // gives 0, so updates within one day pass 0 to DailyTimeDecay.score.
        float decayFactor = DailyTimeDecay.score((baseTimestamp - lastUpdateTimestamp) / Constants.LENGTH_DAY_MSEC);
        // Scaling happens before the new log is added, so the decay factor touches only scores
        // gathered from earlier logs.
        typedContextSparseVector.muliply(decayFactor);
        // Extractors take a list, so the single log is wrapped in a one-element list.
        List<ActivityLog> activityLogList = new ArrayList<ActivityLog>();
        activityLogList.add(activityLog);
        for(ContextExtractor contextExtractor : contextExtractorWeightMap.keySet()) {
            ContextSparseVector contextSparseVector = contextExtractor.extract(activityLogList,baseTimestamp,doTimeDecay,doCallCategoryWeight);
            if(contextSparseVector != null) {
                String type = contextExtractor.getName();
                for(Map.Entry<String, SparseVector> contextSparseVectorEntry : contextSparseVector.entrySet()) {
                    String context = contextSparseVectorEntry.getKey();
                    for(Map.Entry<String, Float> sparseVectorEntry : contextSparseVectorEntry.getValue().entrySet()) {
                        String callee = sparseVectorEntry.getKey();
                        float score = sparseVectorEntry.getValue();
                        // Each extracted score is merged through add under the extractor's name as
                        // its type.
                        typedContextSparseVector.add(type, context, callee, score);
                    }
                }
            }
        }
        typedContextSparseVector.cleanLessThan(MIN_THRESHOLD_SCORE);
        return typedContextSparseVector;
    }

    public TypedContextSparseVector buildContextMatrix(List<ActivityLog> activityLogList,long baseTimestamp) {
        TypedContextSparseVector typedContextSparseVector = null;
        // Returns null rather than an empty matrix for a null or empty log list, so callers must
        // handle null.
        if(activityLogList == null || activityLogList.size() == 0) {
            return typedContextSparseVector;
        }
        for(ContextExtractor contextExtractor : contextExtractorWeightMap.keySet()) {
            // The doTimeDecay field is passed here, whereas updateContextMatrix passes false and
            // decays the matrix itself.
            ContextSparseVector contextSparseVector = contextExtractor.extract(activityLogList,baseTimestamp,doTimeDecay,doCallCategoryWeight);
            if(contextSparseVector != null) {
                if (typedContextSparseVector == null) {
                    typedContextSparseVector = new TypedContextSparseVector();
                }
                // Each extractor's vector is stored whole under its name, so a second extractor
                // with the same name replaces the first one's vector.
                typedContextSparseVector.put(contextExtractor.getName(),contextSparseVector);
            }
        }
        // The matrix is still null here when every extractor returned null.
        if (typedContextSparseVector != null) {
            typedContextSparseVector.cleanLessThan(MIN_THRESHOLD_SCORE);
        }
        return typedContextSparseVector;
    }


    /*************************************************************************
     *
     *            QUERY METHODS
     *
     *************************************************************************/
    public List<String> recommend(TypedContextSparseVector contextMatrix, List<CurrentTypeContextScore> currentTypeContextScoreList,long baseTimestamp, int size) {
        // Takes the ranked scores and keeps only the callee keys, in the same order.
        LinkedHashMap<String, Float> recCalleeScoreMap = recommendWithScore(contextMatrix, currentTypeContextScoreList, baseTimestamp, size);
        List<String> recCalleeList = null;
        if(recCalleeScoreMap != null) {
            for (String callee : recCalleeScoreMap.keySet()) {
                if (recCalleeList == null) {
                    recCalleeList = new ArrayList<String>();
                }
                recCalleeList.add(callee);
                // The size check follows the add, so a size of zero or less still yields the first
                // callee. A null or empty score map gives null.
                if (recCalleeList.size() >= size) {
                    break;
                }
            }
        }
        return recCalleeList;
    }

    public LinkedHashMap<String, Float> getCalleeScoreMap(TypedContextSparseVector contextMatrix, List<CurrentTypeContextScore> currentTypeContextScoreList,long baseTimestamp, List<String> calleeList) {
        // Passing size 0 requests every scored callee, so that any callee in calleeList can be
        // looked up.
        LinkedHashMap<String, Float> calleeScoreMap = recommendWithScore(contextMatrix, currentTypeContextScoreList, baseTimestamp, 0);
        Map<String, Float> sortedMap = null;
        Map<String,Float> filteredCalleeScoreMap = null;
        if(calleeScoreMap != null) {
            // Every requested callee appears in the result, with 0.0 when it has no score. Scored
            // callees that were not requested are dropped.
            for(String callee : calleeList) {
                if(filteredCalleeScoreMap == null) {
                    filteredCalleeScoreMap = new HashMap<String,Float>();
                }
                if(calleeScoreMap.containsKey(callee)) {
                    filteredCalleeScoreMap.put(callee,calleeScoreMap.get(callee));
                } else {
                    filteredCalleeScoreMap.put(callee,0.0f);
                }
            }
            // Re-sorts the filtered scores by value. The cast below relies on sortedByValue
            // returning a LinkedHashMap, and null is returned when recommendWithScore gave null.
            sortedMap = MapUtil.sortedByValue(filteredCalleeScoreMap, true);
        }
        return (LinkedHashMap<String, Float>) sortedMap;
    }

    public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog currentActivityLog) {
        List<CurrentTypeContextScore> currentTypeContextScoreList = null;
        List<CurrentTypeContextScore> tempTSCList;
        // A null log gives null, as does a run in which every extractor returns null.
        if(currentActivityLog == null) {
            return currentTypeContextScoreList;
        }
        for(ContextExtractor contextExtractor : contextExtractorWeightMap.keySet()) {
            tempTSCList = contextExtractor.getCurrentTypeContextScoreList(currentActivityLog);
            if(tempTSCList != null) {
                if(currentTypeContextScoreList == null) {
                    // The first non-null list becomes the accumulator itself, so later addAll
                    // calls extend the list that extractor returned.
                    currentTypeContextScoreList = tempTSCList;
                } else {
                    currentTypeContextScoreList.addAll(tempTSCList);
                }
            }
        }
        return currentTypeContextScoreList;
    }


    /*************************************************************************
     *
     *           ABSTRACT RECOMMENDED QUERY
     *
     *************************************************************************/
    public abstract LinkedHashMap<String, Float> recommendWithScore(TypedContextSparseVector contextMatrix, List<CurrentTypeContextScore> currentTypeContextScoreList,long baseTimestamp, int size);
}
