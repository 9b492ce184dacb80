/*
 * Produces the top-K callee list for the device's current context. It resolves the current time
 * and location and turns them into per-context scores with the shared algorithm. It then loads the
 * stored recommendation model, drops numbers not in the contact id set, and ranks the rest. If
 * fewer than topK callees come back, favourite contacts and then recent outgoing calls are
 * appended. The final map is wrapped together with the context it was computed for.
 */
package sec.bdg.contact.recommender.clientlib;

import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import sec.bdg.contact.recommender.clientlib.contentProvider.ContentProviderManager;
import sec.bdg.contact.recommender.clientlib.contextResolver.ContextResolver;
import sec.bdg.contact.recommender.clientlib.model.CallContext;
import sec.bdg.contact.recommender.clientlib.util.ContactsDBHelper;
import sec.bdg.contact.recommender.clientlib.util.FillMorePhoneNumber;
import sec.bdg.contact.recommender.core.Algorithm;
import sec.bdg.contact.recommender.core.context.extractor.CurrentTypeContextScore;
import sec.bdg.contact.recommender.core.model.TypedContextSparseVector;
import sec.bdg.contact.recommender.model.itf.CalleeList;
import sec.bdg.contact.recommender.model.itf.CurrentContext;
import sec.bdg.fresco.logging.model.ActivityLog;

public class Recommender {
    private float negativeFeedbackScore = 2.0f;

    public CalleeList getCalleeListByTopK(Context context, int topK) {
        CallContext callContext = ContextResolver.getCurrentContext(context);

        LinkedHashMap<String, Float> calleeListByTopK = getCandidateCallees(context, callContext, topK);

        CalleeList calleeList = new CalleeList();

        // The same callContext that drove the scoring is reported back, so the list's timestamp
        // and location match the ranking.
        CurrentContext currentContext = new CurrentContext(callContext.getTimestamp(), callContext.getLatitude(), callContext.getLongitude());
        calleeList.setCallContext(currentContext);
        calleeList.setCalleeScore(calleeListByTopK);

        return calleeList;
    }

    private LinkedHashMap<String, Float> getCandidateCallees(Context context, CallContext callContext, int topK) {
        Algorithm algorithm = AlgorithmManager.getInstance();
        ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();

        // Only the timestamp, latitude and longitude are copied into the ActivityLog, so these are
        // the only inputs the context extractors receive here.
        ActivityLog currentContextActivity = getCurrentContextActivity(callContext);
        List<CurrentTypeContextScore> currTypeContextScoreList = algorithm.getCurrentTypeContextScoreList(currentContextActivity);

        TypedContextSparseVector typedContextSparseVector = contentProviderManager.loadRecommendationModel(context).getTypedContextSparseVector();

        // The contact database is read only when the cached set is null. An empty cached set skips
        // that fallback, and ContactFilter then leaves the model unfiltered.
        HashSet<String> contactIdSet = contentProviderManager.loadContactIdSet(context);
        if(contactIdSet == null) {
            contactIdSet = contentProviderManager.loadContactIdSetFromContactDB(context);
        }

        TypedContextSparseVector filteredModel = ContactFilter.filterModelNotInContactsDB(contactIdSet, typedContextSparseVector);

        LinkedHashMap<String, Float> recommendList = algorithm.recommendWithScore(filteredModel, currTypeContextScoreList, callContext.getTimestamp(), topK);
        // A null result is replaced with an empty map so the size checks below work and the fill
        // steps have a map to append to.
        if(recommendList == null) recommendList = new LinkedHashMap<String, Float>();

        // For example, with topK 5 and 3 ranked callees, favourites are asked to fill up to 5. If
        // only one favourite is added, recent outgoing calls are asked for the remaining 1.
        if(recommendList.size() < topK) {
            recommendList = fillWithFavoriteContacts(context, recommendList, topK);
        }

        // This is checked again because there may be too few favourites to reach topK.
        if(recommendList.size() < topK) {
            recommendList = fillWithRecentOutgoingCalls(context, recommendList, contactIdSet, topK);
        }

        return recommendList;
    }

    private ActivityLog getCurrentContextActivity(CallContext callContext) {
        ActivityLog currentContext = new ActivityLog();
        currentContext.setTimestamp(callContext.getTimestamp());
        currentContext.setLatitude(callContext.getLatitude());
        currentContext.setLongitude(callContext.getLongitude());

        return currentContext;
    }

    private LinkedHashMap<String, Float> fillWithFavoriteContacts(Context context, LinkedHashMap<String, Float> recommendList, int topK) {
        // The helper's return value is ignored, and the map that was passed in is returned. Any
        // additions must therefore be made to recommendList itself.
        FillMorePhoneNumber.fillPhoneNumbers(recommendList, ContactsDBHelper.getInstance().getFavoriteContacts(context), topK);

        return recommendList;
    }

    private LinkedHashMap<String, Float> fillWithRecentOutgoingCalls(Context context, LinkedHashMap<String, Float> recommendList, HashSet<String> contactIdSet, int topK) {
        // The shortfall is taken before filling and passed along with the numbers already listed
        // and the contact id set. For example, topK 5 with 4 listed asks for 1 recent call.
        int remainSize = topK - recommendList.size();

        FillMorePhoneNumber.fillPhoneNumbers(recommendList,
                ContactsDBHelper.getInstance().getRecentOutgoingCalls(context, recommendList.keySet(), contactIdSet, remainSize), topK);

        return recommendList;
    }

}
