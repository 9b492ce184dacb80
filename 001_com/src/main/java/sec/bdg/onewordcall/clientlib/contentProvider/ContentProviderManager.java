/*
 * Reads and writes the recommendation model and the phone number counter as JSON strings in single
 * rows of a content provider, and reads contact ids from that provider and from the system
 * contacts table. Loaders query a URI from Constants, parse the row with Gson or a fromJson
 * helper, and close the cursor in finally. On failure they print the exception and return a
 * default or null result. Savers serialize with Gson and call update on row 1 of the same URI the
 * matching loader reads.
 */
package sec.bdg.onewordcall.clientlib.contentProvider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.Gson;

import java.util.HashSet;

import sec.bdg.onewordcall.clientlib.constants.Constants;
import sec.bdg.onewordcall.clientlib.model.ContactIdToPhoneNumberCounter;
import sec.bdg.onewordcall.core.model.TypedContextSparseVector;

public class ContentProviderManager {

	/**
	 * Lazily created shared instance; the public constructor still allows separate instances,
	 * which hold no state of their own.
	 */
	private static ContentProviderManager instance = null;
	
	public ContentProviderManager() {
	}

	public static ContentProviderManager getInstance() {
		if(instance == null) {
			instance = new ContentProviderManager();
		}
		return instance;
	}
	
	/**
	 * Loads the recommendation model
	 * 
	 * @param context - application context
	 * @return ModelResponse with contact, context features and weights and the last update time
	 */
	public ModelResponse loadRecommendationModel(Context context) {
		ModelResponse modelResponse = new ModelResponse();
		String model = null;
		long timestamp = 0;
		Cursor c = null;
		
		try {
			ContentResolver resolver = context.getContentResolver();
			c = resolver.query(Constants.MODEL_VECTOR_URI, null, null, null, null);
			
			// With no cursor or no row, model stays null and timestamp stays 0, and those values
			// are what get passed on.
			if (c != null) {
				if (c.moveToFirst()) {
					model = c.getString(c.getColumnIndex(Constants.COLUMN_MODELJSON));
					timestamp = c.getLong(c.getColumnIndex(Constants.COLUMN_LASTUPDATE_TIME));
				}
			}
			
			modelResponse.setTypedContextSparseVector(TypedContextSparseVector.fromJson(model));
			modelResponse.setLastUpdateTimestamp(timestamp);
		} catch (Exception e) {
			// Any exception leaves the response holding only what was set before it; if parsing
			// fails, the vector stays null and the timestamp 0.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		return modelResponse;
	}

	/**
	 * Saves the recommendation model
	 * 
	 * @param context - application context
	 * @param typedContextSparseVector - contact, context features and weights
	 * @param timestamp - time of the update
	 */
	public void saveRecommendationModel(Context context, TypedContextSparseVector typedContextSparseVector, long timestamp) {
		ContentResolver resolver = context.getContentResolver();
		
		ContentValues cv = new ContentValues();
		// Row id 1 matches the /1 suffix of MODEL_VECTOR_URI; the JSON written here is what
		// loadRecommendationModel reads back through TypedContextSparseVector.fromJson.
		cv.put(Constants.COLUMN_ID, 1);
		cv.put(Constants.COLUMN_MODELJSON, new Gson().toJson(typedContextSparseVector));
		cv.put(Constants.COLUMN_LASTUPDATE_TIME, timestamp);
		
		resolver.update(Constants.MODEL_VECTOR_URI, cv, null, null);
	}
	
	/**
	 * Load the contact id set stored in the content provider
	 * 
	 * @param context - application context
	 * @return Set of all contact ids
	 */
	public HashSet<String> loadContactIdSet(Context context) {
		HashSet<String> contactIdSet = null;
		Cursor cursor = null;
		
		try {
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(Constants.CONTACT_ID_SET_URI, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0) {
				// Each row replaces contactIdSet, so the last row wins; with no rows the method
				// returns null, not an empty set.
				while (cursor.moveToNext()) {
					String setJson = cursor.getString(cursor.getColumnIndex(Constants.COLUMN_CONTACT_ID_SET));
					contactIdSet = new Gson().fromJson(setJson, HashSet.class);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return contactIdSet;
	}
	
	/**
	 * Load the updated list of contacts from the contact provider
	 * 
	 * @param context - application context
	 * @return Set of contact ids
	 */
	public HashSet<String> loadContactIdSetFromContactDB(Context context) {
		// Unlike loadContactIdSet, this returns an empty set rather than null when the contacts
		// table is empty or the query fails.
		HashSet<String> contactIdSet = new HashSet<String>();
		Cursor cur = null;
		
		try {
			ContentResolver cr = context.getContentResolver();
			cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			
			if(cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					// Each row of ContactsContract.Contacts is one aggregated contact, so the set
					// holds one id per contact.
					String contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					contactIdSet.add(contactId);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			if(cur != null) {
				cur.close();
			}
		}
		return contactIdSet;
	}

	/**
	 * Returns null when the counter row is missing or unreadable, so callers must check before
	 * calling increment on the result.
	 */
	public ContactIdToPhoneNumberCounter loadContactIdPhoneNumberCounter(Context context) {
		ContactIdToPhoneNumberCounter contactIdPhoneNumberCounter = null;
		Cursor cursor = null;

		try {
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(Constants.CONTACTID_PHONENUMBER_COUNTER_URI, null, null, null, null);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String contactJson = cursor.getString(cursor.getColumnIndex(Constants.COLUMN_CONTACT_ID_PHONENUMBER_COUNT));
					contactIdPhoneNumberCounter = ContactIdToPhoneNumberCounter.fromJson(contactJson);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return contactIdPhoneNumberCounter;
	}
	
	public void saveContactIdPhoneNumberCounter(Context context, ContactIdToPhoneNumberCounter contactIdPhoneNumberCounter) {
		try {
			ContentResolver resolver = context.getContentResolver();

			ContentValues cv = new ContentValues();
			// Same fixed row 1 as the counter URI; the Gson output has the shape that
			// ContactIdToPhoneNumberCounter.fromJson parses.
			cv.put(Constants.COLUMN_ID, 1);
			cv.put(Constants.COLUMN_CONTACT_ID_PHONENUMBER_COUNT, new Gson().toJson(contactIdPhoneNumberCounter));

			resolver.update(Constants.CONTACTID_PHONENUMBER_COUNTER_URI, cv, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
