package com.sec.android.automotive.drivelink.backend;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.data.DLCallLogs;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts and call log of the phone as the app's screens and voice commands use them. Numbers
 * resolve through the contact cache.
 */
public class ContactDataManager implements IBaseManager {

	private static final String TAG = "[ContactDataManager]";

	/**
	 * Search types of getMatchedBasedContacts: the name, the number, or either.
	 */
	public static final int SEARCH_TYPE_NAME = 1;
	public static final int SEARCH_TYPE_NUMBER = 2;
	public static final int SEARCH_TYPE_ALL = 3;

	private static final String WHATSAPP_ACCOUNT_TYPE = "com.whatsapp";

	private static ContactDataManager mInstance = null;

	private Context mContext = null;
	private ContactCacheManager mContactCacheManager = new ContactCacheManager();

	public static synchronized ContactDataManager getInstance() {
		if (mInstance == null) {
			mInstance = new ContactDataManager();
		}
		return mInstance;
	}

	public static synchronized ContactDataManager getInstance(Context context) {
		ContactDataManager manager = getInstance();
		if (manager.mContext == null && context != null) {
			manager.mContext = context.getApplicationContext();
		}
		return manager;
	}

	private Context getContext() {
		return (mContext != null) ? mContext : DLApplication.getInstance().getApplicationContext();
	}

	@Override
	public void onInitialize() {
	}

	@Override
	public void onAppStarted() {
	}

	@Override
	public void onAppStopped() {
	}

	public ContactCacheManager getContactCacheManager() {
		return mContactCacheManager;
	}

	/**
	 * The cached contact of the number, or null when the number belongs to no contact.
	 */
	public DLContact getContactFromCache(String phoneNumber) {
		return mContactCacheManager.getContact(phoneNumber);
	}

	public DLContact getContactByPhonenumber(String phoneNumber) {
		return getContactFromCache(phoneNumber);
	}

	/**
	 * Never null: for a number of no contact the result has id -1, the number as its name and the
	 * number as its only phone number.
	 */
	public DLContact getDLContactFromPhoneNumber(String phoneNumber) {
		DLContact contact = getContactFromCache(phoneNumber);
		if (contact == null) {
			contact = new DLContact(-1, phoneNumber);
			contact.addPhoneNumber(new DLPhoneNumber(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, phoneNumber));
		}
		return contact;
	}

	public long getContactIDFromPhoneNumber(Context context, String phoneNumber) {
		DLContact contact = getContactFromCache(phoneNumber);
		return (contact != null) ? contact.getmContactId() : -1;
	}

	/**
	 * The line type of the contact's number that matches phoneNumber; TYPE_OTHER when none does.
	 */
	public int getLineTypeByPhoneNumber(String phoneNumber) {
		DLContact contact = getContactFromCache(phoneNumber);
		if (contact != null) {
			for (DLPhoneNumber number : contact.getPhoneNumbers()) {
				if (PhoneNumberUtils.compare(number.getPhoneNumber(), phoneNumber)) {
					return number.getLineType();
				}
			}
		}
		return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
	}

	public ArrayList<DLContact> getContactsfromId(ArrayList<String> ids) {
		ArrayList<DLContact> contacts = new ArrayList<DLContact>();
		if (ids != null) {
			for (String id : ids) {
				try {
					DLContact contact = mContactCacheManager.getContactById(Long.parseLong(id));
					if (contact != null) {
						contacts.add(contact);
					}
				} catch (NumberFormatException e) {
					Log.e(TAG, "getContactsfromId : not an id " + id);
				}
			}
		}
		return contacts;
	}

	/**
	 * Contacts of one list of the contacts screen ("FAVORITES", "FREQUENTLY CONTACTED" or
	 * "CONTACTS", see CursorFactory) with their numbers; at most limit of them unless limit is -1.
	 */
	public List<DLContact> getContacts(String contactType, int limit) {
		List<DLContact> contacts = new ArrayList<DLContact>();
		Cursor cursor = CursorFactory.getCursor(contactType);
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext() && (limit < 0 || contacts.size() < limit)) {
				DLContact contact = mContactCacheManager.getContactById(cursor.getLong(0));
				if (contact != null) {
					contacts.add(contact);
				}
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}

	public int getContactCount() {
		return mContactCacheManager.getAllContacts().size();
	}

	/**
	 * Contacts whose name contains searchName (ignoring case) or one of whose numbers contains it
	 * as digits, as searchType says.
	 */
	public List<DLContact> getMatchedBasedContacts(String searchName, int searchType) {
		return match(mContactCacheManager.getAllContacts(), searchName, searchType);
	}

	/**
	 * Like getMatchedBasedContacts, among the contacts that have a WhatsApp account.
	 */
	public List<DLContact> getWhatsAppNumBasedContacts(String searchName, int searchType) {
		List<DLContact> whatsAppContacts = new ArrayList<DLContact>();
		Cursor cursor = CursorManager.getCursor(ContactsContract.RawContacts.CONTENT_URI,
				new String[] {ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?",
				new String[] {WHATSAPP_ACCOUNT_TYPE}, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DLContact contact = mContactCacheManager.getContactById(cursor.getLong(0));
					if (contact != null && !whatsAppContacts.contains(contact)) {
						whatsAppContacts.add(contact);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return match(whatsAppContacts, searchName, searchType);
	}

	private static List<DLContact> match(List<DLContact> contacts, String searchName, int searchType) {
		List<DLContact> result = new ArrayList<DLContact>();
		if (TextUtils.isEmpty(searchName)) {
			return result;
		}
		String name = searchName.toLowerCase();
		String digits = PhoneNumberUtils.stripSeparators(searchName);
		for (DLContact contact : contacts) {
			boolean matched = false;
			if (searchType != SEARCH_TYPE_NUMBER && contact.getmDisplayName() != null
					&& contact.getmDisplayName().toLowerCase().contains(name)) {
				matched = true;
			}
			if (!matched && searchType != SEARCH_TYPE_NAME && !TextUtils.isEmpty(digits)) {
				for (DLPhoneNumber number : contact.getPhoneNumbers()) {
					String contactDigits = PhoneNumberUtils.normalizeNumber(number.getPhoneNumber());
					if (contactDigits != null && contactDigits.contains(digits)) {
						matched = true;
						break;
					}
				}
			}
			if (matched) {
				result.add(contact);
			}
		}
		return result;
	}

	public Uri getContactImageUriFromContactId(Context context, long contactId) {
		DLContact contact = mContactCacheManager.getContactById(contactId);
		if (contact != null && contact.getPhotoUri() != null) {
			return contact.getPhotoUri();
		}
		return (contactId > 0) ? Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
				ContactsContract.Contacts.Photo.CONTENT_DIRECTORY) : null;
	}

	/**
	 * The newest calls first, at most limit of them unless limit is -1. A number with no contact
	 * keeps the name the call log has for it.
	 */
	public List<DLCallLogs> getCallLogs(int limit) {
		List<DLCallLogs> callLogs = new ArrayList<DLCallLogs>();
		Cursor cursor = CursorManager.getCursor(CallLog.Calls.CONTENT_URI,
				new String[] {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
						CallLog.Calls.TYPE, CallLog.Calls.CACHED_PHOTO_URI},
				null, null, CallLog.Calls.DATE + " DESC");
		if (cursor == null) {
			return callLogs;
		}
		try {
			while (cursor.moveToNext() && (limit < 0 || callLogs.size() < limit)) {
				String number = cursor.getString(1);
				DLContact contact = getContactFromCache(number);
				String name = (contact != null) ? contact.getmDisplayName() : cursor.getString(2);
				DLCallLogs callLog = new DLCallLogs(cursor.getInt(0), number, name, contact, cursor.getLong(3),
						cursor.getInt(4), contact != null, cursor.getString(5));
				if (contact != null) {
					callLog.setLineType(getLineTypeByPhoneNumber(number));
				}
				callLogs.add(callLog);
			}
		} finally {
			cursor.close();
		}
		return callLogs;
	}
}
