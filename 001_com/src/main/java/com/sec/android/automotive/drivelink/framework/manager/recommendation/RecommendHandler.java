/*
 * Reads the Android call log and contacts providers to collect phone number strings: missed calls,
 * starred contacts and the most contacted contacts. The contact-based methods first query contact
 * IDs, then call getPhoneNumberList for each one and keep at most one number per contact. Each
 * list follows its query's order and may hold repeated numbers.
 */
package com.sec.android.automotive.drivelink.framework.manager.recommendation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;

import java.util.ArrayList;

public class RecommendHandler {
	private static final boolean mIsSamsungMobile = false;

	/**
	 * Selection fragments that the contact queries join with AND: the contact has a phone number,
	 * is in a visible group and, for favorites, is starred.
	 */
	private static final String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER + " > 0";
	private static final String VISIBLE_GROUP_1 = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '1'";
	private static final String IS_FAVORITE = ContactsContract.Contacts.STARRED + " = 1"; //TRUE

	private static final String SORT_BY_AZ = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC ";
	private static final String SORT_BY_DATE_DESC = CallLog.Calls.DATE + " DESC ";
	private static final String SORT_BY_LIMIT = " LIMIT 12";

	/**
	 * The LIMIT goes into the ORDER BY text the provider receives, so the favorites query returns
	 * at most 12 contacts, sorted by display name.
	 */
	private static final String DEFAULT_SORT_ORDER = SORT_BY_AZ + SORT_BY_LIMIT;

	private static final String[] DEFAULT_PROJECTION = { ContactsContract.Contacts._ID };

	private static final Uri DEFAULT_URI_CONTACT = ContactsContract.Contacts.CONTENT_URI;

	/**
	 * Returns numbers of missed calls, newest first. A non-negative curtime keeps only calls dated
	 * after it, in the call log's millisecond dates, and a negative value keeps every missed call.
	 * Any exception is printed and the numbers gathered so far are returned, so an empty list can
	 * mean no matches or a failed query.
	 */
	public ArrayList<String> getMissedCallList(Context context, long curtime) {

		ArrayList<String> resultList = new ArrayList<String>();

		ContentResolver resolver = context.getContentResolver();
		Uri contentUri = CallLog.Calls.CONTENT_URI;

		String[] projection = { CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE };
		String selection = "";
		if (curtime >= 0)
			selection = "date > " + curtime + ") AND ( type = " + CallLog.Calls.MISSED_TYPE;
		else
			selection = "type = " + "\'" + CallLog.Calls.MISSED_TYPE + "\'";

		Log.d("RecommendHandler", "selection = " + selection);

		String[] selectionArgs = null;
		String sortOrder = CallLog.Calls.DATE + " DESC ";
		Cursor result = null;

		try {
			result = resolver.query(contentUri, projection, selection, selectionArgs, sortOrder);
			if (result != null) {
				if (result.getCount() > 0) {
					// The column index is looked up once and reused for every row.
					int numPos = result.getColumnIndex(CallLog.Calls.NUMBER);
					if (result.moveToFirst()) {
						do {
							String number = result.getString(numPos);
							resultList.add(number);
						}while(result.moveToNext());
					}
					result.close();
				}
			}

			if(result != null) {
				result.close();
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return resultList;
	}

	/**
	 * Each starred contact adds its first phone number, in display-name order; a null cursor gives
	 * an empty list.
	 */
	public ArrayList<String> getFavoriteContactList(Context context) {
		ArrayList<String> resultList = new ArrayList<String>();
		ContentResolver resolver = context.getContentResolver();
		String selection = VISIBLE_GROUP_1 + " AND (" + HAS_PHONE_NUMBER + ")" + " AND (" + IS_FAVORITE + ")";
		String[] selectionArgs = null;
		Cursor c = resolver.query(DEFAULT_URI_CONTACT, DEFAULT_PROJECTION, selection, selectionArgs, DEFAULT_SORT_ORDER);

		if (c != null) {
			if (c.getCount() > 0) {
				int idCol = c.getColumnIndex(ContactsContract.Contacts._ID);
				if (c.moveToFirst()) {
					do {
						long id = c.getLong(idCol);
						
				        // Costs one extra provider query for each contact row.
				        ArrayList<DLPhoneNumber> listPhoneNum = getPhoneNumberList(context, id);
						for(int index=0; index<listPhoneNum.size(); index++) {
							resultList.add(listPhoneNum.get(index).getPhoneNumber());
						}
					} while(c.moveToNext());
				}
			}

			c.close();
			c = null;
		}
		return resultList;
	}

	/**
	 * maxCount goes straight into the LIMIT clause. For example, maxCount 5 gives the sort order
	 * "times_contacted DESC LIMIT 5", the five most contacted visible contacts with a phone
	 * number. The null projection requests all columns, but only _ID is read.
	 */
	public ArrayList<String> getFrequentContactList(Context context, int maxCount) {
		ArrayList<String> resultList = new ArrayList<String>();
		ContentResolver resolver = context.getContentResolver();
		String selection = VISIBLE_GROUP_1 + " AND (" + HAS_PHONE_NUMBER + ")" + " ";
		String[] selectionArgs = null;
		
		String sortOrder = ContactsContract.Contacts.TIMES_CONTACTED + " DESC LIMIT " + maxCount;		
		Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, selection, selectionArgs, sortOrder);

		if (c != null) {
			if (c.getCount() > 0) {
				int idCol = c.getColumnIndex(ContactsContract.Contacts._ID);
				if (c.moveToFirst()) {
					do {
						long id = c.getLong(idCol);

				        ArrayList<DLPhoneNumber> listPhoneNum = getPhoneNumberList(context, id);
						for(int index=0; index<listPhoneNum.size(); index++) {
							resultList.add(listPhoneNum.get(index).getPhoneNumber());
						}
					} while(c.moveToNext());
				}
			}

			c.close();
			c = null;
		}	    


		return resultList;
	}

	
	/**
	 * Returns at most one DLPhoneNumber, built from the type and number of the contact's first
	 * phone row. No rows or a null cursor give an empty list. The contact ID is bound as a
	 * selection argument rather than written into the SQL.
	 */
	private ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, long contactId) {
		ContentResolver cr = context.getContentResolver();
		ArrayList<DLPhoneNumber> result = new ArrayList<DLPhoneNumber>();

		Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] {""+contactId} , null);	    
		if (phones != null) {
			if (phones.getCount() > 0) {

				int typeCol = phones.getColumnIndex(Phone.TYPE);
				int numCol = phones.getColumnIndex(Phone.NUMBER);
			
				// Only the first phone number of the contact is taken.
				if(phones.moveToNext()) {
					// A new cursor starts before its first row, so the single moveToNext above
					// lands on row one.
					int type = phones.getInt(typeCol);
					String number = phones.getString(numCol);
					result.add( new DLPhoneNumberImpl(type, number));
				}			
			}

			phones.close();
			phones = null;
		}

	    return result;
	}	
}
