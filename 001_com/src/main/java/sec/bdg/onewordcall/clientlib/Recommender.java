package sec.bdg.onewordcall.clientlib;

import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.onewordcall.clientlib.contentProvider.ContentProviderManager;
import sec.bdg.onewordcall.clientlib.contentProvider.ModelResponse;
import sec.bdg.onewordcall.clientlib.contextResolver.ContextResolver;
import sec.bdg.onewordcall.clientlib.model.CallContext;
import sec.bdg.onewordcall.clientlib.util.ContactsDBHelper;
import sec.bdg.onewordcall.clientlib.util.FillMorePhoneNumber;
import sec.bdg.onewordcall.core.Algorithm;
import sec.bdg.onewordcall.core.context.extractor.CurrentTypeContextScore;
import sec.bdg.onewordcall.core.model.TypedContextSparseVector;
import sec.bdg.onewordcall.model.itf.CalleeList;
import sec.bdg.onewordcall.model.itf.CurrentContext;

/**
 * Recommender library (Client side)
 */
public class Recommender {

		/**
		 * Score passed to updateRelevanceFeedback when the user rejects a callee. Its effect on
		 * the model depends on the algorithm.
		 */
		private float negativeFeedbackScore = 2.0f;
	
	
	/**
	 *  Get JSON result of call prediction. Use TopK algorithm.
	 * 
	 * @param applicationContext
	 * @param recSize prediction size
	 * @return String JSON
	 */
	public String getCalleeListByTopK(Context applicationContext, int recSize) {
		
		// Get CallContext from ContextResolver
		CallContext callContext = ContextResolver.getCurrentContext(applicationContext);	
		
		// Get callee score map (candidate + rated)
		LinkedHashMap<String, Float> calleeScoreMap = getCandidateCallees(applicationContext, callContext, recSize); 
		
		// Make JSON format 
		CalleeList calleeList = new CalleeList();
		calleeList.setCallContext(new CurrentContext(callContext.getTimestamp(),callContext.getLatitude(),callContext.getLongitude()));
		calleeList.setCalleeScore(calleeScoreMap);
		
		return calleeList.toJson();
	}
	
	/**
	 *  Get JSON result of call prediction. Use TopK algorithm, using CallContext class. 
	 * 
	 * @param applicationContext
	 * @param callContext
	 * @param recSize prediction size
	 * @return String JSON
	 */
	public String getCalleeListByTopKWithCallContext(Context applicationContext, CallContext callContext, int recSize) {
			
		// Get callee score map (candidate + rated)
		LinkedHashMap<String, Float> calleeScoreMap = getCandidateCallees(applicationContext, callContext, recSize); 
			
		// Make JSON format 
		CalleeList calleeList = new CalleeList();
		calleeList.setCallContext(new CurrentContext(callContext.getTimestamp(),callContext.getLatitude(),callContext.getLongitude()));
		calleeList.setCalleeScore(calleeScoreMap);
		
		return calleeList.toJson();

	}
	
	/**
	 *  Get JSON result of call prediction
	 * 
	 * @param applicationContext
	 * @return String JSON
	 */
	public String getCalleeList(Context applicationContext) {
		// Default list size is three.
		return getCalleeListByTopK(applicationContext, 3);
	}
	
	/**
	 *  Get JSON result of call prediction, using CallContext class.
	 * 
	 * @param applicationContext
	 * @param callContext
	 * @return String JSON
	 */
	public String getCalleeListWithCallContext(Context applicationContext, CallContext callContext) {
		// Default list size is three.
		return getCalleeListByTopKWithCallContext(applicationContext, callContext, 3);
	}
	
	/**
	 *  Get JSON result of call prediction by contact ids.
	 * 
	 * @param applicationContext
	 * @param contactIds
	 * @return String JSON
	 */
	public String getCalleeListByContactIds(Context applicationContext, List<String> contactIds) {
		
		// Get Current context
		CallContext callContext = ContextResolver.getCurrentContext(applicationContext);	
		
		// Get CalleeScore Map result
		LinkedHashMap<String, Float> calleeScoreMap = getCalleeScoreMap(applicationContext, callContext, contactIds); 
		
		// Make JSON format 
		CalleeList calleeList = new CalleeList();
		calleeList.setCallContext(new CurrentContext(callContext.getTimestamp(),callContext.getLatitude(),callContext.getLongitude()));
		calleeList.setCalleeScore(calleeScoreMap);
		
		return calleeList.toJson();
	}
	
	/**
	 *  Get JSON result of call prediction by contact ids, using given CallContext class.
	 * 
	 * @param applicationContext
	 * @param callContext
	 * @param contactIds
	 * @return String JSON
	 */
	public String getCalleeListByContactIdsWithCallContext(Context applicationContext, CallContext callContext, List<String> contactIds) {
		
		// Get CalleeScore Map result
		LinkedHashMap<String, Float> calleeScoreMap = getCalleeScoreMap(applicationContext, callContext, contactIds); 
			
		// Make JSON format 
		CalleeList calleeList = new CalleeList();
		calleeList.setCallContext(new CurrentContext(callContext.getTimestamp(),callContext.getLatitude(),callContext.getLongitude()));
		calleeList.setCalleeScore(calleeScoreMap);
		
		return calleeList.toJson();
	}
	
	/**
	 * Update negative feedback to user model and save it.
	 * 
	 * @param applicationContext
	 * @param contactId
	 */
	public void updateNegativeFeedback(Context applicationContext, String contactId) {
		
		ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
		// Load Recommend model
		ModelResponse modelResponse = contentProviderManager.loadRecommendationModel(applicationContext);
		TypedContextSparseVector typedContextSparseVector = modelResponse.getTypedContextSparseVector();
		
		// Negative feedback
		Algorithm algorithm = AlgorithmManager.getInstance();
		typedContextSparseVector = algorithm.updateRelevanceFeedback(typedContextSparseVector, contactId, negativeFeedbackScore);
			
		// The model is saved with the current time as its update timestamp, not the call context
		// time.
		long updateTimestamp = System.currentTimeMillis();
		contentProviderManager.saveRecommendationModel(applicationContext, typedContextSparseVector, updateTimestamp);
	}
	
	
	/**
	 * Get candidate callees and recommended callees 
	 * 
	 * @param Context applicationContext, CallContext, NumberOfRecommendation
	 * @return LinkedHashMap<String, Float> ContactId, Score
	 */
	private LinkedHashMap<String, Float> getCandidateCallees(Context applicationContext, CallContext callContext, int recSize) {
		
		// recSize is the target list size. Every fallback fill below runs only while the map is
		// shorter than it.
		int number_of_recommendation = recSize;
		
		Algorithm algorithm = AlgorithmManager.getInstance();
		ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
		
		//Step 0: Get current activity log from CallContext
		ActivityLog currentActivityLog = getCurrentContextActivity(callContext);
		
		//Step 1: Get Current typeContextScoreList
		List<CurrentTypeContextScore> currentTypeContextScoreList = algorithm.getCurrentTypeContextScoreList(currentActivityLog);
		
		//Step 2: Load Recommend model 
		ModelResponse modelResponse = contentProviderManager.loadRecommendationModel(applicationContext);
		TypedContextSparseVector typedContextSparseVector = modelResponse.getTypedContextSparseVector();
		
		//Step 3: Check contact list and filter contactId not in ContactsDB
		//loadContactIdSetFromContactDB & ContentProvider
		HashSet<String> contactIdSet = contentProviderManager.loadContactIdSet(applicationContext);
		
		if(contactIdSet == null)
			contactIdSet = contentProviderManager.loadContactIdSetFromContactDB(applicationContext);
		
		// Filtering comes before scoring, so deleted contacts cannot be recommended. contactIdSet
		// is used again in the recent-call fill.
		typedContextSparseVector = ContactFilter.filterModelNotInContactsDB(contactIdSet, typedContextSparseVector);
	
		//Step 4: Recommend with score
		LinkedHashMap<String, Float> calleeScoreMap = algorithm.recommendWithScore(typedContextSparseVector, 
				currentTypeContextScoreList,	callContext.getTimestamp(), number_of_recommendation);
		
		//Step 5: Check result count
		if(calleeScoreMap == null)
		{
			// A null result becomes an empty map, so both fill steps always get a map to add to.
			calleeScoreMap = new LinkedHashMap<String, Float>();
		}
		
		// if candidate score size is less than top-k, fill callee candidate list up  
		if(calleeScoreMap.size() < number_of_recommendation){
			// Favorites are tried first. The map is filled in place and returned.
			calleeScoreMap = fillWithFavoriteContacts(applicationContext, calleeScoreMap, number_of_recommendation);  
		}
		
		//Step 6: Check size again
		if(calleeScoreMap.size() < number_of_recommendation)
		{		
			// Recent outgoing calls are the last fallback and run only if favorites left the list
			// short.
			calleeScoreMap = fillWithRecentOutgoingCalls(applicationContext, calleeScoreMap, contactIdSet, number_of_recommendation);
		}
		
		// Can still hold fewer than recSize entries when neither fallback supplies enough.
		return calleeScoreMap;
	}
	
	
	/**
	 * Get callee score map 
	 * 
	 * @param Context applicationContext, CallContext, callee list
	 * @return LinkedHashMap<String, Float> ContactId, Score
	 */
	private LinkedHashMap<String, Float> getCalleeScoreMap(Context applicationContext, CallContext callContext, List<String> contactIds) {
		
		Algorithm algorithm = AlgorithmManager.getInstance();
		ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
		
		//Step 0: Get current activity log from CallContext
		ActivityLog currentActivityLog = getCurrentContextActivity(callContext);
		
		//Step 1: Get Current typeContextScoreList
		List<CurrentTypeContextScore> currentTypeContextScoreList = algorithm.getCurrentTypeContextScoreList(currentActivityLog);
		
		//Step 2: Load Recommend model 
		ModelResponse modelResponse = contentProviderManager.loadRecommendationModel(applicationContext);
		TypedContextSparseVector typedContextSparseVector = modelResponse.getTypedContextSparseVector();
		
		//Step 3: Check contact list and filter contactId not in ContactsDB
		//loadContactIdSetFromContactDB & ContentProvider
		HashSet<String> contactIdSet = contentProviderManager.loadContactIdSet(applicationContext);
		
		if(contactIdSet == null)
			contactIdSet = contentProviderManager.loadContactIdSetFromContactDB(applicationContext);
		
		typedContextSparseVector = ContactFilter.filterModelNotInContactsDB(contactIdSet, typedContextSparseVector);
	
		//Step 4: Recommend with given callee list
		LinkedHashMap<String, Float> calleeScoreMap = algorithm.getCalleeScoreMap(typedContextSparseVector, 
				currentTypeContextScoreList, callContext.getTimestamp(), contactIds);
		
		//Step 5: Check result count
		if(calleeScoreMap == null)
		{
			// Unlike the candidate path, nothing is filled in here. Requested ids the algorithm
			// does not return stay absent.
			calleeScoreMap = new LinkedHashMap<String, Float>();
		}
		
		return calleeScoreMap;
	}
	
	/**
	 * Get current activity log from CallContext
	 * 
	 * @param CallContext
	 * @return ActivityLog
	 */
	private ActivityLog getCurrentContextActivity(CallContext callContext){
		// Only time and location are copied. Other ActivityLog fields keep their defaults.
		ActivityLog currentActivityLog = new ActivityLog();
		currentActivityLog.setTimestamp(callContext.getTimestamp());
		currentActivityLog.setLatitude(callContext.getLatitude());
		currentActivityLog.setLongitude(callContext.getLongitude());
		return currentActivityLog;
	}
	
	/**
	 * Fill recommend list with favorite contacts
	 * 
	 * @param Context, calleeScoreMap, number_of_recommendation
	 * @return updated calleeScoreMap
	 */
	private LinkedHashMap<String, Float> fillWithFavoriteContacts (Context applicationContext,
			LinkedHashMap<String, Float> calleeScoreMap, int number_of_recommendation){
		ContactsDBHelper contactsDBHelper = ContactsDBHelper.getInstance();
		LinkedHashMap<String, Float> listFavoritePhoneNumber = contactsDBHelper.getFavoriteContacts(applicationContext);
		
		// Size ordering up
		FillMorePhoneNumber.fillPhoneNumbers(calleeScoreMap, listFavoritePhoneNumber, number_of_recommendation);
		return calleeScoreMap;		
	}
	
	/**
	 * Fill recommend list with recent outgoing calls
	 * 
	 * @param Context, calleeScoreMap, contactIdSet, number_of_recommendation
	 * @return updated calleeScoreMap
	 */
	private LinkedHashMap<String, Float> fillWithRecentOutgoingCalls (Context applicationContext,
			LinkedHashMap<String, Float> calleeScoreMap, HashSet<String> contactIdSet, int number_of_recommendation){
		// Get recent outgoing contacts from ContactsDBHelper
		ContactsDBHelper contactsDBHelper = ContactsDBHelper.getInstance();
		// Ids already listed are excluded, and only the missing count is requested. For example,
		// recSize 3 with one scored callee asks for 2.
		LinkedHashMap<String, Float> recentContactMap = contactsDBHelper.getRecentOutgoingCalls(applicationContext, calleeScoreMap.keySet(), contactIdSet,number_of_recommendation - calleeScoreMap.size());
		
		// Size ordering up
		FillMorePhoneNumber.fillPhoneNumbers(calleeScoreMap, recentContactMap, number_of_recommendation);
		return calleeScoreMap;
	}
}
