/*
 * Lazily builds one shared voting-sum-of-weighted-score Algorithm from configured feature weights
 * and extractor settings, and hands it out through getInstance. Four context extractors (geohash,
 * hour timeslot, weekend and recent calls) are configured and each paired with a weight. Every
 * getInstance call reapplies callee-score normalization and its bounds before returning, so those
 * settings are restored on the shared instance even if a caller changed them.
 */
package sec.bdg.onewordcall.clientlib;

import java.util.LinkedHashMap;

import sec.bdg.onewordcall.config.Configurations;
import sec.bdg.onewordcall.core.Algorithm;
import sec.bdg.onewordcall.core.VotingSumOfWeightedScoreModel;
import sec.bdg.onewordcall.core.context.extractor.ContextExtractor;
import sec.bdg.onewordcall.core.context.extractor.GeoHashMoreThanContextExtractor;
import sec.bdg.onewordcall.core.context.extractor.HourContextExtractor;
import sec.bdg.onewordcall.core.context.extractor.RecentCallContextExtractor;
import sec.bdg.onewordcall.core.context.extractor.WeekendContextExtractor;

public class AlgorithmManager {


	/**
	 * Null until the first getInstance call builds it. After that, every caller receives the same
	 * object.
	 */
	private static Algorithm algorithm = null;

	public static Algorithm getInstance() {
		if (algorithm == null) {
			algorithm = initAlgorithm();
		}
		// Runs on every retrieval, not only after construction.
		applyBusinessRule(algorithm);
		return algorithm;
	}

	private static Algorithm initAlgorithm() {

		// load feature weights from configuration
		float feature_weight_geohash = Float.parseFloat(Configurations.getProperty(32));
		float feature_weight_timeslot = Float.parseFloat(Configurations.getProperty(33));
		float feature_weight_weekend = Float.parseFloat(Configurations.getProperty(34));
		float feature_weight_recentcall = Float.parseFloat(Configurations.getProperty(35));
		
		// A non-numeric property makes parsing throw, so construction aborts, algorithm stays
		// null, and the next getInstance tries again.
		int timeslot_size = Integer.parseInt(Configurations.getProperty(48));
		int timeslot_projection_size = Integer.parseInt(Configurations.getProperty(49));
		int geohash_precision = Integer.parseInt(Configurations.getProperty(50));
		int geohash_shrink_factor = Integer.parseInt(Configurations.getProperty(51));
		int recentcall_limit = Integer.parseInt(Configurations.getProperty(52));

		// The LinkedHashMap keeps the order of the puts below (geohash, hour, weekend, recent
		// call) whenever the algorithm iterates it.
		LinkedHashMap<ContextExtractor, Float> linkedFeatureWeightHashMap = new LinkedHashMap<>();
		
		
		// Features and weights settings
		// Features
		GeoHashMoreThanContextExtractor geoHashMoreThanContextExtractor = new GeoHashMoreThanContextExtractor();
		geoHashMoreThanContextExtractor.setGeohashPrecision(geohash_precision);
		geoHashMoreThanContextExtractor.setShrinkFactor(geohash_shrink_factor);
		
		HourContextExtractor hourContextExtractor = new HourContextExtractor();
		hourContextExtractor.setTimeslotSize(timeslot_size);
		hourContextExtractor.setProjectionRangeSize(timeslot_projection_size);
		
		WeekendContextExtractor weekendContextExtractor= new WeekendContextExtractor();
		
		RecentCallContextExtractor recentCallContextExtractor = new RecentCallContextExtractor();
		recentCallContextExtractor.setNumOfRecentCalls(recentcall_limit);
		
		
		
		// Weights
		linkedFeatureWeightHashMap.put(geoHashMoreThanContextExtractor, feature_weight_geohash);
		linkedFeatureWeightHashMap.put(hourContextExtractor, feature_weight_timeslot);
		linkedFeatureWeightHashMap.put(weekendContextExtractor, feature_weight_weekend);
		linkedFeatureWeightHashMap.put(recentCallContextExtractor, feature_weight_recentcall);
		
		// Set algorithm
		Algorithm algorithm = new VotingSumOfWeightedScoreModel();
		algorithm.setName("VotingSumofWeightedScore");
		algorithm.setContextExtractorWeightMap(linkedFeatureWeightHashMap);
		algorithm.setDoCallCategoryWeight(true);	//set false, when doesn't use call category
		algorithm.setDoTimeDecay(true);				//set false, when we don't want to implement time decay
		
		return algorithm;
	}

	/**
	 * Apply business rule to algorithm properly.
	 * 
	 * @param algorithm
	 */
	private static void applyBusinessRule(Algorithm algorithm) {
		
		if(algorithm != null){
			algorithm.setDoNormalizeCalleeScore(true);
			// These bounds are fixed here, unlike the feature weights, which are read from
			// Configurations.
			algorithm.setCalleeScoreLowerBound(0.3f); 
			algorithm.setCalleeScoreUpperBound(1.0f);
		}	
	}

	
}
