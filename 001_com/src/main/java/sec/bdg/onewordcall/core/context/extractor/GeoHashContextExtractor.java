/*
 * Maps each located activity log to one geohash cell and scores the contact there. extract encodes
 * latitude and longitude at geohashPrecision, weights a base score of 1.0 through
 * computeWeightedScore, and adds it to a ContextSparseVector under the cell and the contact id.
 * getCurrentTypeContextScoreList returns that same cell for one log with score 1.0.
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

public class GeoHashContextExtractor extends ContextExtractor {

	/**
	 * Geohash length used for the cell. It is also appended to the extractor name as "_pr" plus
	 * the value, so the default 10 gives a name ending in _pr10.
	 */
	private int geohashPrecision;

	public GeoHashContextExtractor() {
		super();

		// default parameters
		this.geohashPrecision = 10;

		this.setName(ContextExtractorType.GeoHashContextExtractorFilter.toString() + "_pr"+this.geohashPrecision);
	}

	public void setGeohashPrecision(int geohashPrecision) {
		// The name is rebuilt here because it embeds the precision; setting only the field would
		// leave the name showing the old value.
		this.setName(ContextExtractorType.GeoHashContextExtractorFilter.toString() + "_pr"+geohashPrecision);
		this.geohashPrecision = geohashPrecision;
	}

	public int getGeohashPrecision() {
		return geohashPrecision;
	}

	@Override
	public ContextSparseVector extract(List<ActivityLog> activityLogList, long baseTimestamp, boolean doTimeDecay, boolean doCallCategoryWeight) {
		ContextSparseVector contextSparseVector = null;

		// get context sparse vector
		for(ActivityLog activityLog : activityLogList) {
			// Logs with a zero latitude or a zero longitude are skipped and add nothing; if no log
			// passes, the result stays null.
			if(activityLog.getLatitude() != 0 && activityLog.getLongitude() != 0) {
				
				// get unique user key from meta json 			
				MetaContact metaContact = (MetaContact) MetaJsonParser.fromJson(activityLog.getType(), activityLog.getCategory(), activityLog.getMeta());  
				String userKey = metaContact.getId();
				
				String geoHash = GeoHashUtil.encode(activityLog.getLatitude(), activityLog.getLongitude(), geohashPrecision);

				// base score 1
				float score = 1.0f;
				// compute weighted score: consider some weight parameters like time decay or call category related weight
				score = computeWeightedScore(activityLog, score, baseTimestamp, doTimeDecay, doCallCategoryWeight);

				// initialize result object if needed
				if(contextSparseVector == null) {
					contextSparseVector = new ContextSparseVector();
				}

				// insert to result list
				contextSparseVector.add(geoHash, userKey, score);
					
			}
		}

		return contextSparseVector;
	}

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog activityLog) {
		List<CurrentTypeContextScore> typeContextScoreList = null;
		// Returns null, not an empty list, when either coordinate is zero.
		if(activityLog.getLatitude() != 0 && activityLog.getLongitude() != 0) {
			typeContextScoreList = new ArrayList<CurrentTypeContextScore>();
			String context = GeoHashUtil.encode(activityLog.getLatitude(), activityLog.getLongitude(), geohashPrecision);
			typeContextScoreList.add(new CurrentTypeContextScore(getName(), context, 1.0));
		}
		return typeContextScoreList;
	}




	
	
}
