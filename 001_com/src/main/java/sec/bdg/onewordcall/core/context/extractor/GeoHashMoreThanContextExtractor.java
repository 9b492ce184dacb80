/*
 * Scores a contact at several geohash prefixes of a log's location, from geohashPrecision
 * characters up to the full encoded string, so nearby logs share the shorter cells. The
 * full-length prefix keeps the base score, and shorter prefixes shrink by exp(-shrinkFactor *
 * r^2). extract applies computeWeightedScore to each prefix score and adds it to a
 * ContextSparseVector under the prefix and the contact id. getCurrentTypeContextScoreList returns
 * the unweighted prefix scores for one log.
 */
package sec.bdg.onewordcall.core.context.extractor;

import java.util.ArrayList;
import java.util.List;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.fresco.logging.model.MetaContact;
import sec.bdg.fresco.logging.model.MetaJsonParser;
import sec.bdg.onewordcall.core.model.ContextExtractorType;
import sec.bdg.onewordcall.core.model.ContextSparseVector;
import sec.bdg.onewordcall.util.GeoHashUtil;

public class GeoHashMoreThanContextExtractor extends ContextExtractor {

	/**
	 * Shortest prefix length emitted. If it exceeds the full geohash length, the prefix loop runs
	 * zero times and the log adds nothing.
	 */
	private int geohashPrecision;
	/**
	 * Steepness of the decay over prefix levels; the shortest prefix gets exp(-shrinkFactor) times
	 * the base, about 0.135 for the default 2.
	 */
	private int shrinkFactor;
	
	public GeoHashMoreThanContextExtractor() {
		super();

		// default parameters
		this.geohashPrecision = 10;
		this.shrinkFactor = 2;

		this.setName(ContextExtractorType.GeoHashMoreThanContextExtractorFilter.toString() + "_pr"+this.geohashPrecision);
	}

	public void setGeohashPrecision(int geohashPrecision) {
		this.setName(ContextExtractorType.GeoHashMoreThanContextExtractorFilter.toString() + "_pr"+geohashPrecision);
		this.geohashPrecision = geohashPrecision;
	}

	public int getGeohashPrecision() {
		return geohashPrecision;
	}
	
	public int getShrinkFactor() {
		return shrinkFactor;
	}

	public void setShrinkFactor(int shrinkFactor) {
		this.shrinkFactor = shrinkFactor;
	}

	@Override
	public ContextSparseVector extract(List<ActivityLog> activityLogList, long baseTimestamp, boolean doTimeDecay,
			boolean doCallCategoryWeight) {
		ContextSparseVector contextSparseVector = null;

		// get context sparse vector
		for(ActivityLog activityLog : activityLogList) {
			// Logs with either coordinate zero are skipped; if none remain, the result stays null.
			if(activityLog.getLatitude() != 0 && activityLog.getLongitude() != 0) {
				
				// get unique user key from meta json 			
				MetaContact metaContact = (MetaContact) MetaJsonParser.fromJson(activityLog.getType(), activityLog.getCategory(), activityLog.getMeta());  
				String userKey = metaContact.getId();
				
				String geoHashFullString = GeoHashUtil.encode(activityLog.getLatitude(), activityLog.getLongitude());
				
				// base score 1
				float score = 1.0f;
				for(int i=geohashPrecision; i< geoHashFullString.length()+1 ; i++) {
					String geoHashSubString = geoHashFullString.substring(0, i);
					
					float shrinkedScore;
					
					// When the full string is exactly geohashPrecision long, there is a single
					// prefix and the ratio would be 0/0, so that prefix keeps the base score.
					if(geoHashFullString.length() - geohashPrecision != 0) {
						// r is the share of the extra characters that a prefix lacks. With a
						// 12-character hash and precision 10, prefixes of 10, 11 and 12 characters
						// get r = 1, 0.5 and 0, which with shrinkFactor 2 gives about 0.135, 0.607
						// and 1.0.
						float levelDiffRatio = ((float) (geoHashFullString.length() - geoHashSubString.length())) / (geoHashFullString.length() - geohashPrecision);
						
						// shrink score 
						shrinkedScore = score * ((float) Math.exp(- shrinkFactor * (levelDiffRatio * levelDiffRatio)));
					}
					else {
						shrinkedScore = score;
					}
	
					
					// compute weighted score: consider some weight parameters like time decay or call category related weight
					shrinkedScore = computeWeightedScore(activityLog, shrinkedScore, baseTimestamp, doTimeDecay, doCallCategoryWeight);
	
					// initialize result object if needed
					if(contextSparseVector == null) {
						contextSparseVector = new ContextSparseVector();
					}
	
					// insert to result list
					contextSparseVector.add(geoHashSubString, userKey, shrinkedScore);
				}
			}
		}

		return contextSparseVector;
	}

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog activityLog) {
		List<CurrentTypeContextScore> typeContextScoreList = null;
		if(activityLog.getLatitude() != 0 && activityLog.getLongitude() != 0) {
			typeContextScoreList = new ArrayList<CurrentTypeContextScore>();
			
			String geoHashFullString = GeoHashUtil.encode(activityLog.getLatitude(), activityLog.getLongitude());
			
			for(int i=geohashPrecision; i< geoHashFullString.length()+1 ; i++) {
				String geoHashSubString = geoHashFullString.substring(0, i);
				
				float shrinkedScore;
				if(geoHashFullString.length() - geohashPrecision != 0) {
					float levelDiffRatio = ((float) (geoHashFullString.length() - geoHashSubString.length())) / (geoHashFullString.length() - geohashPrecision);
					// shrink score 
					shrinkedScore = 1.0f * ((float) Math.exp(- shrinkFactor * (levelDiffRatio * levelDiffRatio)));
				}
				else {
					shrinkedScore = 1.0f;
				}
				
				typeContextScoreList.add(new CurrentTypeContextScore(getName(), geoHashSubString, shrinkedScore));
			}
		}
		return typeContextScoreList;
	}






	
	
}
