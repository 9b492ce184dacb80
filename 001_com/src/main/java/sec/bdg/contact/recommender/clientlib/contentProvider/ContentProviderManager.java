/*
 * Reads recommender data through the app's ContentResolver: three methods query fixed provider
 * URIs and parse a JSON column from the result, and one collects contact IDs from the system
 * contacts table. Each load method follows the same steps: it queries, reads a named column,
 * closes the cursor in finally, and prints any exception instead of throwing it. Callers therefore
 * see a failure as a null result, an empty set or default fields, never as an exception. The class
 * holds no state apart from its lazily created singleton.
 */
package sec.bdg.contact.recommender.clientlib.contentProvider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.Gson;

import java.util.HashSet;

import sec.bdg.contact.recommender.clientlib.constants.Constants;
import sec.bdg.contact.recommender.clientlib.model.ContactIdToPhoneNumberCounter;
import sec.bdg.contact.recommender.core.model.TypedContextSparseVector;

public class ContentProviderManager {
    private static ContentProviderManager instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ContentProviderManager getInstance() {
        if(instance == null) {
            instance = new ContentProviderManager();
        }
        return instance;
    }

    /**
     * Only the first row is read, and with no row the JSON stays null and the timestamp stays 0.
     * If the query or the parsing throws, the response comes back with its vector unset and its
     * timestamp 0.
     */
    public ModelResponse loadRecommendationModel(Context context) {
        ModelResponse modelResponse = new ModelResponse();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Constants.MODEL_VECTOR_URI, null, null, null,
                    null);
            String modelVectorJson = null;
            long lastUpdateTimestamp = 0;
            if (cursor != null && cursor.moveToFirst()) {
                modelVectorJson = cursor.getString(cursor.getColumnIndex("model_json"));
                lastUpdateTimestamp = cursor.getLong(cursor.getColumnIndex("last_update_timestamp"));
            }
            modelResponse.setTypedContextSparseVector(TypedContextSparseVector.fromJson(modelVectorJson));
            modelResponse.setLastUpdateTimestamp(lastUpdateTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return modelResponse;
    }

    /**
     * Every row is parsed, but each pass replaces contactIdSet, so only the last row's set is
     * returned. With no rows, or on any exception, the result is null.
     */
    public HashSet<String> loadContactIdSet(Context context) {
        Gson gson = new Gson();
        HashSet<String> contactIdSet = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Constants.CONTACT_ID_SET_URI, null, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String contactJsonString = cursor.getString(cursor.getColumnIndex("contact_id_set_json"));
                    contactIdSet = gson.fromJson(contactJsonString, HashSet.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return contactIdSet;
    }
    /**
     * Unlike loadContactIdSet, this returns an empty set rather than null when the table is empty
     * or the query fails. The set also drops any repeated ID.
     */
    public HashSet<String> loadContactIdSetFromContactDB(Context context) {
        HashSet<String> contactIdSet = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    contactIdSet.add(contactId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return contactIdSet;
    }

    /**
     * Reads the first row only, and returns null when there is no row or when the query or the
     * parsing throws.
     */
    public ContactIdToPhoneNumberCounter loadContactIdPhoneNumberCounter(Context context) {
        ContactIdToPhoneNumberCounter contactIdToPhoneNumberCounter = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Constants.CONTACTID_PHONENUMBER_COUNTER_URI, null, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                String jsonString = cursor.getString(cursor.getColumnIndex("contactid_phonenumber_count"));
                contactIdToPhoneNumberCounter = ContactIdToPhoneNumberCounter.fromJson(jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return contactIdToPhoneNumberCounter;
    }
}
