/*
 * Produces a contact context model, either built from a list of activity logs or updated from an
 * older model with one new log, by delegating to the shared Algorithm instance. It then drops
 * entries whose contacts are not in the contact id set. That set is loaded from the content
 * provider first, and the contact database is read only when the provider returns null.
 */
package sec.bdg.contact.recommender.clientlib;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import sec.bdg.contact.recommender.clientlib.contentProvider.ContentProviderManager;
import sec.bdg.contact.recommender.core.Algorithm;
import sec.bdg.contact.recommender.core.model.TypedContextSparseVector;
import sec.bdg.fresco.logging.model.ActivityLog;

public class ModelManager {
	
	public TypedContextSparseVector getUpdatedModel(Context context, TypedContextSparseVector oldTypedModel, ActivityLog log, long lastUpdateTime){
		Algorithm algorithm = AlgorithmManager.getInstance();
		ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
				
		// Only a null result triggers the contact-database read; an empty set is used as it is.
		HashSet<String> contactIdSet = contentProviderManager.loadContactIdSet(context);
		if(contactIdSet == null){
			contactIdSet = contentProviderManager.loadContactIdSetFromContactDB(context); 
		}
		
		return ContactFilter.filterModelNotInContactsDB(
				contactIdSet, algorithm.updateContextMatrix(oldTypedModel, log, lastUpdateTime));
	}
	
	public TypedContextSparseVector buildModel(Context context, List<ActivityLog> activityLogList, long baseTimestamp){
		Algorithm algorithm = AlgorithmManager.getInstance();
		ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
		
		TypedContextSparseVector result = algorithm.buildContextMatrix(activityLogList, baseTimestamp);
		
		HashSet<String> contactIdSet = contentProviderManager.loadContactIdSet(context);
		if(contactIdSet == null){
			contactIdSet = contentProviderManager.loadContactIdSetFromContactDB(context); 
		}
		result = ContactFilter.filterModelNotInContactsDB(contactIdSet, result);
		
		return result==null? null : result;
	}
}
