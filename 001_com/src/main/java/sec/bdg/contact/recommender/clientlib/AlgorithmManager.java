/*
 * Builds one shared recommendation algorithm from numeric configuration properties and hands it
 * out to callers. On the first request it reads four context weights and five extractor settings.
 * It configures geohash, hour, weekend and recent-call extractors and pairs each with its weight
 * in a VotingSumOfWeightedScoreModel, with call-category weighting and time decay turned on. Every
 * request then reapplies the callee score normalization settings to that shared instance before
 * returning it.
 */
package sec.bdg.contact.recommender.clientlib;

import java.util.LinkedHashMap;

import sec.bdg.contact.recommender.config.Configurations;
import sec.bdg.contact.recommender.core.Algorithm;
import sec.bdg.contact.recommender.core.VotingSumOfWeightedScoreModel;
import sec.bdg.contact.recommender.core.context.extractor.ContextExtractor;
import sec.bdg.contact.recommender.core.context.extractor.GeoHashMoreThanContextExtractor;
import sec.bdg.contact.recommender.core.context.extractor.HourContextExtractor;
import sec.bdg.contact.recommender.core.context.extractor.RecentCallContextExtractor;
import sec.bdg.contact.recommender.core.context.extractor.WeekendContextExtractor;

public class AlgorithmManager {
    /**
     * Held statically and shared by all callers; it stays null until the first getInstance call
     * builds it successfully.
     */
    private static Algorithm algorithm;

    public static Algorithm getInstance() {
        if (algorithm == null) {
            algorithm = initAlgorithm();
        }

        // This runs on every call, not only the first, so normalization and the 0.3 to 1.0 callee
        // score bounds are set again on the shared instance each time it is handed out.
        applyBusinessRule(algorithm);

        return algorithm;
    }

    /**
     * A missing or non-numeric property makes a parse call throw. In that case nothing is stored,
     * so the next getInstance call tries the whole build again.
     */
    private static Algorithm initAlgorithm() {
        // Configuration property ids for the context weights
        float hourWeight = Float.parseFloat(Configurations.getProperty(33));
        float geoHashWeight = Float.parseFloat(Configurations.getProperty(32));
        float weekendWeight = Float.parseFloat(Configurations.getProperty(34));
        float recentCallWeight = Float.parseFloat(Configurations.getProperty(35));

        // Configuration property ids for the context extractor settings
        int timeslotSize = Integer.parseInt(Configurations.getProperty(48));
        int projectionRangeSize = Integer.parseInt(Configurations.getProperty(49));
        int geohashPrecision = Integer.parseInt(Configurations.getProperty(50));
        int shrinkFactor = Integer.parseInt(Configurations.getProperty(51));
        int numOfRecentCalls = Integer.parseInt(Configurations.getProperty(52));

        LinkedHashMap<ContextExtractor, Float> contextExtractorWeightMap = new LinkedHashMap<ContextExtractor, Float>();
        GeoHashMoreThanContextExtractor geoHashContext = new GeoHashMoreThanContextExtractor();
        geoHashContext.setGeohashPrecision(geohashPrecision);
        geoHashContext.setShrinkFactor(shrinkFactor);

        HourContextExtractor hourContext = new HourContextExtractor();
        hourContext.setTimeslotSize(timeslotSize);
        hourContext.setProjectionRangeSize(projectionRangeSize);

        WeekendContextExtractor weekendContext = new WeekendContextExtractor();
        
        RecentCallContextExtractor recentCallContext = new RecentCallContextExtractor();
        recentCallContext.setNumOfRecentCalls(numOfRecentCalls);

        // The LinkedHashMap keeps insertion order, so the extractors are iterated geohash, hour,
        // weekend, recent call, matching the order of these puts.
        contextExtractorWeightMap.put(geoHashContext, geoHashWeight);
        contextExtractorWeightMap.put(hourContext, hourWeight);
        contextExtractorWeightMap.put(weekendContext, weekendWeight);
        contextExtractorWeightMap.put(recentCallContext, recentCallWeight);

        Algorithm algorithm =  new VotingSumOfWeightedScoreModel();
        algorithm.setName("VotingSumofWeightedScore");
        algorithm.setContextExtractorWeightMap(contextExtractorWeightMap);
        algorithm.setDoCallCategoryWeight(true);
        algorithm.setDoTimeDecay(true);

        return algorithm;
    }

    private static void applyBusinessRule(Algorithm algorithm) {
        if(algorithm == null) return;

        algorithm.setDoNormalizeCalleeScore(true);
        algorithm.setCalleeScoreLowerBound(0.3f);
        algorithm.setCalleeScoreUpperBound(1.0f);
    }
}
