package com.samsung.plmgen;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The phone numbers of the device's contacts by display name, read from the contacts provider
 * when built. The recognizer grammar writes names in lower case with "_" for spaces; lookups take
 * either form.
 */
public class ContactInfo {
	private static final String TAG = "ContactInfo";

	/**
	 * One entry per phone number of a contact.
	 */
	public static class ContactEntry {
		public String id;
		public String name;
		public String number;

		public ContactEntry(String id, String name, String number) {
			this.id = id;
			this.name = name;
			this.number = number;
		}
	}

	Context mContext;
	private HashMap<String, LinkedList<ContactEntry>> mMap = new HashMap<String, LinkedList<ContactEntry>>();

	public ContactInfo(Context context) {
		mContext = context;
		load();
	}

	private static String key(String name) {
		return name.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
	}

	private void load() {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String name = cursor.getString(1);
				if (name == null || name.trim().isEmpty()) {
					continue;
				}
				String k = key(name);
				LinkedList<ContactEntry> list = mMap.get(k);
				if (list == null) {
					list = new LinkedList<ContactEntry>();
					mMap.put(k, list);
				}
				list.add(new ContactEntry(cursor.getString(0), name, cursor.getString(2)));
			}
		} catch (Exception e) {
			Log.e(TAG, "contacts query failed : " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Every number of the contacts with this name; null when none has it.
	 */
	public List<ContactEntry> lookupContactNumber(String name) {
		if (name == null) {
			return null;
		}
		return mMap.get(key(name));
	}
}
