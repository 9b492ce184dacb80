/*
 * Scores the current location as every geohash prefix from geohashPrecision characters up to the
 * full hash. Longer, more exact prefixes score higher. The type name embeds the precision, so it
 * has to match the type under which history vectors were stored.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.util.ArrayList;
import java.util.List;

import sec.bdg.contact.recommender.core.model.ContextExtractorType;
import sec.bdg.contact.recommender.util.GeoHashUtil;
import sec.bdg.fresco.logging.model.ActivityLog;

public class GeoHashMoreThanContextExtractor extends ContextExtractor {

	private int geohashPrecision = 10;
	private int shrinkFactor = 2;

	public GeoHashMoreThanContextExtractor() {
		setName(ContextExtractorType.GeoHashMoreThanContextExtractorFilter.toString() + "_pr" + geohashPrecision);
	}

	public void setGeohashPrecision(int priority) {
		setName(ContextExtractorType.GeoHashMoreThanContextExtractorFilter.toString() + "_pr" + priority);
		
		this.geohashPrecision = priority;
	}
	
	public void setShrinkFactor(int shrinkFactor) {
		this.shrinkFactor = shrinkFactor;
	}

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog currentLog) {
		// A zero latitude or longitude is taken as no location, and Algorithm skips the null
		// result.
		if(currentLog.getLatitude() == 0 || currentLog.getLongitude() == 0){
			return null;
		}
		
		List<CurrentTypeContextScore> result = new ArrayList<CurrentTypeContextScore>();
		
		String currentGeohash = GeoHashUtil.encode(currentLog.getLatitude(), currentLog.getLongitude());

		// The full hash is included. If precision exceeds the hash length, the list is empty.
		for (int i = geohashPrecision; i < currentGeohash.length() + 1; i++) {
			String key = currentGeohash.substring(0, i);

			float score = 1f;
			// The score is exp(-shrinkFactor * ratio^2), where ratio is the share of trimmed
			// characters. For a 12-character hash, precision 10 and shrinkFactor 2, the prefix of
			// length 12 scores 1, length 11 scores exp(-0.5)≈0.61 and length 10 scores
			// exp(-2)≈0.14.
			int distance = currentGeohash.length() - this.geohashPrecision;
			if (distance != 0) {
				int outlierDistance = (currentGeohash.length() - key.length());
				float ratio = outlierDistance / (float) distance;
				score *= Math.exp(-shrinkFactor * (ratio * ratio));
			}

			result.add(new CurrentTypeContextScore(getName(), key, score));
		}

		return result;
	}
}
