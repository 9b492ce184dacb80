package com.sec.android.automotive.drivelink.backend;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every contact with a phone number in memory, by contact id and by number, so numbers of
 * calls and messages resolve to names without a query each. init builds the cache on its own
 * thread; a lookup before it is built builds it on the caller's thread.
 */
public class ContactCacheManager {

	private static final String TAG = "[ContactCacheManager]";

	private static final String[] PHONE_PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.TYPE,
			ContactsContract.CommonDataKinds.Phone.LABEL,
			ContactsContract.CommonDataKinds.Phone.IS_PRIMARY,
			ContactsContract.CommonDataKinds.Phone.STARRED,
			ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
			ContactsContract.RawContacts.ACCOUNT_TYPE};

	private Map<Long, DLContact> mContactsById = new LinkedHashMap<Long, DLContact>();
	private Map<String, DLContact> mContactsByNumber = new LinkedHashMap<String, DLContact>();
	private boolean mIsBuilt = false;
	private InitContactCacheThread mInitThread = null;

	public synchronized void init() {
		if (mInitThread != null) {
			mInitThread.stopThread();
		}
		mInitThread = new InitContactCacheThread("InitContactCacheThread", this);
		mInitThread.start();
	}

	/**
	 * Reads all phone numbers of all contacts. A contact stored on the SIM card gets the location
	 * "SIM".
	 */
	public void buildContactCache() {
		Map<Long, DLContact> byId = new LinkedHashMap<Long, DLContact>();
		Map<String, DLContact> byNumber = new LinkedHashMap<String, DLContact>();
		Cursor cursor = CursorManager.getCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION,
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					long contactId = cursor.getLong(0);
					String number = cursor.getString(2);
					if (TextUtils.isEmpty(number)) {
						continue;
					}
					DLContact contact = byId.get(contactId);
					if (contact == null) {
						contact = new DLContact((int) contactId, cursor.getString(1));
						contact.setFavorite(cursor.getInt(6) == 1);
						String photoUri = cursor.getString(7);
						if (photoUri != null) {
							contact.setPhotoUri(Uri.parse(photoUri));
						}
						String accountType = cursor.getString(8);
						if (accountType != null && accountType.toLowerCase().contains("sim")) {
							contact.setContactLocation("SIM");
						}
						byId.put(contactId, contact);
					}
					DLPhoneNumber phoneNumber = new DLPhoneNumber(cursor.getInt(3), number);
					phoneNumber.setLabel(cursor.getString(4));
					phoneNumber.setIsPrimary(cursor.getInt(5) != 0);
					contact.addPhoneNumber(phoneNumber);
					byNumber.put(normalize(number), contact);
				}
			} finally {
				cursor.close();
			}
		}
		synchronized (this) {
			mContactsById = byId;
			mContactsByNumber = byNumber;
			mIsBuilt = true;
		}
		Log.d(TAG, "buildContactCache : " + byId.size() + " contacts");
	}

	private void buildIfNeeded() {
		if (!mIsBuilt) {
			buildContactCache();
		}
	}

	/**
	 * The contact one of whose numbers matches phoneNumber, however either is formatted; null when
	 * none does.
	 */
	public synchronized DLContact getContact(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return null;
		}
		buildIfNeeded();
		DLContact contact = mContactsByNumber.get(normalize(phoneNumber));
		if (contact == null) {
			for (Map.Entry<String, DLContact> entry : mContactsByNumber.entrySet()) {
				if (PhoneNumberUtils.compare(entry.getKey(), phoneNumber)) {
					return entry.getValue();
				}
			}
		}
		return contact;
	}

	public synchronized DLContact getContactById(long contactId) {
		buildIfNeeded();
		return mContactsById.get(contactId);
	}

	public synchronized List<DLContact> getAllContacts() {
		buildIfNeeded();
		return new ArrayList<DLContact>(mContactsById.values());
	}

	private static String normalize(String phoneNumber) {
		String normalized = PhoneNumberUtils.normalizeNumber(phoneNumber);
		return TextUtils.isEmpty(normalized) ? phoneNumber : normalized;
	}
}
