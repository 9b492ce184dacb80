/*
 * Produces the recommendation model through the shared Algorithm, either by updating an existing
 * model with one activity log or by building one from a list of logs. Both paths then drop every
 * score whose contact id is absent from the contact set. That set comes from the content provider
 * first, and from the contacts database when the provider returns null.
 */
package sec.bdg.onewordcall.clientlib;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.onewordcall.clientlib.contentProvider.ContentProviderManager;
import sec.bdg.onewordcall.core.Algorithm;
import sec.bdg.onewordcall.core.model.TypedContextSparseVector;

public class ModelManager {

	/**
	 * Get updated model
	 * 
	 * @param applicationContext
	 * @param typedContextSparseVector
	 * @param activityLog
	 * @param lastUpdateTimestamp
	 * @return TypedCSV
	 */
	public TypedContextSparseVector getUpdatedModel(Context applicationContext, 
			TypedContextSparseVector typedContextSparseVector, 
			ActivityLog activityLog, 
			long lastUpdateTimestamp)
	{
		Algorithm algorithm = AlgorithmManager.getInstance();
		ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
		
		//loadContactIdSetFromContactDB & ContentProvider
		HashSet<String> contactIdSet = contentProviderManager.loadContactIdSet(applicationContext);
		// Only null triggers the database fallback. An empty set from the provider is kept, and
		// ContactFilter then returns the model unfiltered.
		if(contactIdSet == null)
			contactIdSet = contentProviderManager.loadContactIdSetFromContactDB(applicationContext);
		
		// Filtering runs on the algorithm's output, so any entries the update adds for unknown
		// contacts are removed as well.
		return 
				ContactFilter.filterModelNotInContactsDB(contactIdSet,
						algorithm.updateContextMatrix(typedContextSparseVector, activityLog, lastUpdateTimestamp));
	}
	
	/**
	 * Build model from activity log
	 * 
	 * @param applicationContext
	 * @param activityLogList
	 * @param updateTimestamp
	 * @return TypedCSV
	 */
	public TypedContextSparseVector buildModel(Context applicationContext, 
			List<ActivityLog> activityLogList, long updateTimestamp)
	{
		Algorithm algorithm = AlgorithmManager.getInstance();
		ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
		
		TypedContextSparseVector returnTCSV = algorithm.buildContextMatrix(activityLogList, updateTimestamp);
		
		//loadContactIdSetFromContactDB & ContentProvider
		HashSet<String> contactIdSet = contentProviderManager.loadContactIdSet(applicationContext);
		if(contactIdSet == null)
			contactIdSet = contentProviderManager.loadContactIdSetFromContactDB(applicationContext);
		
		returnTCSV = 
				ContactFilter.filterModelNotInContactsDB(contactIdSet, returnTCSV);
		
		// A null model from buildContextMatrix passes through the filter unchanged and is returned
		// as null.
		return (returnTCSV == null)? null: returnTCSV;
	}
		
}
