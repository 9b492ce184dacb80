/*
 * Turns call logs that carry a location into a geohash context vector. Each log's coordinates are
 * encoded at the configured precision and given an initial score of 1. That score is weighted by
 * the inherited computeWeightedScore and added under the geohash and the contact id parsed from
 * the log's meta JSON. A single log's current context is the same geohash with an unweighted score
 * of 1.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.util.ArrayList;
import java.util.List;

import sec.bdg.contact.recommender.core.model.ContextExtractorType;
import sec.bdg.contact.recommender.core.model.ContextSparseVector;
import sec.bdg.contact.recommender.util.GeoHashUtil;
import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.fresco.logging.model.MetaContact;
import sec.bdg.fresco.logging.model.MetaJsonParser;

public class GeoHashContextExtractor extends ContextExtractor {

	private int geohashPrecision;
	
	public GeoHashContextExtractor(){
		super();
		this.geohashPrecision = 10; // Default setting
		this.setName(ContextExtractorType.GeoHashContextExtractorFilter.toString() + "_pr" + geohashPrecision);
	}
	
	/**
	 * The name embeds the precision, so setting 6 renames the extractor to the same prefix
	 * followed by _pr6, and each precision gets a distinct name.
	 */
	public void setGeohashPrecision(int geohashPrecision) {
		this.setName(ContextExtractorType.GeoHashContextExtractorFilter.toString() + "_pr" + geohashPrecision);
		this.geohashPrecision = geohashPrecision;
	}
	
	public int getGeohashPrecision() {
		return geohashPrecision;
	}

	@Override
	public ContextSparseVector extract(List<ActivityLog> logList, long baseTimestamp, boolean decay, boolean doCallCategoryWeight) {
		ContextSparseVector sv = null;
		for(ActivityLog log : logList){
			 // A latitude or longitude of exactly 0 counts as missing, and the log is skipped.
			 if(log.getLatitude() != 0 && log.getLongitude() != 0){ // Only when there is valid geo location data.
				 MetaContact meta = (MetaContact) MetaJsonParser.fromJson(log.getType(),log.getCategory(), log.getMeta());
				 String user = meta.getId();
				 String geoHash = GeoHashUtil.encode(log.getLatitude(), log.getLongitude(), this.geohashPrecision);
				 float score = 1.0f; // initial score
				 score = computeWeightedScore(log, score, baseTimestamp, decay, doCallCategoryWeight); // weighted score
				 // The vector is created only on the first located log, so null is returned when
				 // no log has a location.
				 if(sv == null){
					 sv = new ContextSparseVector();
				 }
				 sv.add(geoHash, user, score);
			 }
		}
		return sv;
	}

	/**
	 * Returns null, not an empty list, when the log has no location.
	 */
	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog log){
		List<CurrentTypeContextScore> result = null;
		// geo location
		if(log.getLatitude() != 0 && log.getLongitude() != 0){ // Only when there is valid geo location data.
			result = new ArrayList<CurrentTypeContextScore>();
			String context  = GeoHashUtil.encode(log.getLatitude(), log.getLongitude(), this.geohashPrecision);
			result.add(new CurrentTypeContextScore(this.getName(), context, 1.0));
		}
		return result;
	}

}
