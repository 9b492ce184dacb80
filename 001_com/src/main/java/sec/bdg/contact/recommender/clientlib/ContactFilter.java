/*
 * Removes from a typed context model every phone-number score whose key is not in a given contact
 * id set, editing the model in place and returning the same object. The model is walked three
 * levels deep: outer entries, the context vectors inside each, and each vector's number-to-score
 * entries.
 */
package sec.bdg.contact.recommender.clientlib;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import sec.bdg.contact.recommender.core.model.ContextSparseVector;
import sec.bdg.contact.recommender.core.model.SparseVector;
import sec.bdg.contact.recommender.core.model.TypedContextSparseVector;

public class ContactFilter {
    
    public static TypedContextSparseVector filterModelNotInContactsDB(HashSet<String> existingContactIdSet, TypedContextSparseVector model) {
        // Without a contact id set to compare against, do not filter
        if(existingContactIdSet == null || existingContactIdSet.size() == 0 || model == null) {
            return model;
        }

        for(Iterator<Map.Entry<String, ContextSparseVector>> it = model.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, ContextSparseVector> contextScoreEntry = it.next();

            for(Map.Entry<String, SparseVector> contextVectorEntry : contextScoreEntry.getValue().entrySet()) {
                SparseVector brahcVector = contextVectorEntry.getValue();

                // Entries are removed through this iterator, which lets them be dropped during
                // iteration without a ConcurrentModificationException. Vectors and outer entries
                // left empty stay in the model.
                for(Iterator<Map.Entry<String, Float>> branchIt = brahcVector.entrySet().iterator(); branchIt.hasNext();) {
                    Map.Entry<String, Float> phoneNumberScoreEntry = branchIt.next();

                    String phoneNumber = phoneNumberScoreEntry.getKey();

                    // Each key is matched exactly against the set, so a number stored in a
                    // different format than the set's entries is removed.
                    if(!existingContactIdSet.contains(phoneNumber)) {
                        branchIt.remove();
                    }
                }
            }
        }

        return model;
    }
}
