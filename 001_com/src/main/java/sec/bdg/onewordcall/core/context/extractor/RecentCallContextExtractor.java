/*
 * Builds a context vector of the most recently called distinct contacts. extract sorts the logs by
 * ascending timestamp and walks them from newest to oldest. It can skip logs outside an inclusive
 * timestamp window, and it records each contact id only the first time it is seen, all under one
 * shared context key. It stops once numOfRecentCalls distinct ids are collected.
 * getCurrentTypeContextScoreList returns that same context key, so a lookup against the extracted
 * vector matches.
 */
package sec.bdg.onewordcall.core.context.extractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.fresco.logging.model.MetaContact;
import sec.bdg.fresco.logging.model.MetaJsonParser;
import sec.bdg.onewordcall.core.model.ContextExtractorType;
import sec.bdg.onewordcall.core.model.ContextSparseVector;
import sec.bdg.onewordcall.core.util.ActivityBackupLogTimestampAscSort;

public class RecentCallContextExtractor extends ContextExtractor{
	/**
	 * Limit on distinct contacts. extract checks it only for exact equality right after an add, so
	 * a value of 0 or less never stops the loop and every distinct contact is kept.
	 */
	private int numOfRecentCalls;

	/**
	 * -1 means unset; the window applies only when both bounds differ from -1.
	 */
	private long startTimestampFilter=-1;
	private long endTimestampFilter=-1;
	
	public RecentCallContextExtractor(){
		super();
		setName(ContextExtractorType.RecentCallContextExtractor.toString());
	}
	
	public void setNumOfRecentCalls(int numOfRecentCalls) {
		this.numOfRecentCalls = numOfRecentCalls;
	}
	
	public void setStartTimestampFilter(long startTimestampFilter){
		this.startTimestampFilter=startTimestampFilter;		
	}
	
	public void setEndTimestampFilter(long endTimestampFilter){
		this.endTimestampFilter= endTimestampFilter;
	}
	
	@Override
	public ContextSparseVector extract(List<ActivityLog> activityLogList, long baseTimestamp,
			boolean doTimeDecay, boolean doCallCategoryWeight) {
		// Sorting is done in place, so the caller's list is reordered as a side effect.
		Collections.sort(activityLogList, new ActivityBackupLogTimestampAscSort());
		
		ContextSparseVector contextSparseVector=null;
		
		boolean flagDoTimestampFilter=false;
		if(startTimestampFilter!=-1 && endTimestampFilter!=-1){
			flagDoTimestampFilter=true;
		}
		
		Set<String> setOfUserKey=null;
		
		// walk from the most recent log backwards
		for(int i=activityLogList.size()-1;i>=0;i--){
			ActivityLog activityLog=activityLogList.get(i);
			long timestamp=activityLog.getTimestamp();
			
			if(flagDoTimestampFilter && (timestamp<startTimestampFilter || timestamp>endTimestampFilter)){
				continue;
			}
			
			// The parsed meta must be a MetaContact, or the cast throws ClassCastException.
			MetaContact metaContact=(MetaContact)MetaJsonParser.fromJson(activityLog.getType(),
					activityLog.getCategory(),activityLog.getMeta());
			
			String userKey=metaContact.getId();
			
			if(setOfUserKey==null){
				setOfUserKey=new HashSet<String>();
			}
			
			if(!setOfUserKey.contains(userKey)){
				String context="";
				float score=1.0f;
				
				// Time decay is always passed as false here, whatever the doTimeDecay argument is.
				score=computeWeightedScore(activityLog, score, baseTimestamp, false, doCallCategoryWeight);
				
				if(contextSparseVector==null){
					contextSparseVector=new ContextSparseVector();
				}
				
				contextSparseVector.add(context, userKey, score);
				
				setOfUserKey.add(userKey);
				
				if(setOfUserKey.size()==numOfRecentCalls){
					return contextSparseVector;
				}
			}
			
			
		}
		
		// Null when the list is empty or every log falls outside the window.
		return contextSparseVector;
	}

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog activityLog) {
		List<CurrentTypeContextScore> typeContextScoreList=new ArrayList<CurrentTypeContextScore>();
		
		String context="";
		typeContextScoreList.add(new CurrentTypeContextScore(getName(),context,1.0));
		
		return typeContextScoreList;
	}

}
