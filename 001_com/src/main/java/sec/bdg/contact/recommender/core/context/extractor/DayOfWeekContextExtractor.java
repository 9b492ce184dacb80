/*
 * Turns call logs into a day-of-week context vector. Each log's timestamp becomes a map of day
 * indices to scores, spread over neighbouring days when the projection range exceeds one. Each
 * score is weighted by the inherited computeWeightedScore and added under the day index and the
 * contact id parsed from the log's meta JSON. A separate method gives the unweighted scores for a
 * single log, labelled with this extractor's name.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sec.bdg.contact.recommender.core.model.ContextExtractorType;
import sec.bdg.contact.recommender.core.model.ContextSparseVector;
import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.fresco.logging.model.MetaContact;
import sec.bdg.fresco.logging.model.MetaJsonParser;

public class DayOfWeekContextExtractor extends ContextExtractor {
	
	/**
	 * Defaults to 3, which gives the log's own day a score of 1 and the day before and the day
	 * after 0.5 each.
	 */
	private int projectionRangeSize; // Optional: if greater than 1, apply day of week projection 
	
	public DayOfWeekContextExtractor(){
		super();
		this.projectionRangeSize = 3;
		this.setName(ContextExtractorType.DayOfWeekContextExtractor.toString());
	}
	
	// OPTIONAL PARAMETER. IF 1 YOU'LL EXACTLY HAVE DAY OF WEEK (NO PROJECTION) 
	public void setProjectionRangeSize(int projectionRangeSize) {
		// Even values are lowered by one; 0, or an odd value above 7, gives no scores, so logs
		// then add nothing.
		this.projectionRangeSize = projectionRangeSize;
	}
	
	@Override
	public ContextSparseVector extract(List<ActivityLog> logList, long baseTimestamp, boolean decay, boolean doCallCategoryWeight) {
		ContextSparseVector sv = null;
		for(ActivityLog log : logList){
			 MetaContact meta = (MetaContact) MetaJsonParser.fromJson(log.getType(),log.getCategory(), log.getMeta());
			 String user = meta.getId();
			 long timestamp = log.getTimestamp();
			 Map<Integer, Float> dayOfWeekMap = null;
			 try {
			   if(projectionRangeSize == 1){
			    	dayOfWeekMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp);
			    }else{
			    	dayOfWeekMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp, projectionRangeSize);
			    }		    
		     }catch(Exception e) {
				// A failure here only prints the message; the map stays null and that log is
				// skipped.
				System.out.println(e.getMessage());
			  }
			 if(dayOfWeekMap != null){
				 for(Integer dayOfWeek : dayOfWeekMap.keySet()) {
				     float score = dayOfWeekMap.get(dayOfWeek); // initial score
				     score = computeWeightedScore(log, score, baseTimestamp, decay, doCallCategoryWeight); // weighted score
				     // The vector is created lazily, so the method returns null when no log
				     // produced a score, including for an empty list.
				     if(sv == null){
				    	 sv = new ContextSparseVector();
				     }
				     sv.add(dayOfWeek.toString(), user, score);
				 }
			}
		}
		return sv;
	}

	/**
	 * Always returns a list, empty when no day scores are available; these scores are not weighted
	 * by decay or call category.
	 */
	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog log){
	    List<CurrentTypeContextScore> typeContextScoreList = new ArrayList<CurrentTypeContextScore>();
	    // day of week
	    long timestamp = log.getTimestamp();
	    Map<Integer, Float> dayOfWeekMap = null;
		try {
		    if(projectionRangeSize == 1){
		    	dayOfWeekMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp);
		    }else{
		    	dayOfWeekMap = DayOfWeekProjectionFilter.getDayOfWeekScoreMap(timestamp, projectionRangeSize);
		    }		    
		}catch(Exception e) {
			System.out.println(e.getMessage());
		}
		if(dayOfWeekMap != null){
		  for(Integer dayOfWeek : dayOfWeekMap.keySet()) {
			 typeContextScoreList.add(new CurrentTypeContextScore(this.getName(), dayOfWeek.toString(), dayOfWeekMap.get(dayOfWeek)));
		  }
		}
		return typeContextScoreList;
	}
}
