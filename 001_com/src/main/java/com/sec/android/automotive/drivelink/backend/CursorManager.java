package com.sec.android.automotive.drivelink.backend;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Queries the providers through the application's resolver. Each method returns null when the
 * query fails; the caller closes the cursor.
 */
public class CursorManager {

	private static final String TAG = "[CursorManager]";

	/**
	 * Contacts that have at least one phone number.
	 */
	private static final String SELECTION_HAS_PHONE = ContactsContract.Contacts.HAS_PHONE_NUMBER + " > 0";

	private static final String[] CONTACT_PROJECTION = new String[] {ContactsContract.Contacts._ID,
			ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.STARRED,
			ContactsContract.Contacts.TIMES_CONTACTED, ContactsContract.Contacts.PHOTO_URI};

	public static Cursor getCursor(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Context context = DLApplication.getInstance().getApplicationContext();
		try {
			return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		} catch (Exception e) {
			Log.e(TAG, "query " + uri + " failed", e);
			return null;
		}
	}

	public static Cursor getFavoriteCursor() {
		return getCursor(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION,
				SELECTION_HAS_PHONE + " AND " + ContactsContract.Contacts.STARRED + " = 1", null,
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");
	}

	/**
	 * Contacts called or messaged at least once, the most contacted first.
	 */
	public static Cursor getFrequentCursor() {
		return getCursor(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION,
				SELECTION_HAS_PHONE + " AND " + ContactsContract.Contacts.TIMES_CONTACTED + " > 0", null,
				ContactsContract.Contacts.TIMES_CONTACTED + " DESC");
	}

	public static Cursor getAllContactCursor() {
		return getCursor(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION, SELECTION_HAS_PHONE, null,
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");
	}
}
