/*
 * Keeps an in-memory cache of the device's contacts that have at least one phone number, built
 * from the Android contacts provider. It serves contact lists, searches, number lookups and photos
 * from that cache or straight from the provider. initialize starts an InitThread, which calls
 * initializeCaches while holding mContactCacheUpdate; rescanContactDB rebuilds the cache the same
 * way, and refreshContactInfo replaces a single entry. terminate cancels a build that has not
 * started yet and sets both caches to null, so no cache reader may be called after it. Favourite
 * contacts are stored as contact ids in a local SQLite table and resolved against the cache.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentBaseHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLInboxImpl;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uses two locks: synchronized methods lock on this, and cache builds also take
 * mContactCacheUpdate. Every path that holds both takes mContactCacheUpdate first (InitThread.run,
 * rescanContactDB, terminate), and new code should keep that order.
 */
public class ContactDataHandler extends ContentBaseHandler {

	public static final int MAX_PHONE_SUGGESTIONS = 12;
	private static final String TAG = ContactDataHandler.class.getSimpleName();
	/**
	 * The loader thread created by the most recent initialize call. terminate uses it to cancel a
	 * build that has not yet taken the lock.
	 */
	private InitThread initThread;

	/**
	 * Held for the whole cache build, so terminate and rescanContactDB wait for a running build to
	 * finish instead of interleaving with it.
	 */
	private Object mContactCacheUpdate = new Object();
	/**
	 * Contact id to contact. SparseArray keeps its keys sorted, so valueAt(i) walks contacts in
	 * ascending id order, not in the display-name order of the query. Set to null by
	 * finalizeCaches.
	 */
	private volatile SparseArray<DLContactImp> mContactCache = new SparseArray<DLContactImp>();
	/**
	 * Maps each non-empty phone number string, exactly as the provider stores it, to its contact
	 * id. If two contacts share a number, the contact with the higher id wins, because put
	 * overwrites and the index loop runs in ascending id order.
	 */
	private HashMap<String, Integer> mContactIdHashmapWithPhoneNumber = new HashMap<String, Integer>();
	/**
	 * Created in initialize. Each favourite method opens a database through it and then closes the
	 * helper again.
	 */
	private DLFavoriteContactDBOpenHelper mDbHelper = null;

	/**
	 * Runs one cache build on its own thread. The stop flag is checked both before and after
	 * taking the lock, so a stopThread call made while the thread waits for the lock (for example
	 * by terminate, which holds it) skips the build.
	 */
	private class InitThread extends Thread {
		private boolean m_bStopped;
		private Context mContext;

		public InitThread(String name, Context context) {
			super(name);
			mContext = context;
			m_bStopped = false;
		}

		/**
		 * Only prevents a build that has not begun. A build already inside initializeCaches runs
		 * to completion.
		 */
		public void stopThread() {
			m_bStopped = true;
		}

		private boolean isStopped() {
			return m_bStopped;
		}

		@Override
		public void run() {
			if (isStopped() == false) {
				Log.d("CDH", "initiazlieCaches : before sync");
				synchronized (mContactCacheUpdate) {
					// Checked again after acquiring the lock, because terminate may have set the
					// flag while this thread was blocked on it.
					if (isStopped() == false) {
						Log.d("CDH", "initiazlieCaches : after sync");
						long startTime = System.currentTimeMillis();
						initializeCaches(mContext);
						long endTime = System.currentTimeMillis();
						Log.d("CDH", "ContactDataHandler initiazlieCaches time : " + (endTime - startTime));
					}
				}

				Log.d("CDH", "initiazlieCaches : end sync");
			}
		}
	}

	@Override
	public boolean initialize(Context context) {
		initThread = new InitThread("InitContactCache", context);
		initThread.start();
		mDbHelper = new DLFavoriteContactDBOpenHelper(context);
		return true;
	}

	@Override
	public void terminate(Context context) {
		// Waits for any running build by taking the lock, then stops the pending thread and drops
		// the caches.
		Log.d("CDH", "terminate : before sync");
		synchronized (mContactCacheUpdate) {
			Log.d("CDH", "terminate : after sync");
			if (initThread != null) {
				initThread.stopThread();
			}

			finalizeCaches();
		}
		Log.d("CDH", "terminate : end sync");
	}

	/**
	 * Rebuilds from scratch in three provider passes: contact rows, then phone numbers, then
	 * structured names. It then builds the number-to-id index from the filled contacts.
	 */
	private synchronized void initializeCaches(Context context) {
		mContactCache.clear();
		mContactIdHashmapWithPhoneNumber.clear();
		buildContactCacheWireFrame(context);
		// The fill passes are skipped on an empty cache, since they would otherwise run a query
		// with an empty IN () list.
		if (mContactCache.size() > 0) {
			fillPhoneNumberIntoContactCache(context);
			fillFirstGivenNameIntoContactCache(context);
		}


		// Indexes every non-empty number of every contact. Contact ids are narrowed to int to
		// match the map's value type.
		int nCount = mContactCache.size();
		for (int i=0; i<nCount; i++) {
			DLContact item = mContactCache.valueAt(i);
			ArrayList<DLPhoneNumber> list = item.getPhoneNumberList();
			if (list != null) {
				int nCount2 = list.size();
				for (int j=0; j<nCount2; j++) {
					DLPhoneNumber item2 = list.get(j);
					if (item2 != null) {
						String szPhoneNumber = item2.getPhoneNumber();
						if (szPhoneNumber != null && szPhoneNumber.length() > 0) {
							mContactIdHashmapWithPhoneNumber.put(szPhoneNumber, (int)item.getContactId());
						}
					}
				}
			}
		}
	}

	/**
	 * After this, both fields are null and every method that reads them would throw, so it must be
	 * the last call on the handler.
	 */
	private synchronized void finalizeCaches() {

		mContactIdHashmapWithPhoneNumber.clear();
		mContactIdHashmapWithPhoneNumber = null;

		mContactCache.clear();
		mContactCache = null;
	}

	/**
	 * Creates one DLContactImp per contact with HAS_PHONE_NUMBER > 0, carrying only id, display
	 * name and phonetic name. The query sorts by name, but the SparseArray stores entries by id.
	 * Column indexes are looked up once before the row loop.
	 */
	private void buildContactCacheWireFrame(Context context) {
		ContentResolver resolver = context.getContentResolver();

		final String[] PROJECTION = new String[] {
				Contacts._ID,
				Contacts.DISPLAY_NAME,
				Contacts.PHONETIC_NAME
		};

		final String SELECTION = Contacts.HAS_PHONE_NUMBER + " > 0 ";
		final String SORT_ORDER = Contacts.DISPLAY_NAME + " ASC ";

		Cursor cursor = resolver.query(Contacts.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);


		if (cursor != null) {
			Log.d("CDH", "buildContactCacheWireFrame : cur len =" + cursor.getCount());

			if (cursor.moveToFirst()) {
				int id_column_index = cursor.getColumnIndex(Contacts._ID);
				int name_column_index = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
				int phonetic_name_column_index = cursor.getColumnIndex(Contacts.PHONETIC_NAME);

				do {
					int id = cursor.getInt(id_column_index);
					String displayName = cursor.getString(name_column_index);
					String phonetic_name = cursor.getString(phonetic_name_column_index);

					mContactCache.put(id, new DLContactImp(id, displayName, phonetic_name));
				} while (cursor.moveToNext());
			}

			cursor.close();
		}
	}

	/**
	 * Labels only provider types 1, 2 and 3 (TYPE_HOME, TYPE_MOBILE, TYPE_WORK). Every other type,
	 * including the -1 "not found" result, returns null.
	 */
	public String getPhoneNumberTypeName(Context context, String szPhoneNumber) {
		String szRet = null;

		int type = getPhoneNumberType(context, szPhoneNumber);

		switch (type) {
		case 1:
			szRet = "Home";
			break;

		case 2:
			szRet = "Mobile";
			break;

		case 3:
			szRet = "Work";
			break;

		default:
			break;
		}

		return szRet;
	}

	/**
	 * Resolves the owning contact through PhoneLookup, reads all of that contact's numbers, and
	 * returns the TYPE of the first one equal to the input once dashes and spaces are removed. For
	 * example, "010-1234 5678" matches "01012345678", but "(010)12345678" does not. Returns -1
	 * when nothing matches or any exception is thrown.
	 */
	public int getPhoneNumberType(Context context, String szPhoneNumber)
	{
		int type = -1;

		try {
			int contactId = getContactIDFromPhoneNumber(context, szPhoneNumber);
			ContentResolver contResolver = context.getContentResolver();

			String[] PROJECTION = new String[] {
					Phone.CONTACT_ID,
					Phone.TYPE,
					Phone.NUMBER
			};

			String SELECTION = Phone.CONTACT_ID + " = ? ";
			String SORT_ORDER = Phone.CONTACT_ID;

			Cursor cursor = contResolver.query(CommonDataKinds.Phone.CONTENT_URI, PROJECTION, SELECTION, new String[]{""+contactId}, SORT_ORDER);


			if(cursor != null){
				if(cursor.moveToFirst()){
					int type_column_index = cursor.getColumnIndex(Phone.TYPE);
					int phone_number_column_index = cursor.getColumnIndex(Phone.NUMBER);
					// Normalised only once, before the loop, so each row's number is compared
					// against the same stripped input.
					szPhoneNumber = szPhoneNumber.replace("-", "").replace(" ", "").trim();

					do {
						String phoneNumber = cursor.getString(phone_number_column_index).replace("-", "").replace(" ", "").trim();
						if (phoneNumber.equals(szPhoneNumber)) {
							type = cursor.getInt(type_column_index);
							break;
						}
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
		} catch (Exception e) {
			type = -1;
		}

		return type;
	}

	/**
	 * Adds phone numbers to the cached contacts in windows of 500 cache positions, so no single
	 * query binds more than 500 id arguments. With 1203 contacts the windows are [0,500),
	 * [500,1000) and [1000,1203). The loop stops after the third window, because endOffset 1203 is
	 * not less than the size.
	 */
	private void fillPhoneNumberIntoContactCache(Context context) {
		ContentResolver contResolver = context.getContentResolver();

		int diffValue = 500;


		int startOffset = 0;
		int endOffset = startOffset + diffValue;

		do {
			int i = 0;
			endOffset = startOffset + diffValue;

			// Clamps the last window to the cache size, so valueAt never goes past the end.
			if (mContactCache.size() < endOffset) {
				endOffset = mContactCache.size();
			}

			String szSubquery[] = new String[endOffset - startOffset];

			for (i=startOffset; i<endOffset; i++) {
				DLContactImp item = mContactCache.valueAt(i);
				szSubquery[i - startOffset] = "" + item.getContactId();
			}

			// The placeholder count must equal szSubquery.length, because the query binds each id
			// string to one "?".
			String szWhereInSubQuery = getSQLWhereInSubQuery(szSubquery.length);

			String[] PROJECTION = new String[] {
					Phone.CONTACT_ID,
					Phone.TYPE,
					Phone.NUMBER
			};
			String SELECTION = Phone.CONTACT_ID + " IN (" + szWhereInSubQuery + ") ";
			String SORT_ORDER = Phone.CONTACT_ID;

			Cursor cursor = contResolver.query(CommonDataKinds.Phone.CONTENT_URI, PROJECTION, SELECTION, szSubquery, SORT_ORDER);



			if(cursor != null){
				Log.d("CDH", "fillPhoneNumberIntoContactCache : cur len = " + cursor.getCount());

				if(cursor.moveToFirst()){
					int id_column_index = cursor.getColumnIndex(Phone.CONTACT_ID);
					int type_column_index = cursor.getColumnIndex(Phone.TYPE);
					int phone_number_column_index = cursor.getColumnIndex(Phone.NUMBER);

					do {
						int id = cursor.getInt(id_column_index);
						int type = cursor.getInt(type_column_index);
						String phoneNumber = cursor.getString(phone_number_column_index);

						// Looks the contact up by id rather than by position, because rows come
						// back sorted by contact id, not in window order.
						DLContactImp item = mContactCache.get(id);
						if (item != null) {
							// Appends, so each contact gains one entry per provider row. The build
							// starts from fresh DLContactImp objects, so numbers from earlier
							// builds are not carried over.
							item.addPhoneNumber(new DLPhoneNumberImpl(type, phoneNumber));
						}
					} while (cursor.moveToNext());
				}

				cursor.close();
			}

			startOffset += diffValue;

		} while (endOffset < mContactCache.size());
	}

	/**
	 * Fills first (given) and last (family) names using the same 500-id windows as the phone pass,
	 * reading Data rows of the StructuredName mimetype only. If a contact has several such rows,
	 * the last row returned overwrites the others.
	 */
	private void fillFirstGivenNameIntoContactCache(Context context) {
		ContentResolver contResolver = context.getContentResolver();

		int diffValue = 500;

		int startOffset = 0;
		int endOffset = startOffset + diffValue;

		do {
			int i = 0;
			endOffset = startOffset + diffValue;

			if (mContactCache.size() < endOffset) {
				endOffset = mContactCache.size();
			}

			String szSubquery[] = new String[endOffset - startOffset];

			for (i=startOffset; i<endOffset; i++) {
				DLContactImp item = mContactCache.valueAt(i);
				szSubquery[i - startOffset] = "" + item.getContactId();
			}

			String szWhereInSubQuery = getSQLWhereInSubQuery(szSubquery.length);

			String[] PROJECTION = new String[] {
					Phone.CONTACT_ID,
					StructuredName.FAMILY_NAME,
					StructuredName.GIVEN_NAME
			};

			String SELECTION = ContactsContract.Data.MIMETYPE + " = '" + StructuredName.CONTENT_ITEM_TYPE + "' AND " + Phone.CONTACT_ID + " IN (" + szWhereInSubQuery + ") ";
			String SORT_ORDER = Phone.CONTACT_ID;

			Cursor cursor = contResolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION, SELECTION, szSubquery, SORT_ORDER);



			// An empty result only closes the cursor; contacts in that window keep whatever names
			// they already had.
			if(cursor != null && cursor.getCount() > 0){
				Log.d("CDH", "fillFirstGivenNameIntoContactCache : cur len = " + cursor.getCount());

				if(cursor.moveToFirst()){
					int id_column_index = cursor.getColumnIndex(Phone.CONTACT_ID);
					int family_name_index = cursor.getColumnIndex(StructuredName.FAMILY_NAME);
					int given_name_index = cursor.getColumnIndex(StructuredName.GIVEN_NAME);

					do {
						int id = cursor.getInt(id_column_index);
						String family_name = cursor.getString(family_name_index);
						String given_name = cursor.getString(given_name_index);

						DLContactImp item = mContactCache.get(id);
						if (item != null) {
							item.setFirstName(given_name);
							item.setLastName(family_name);
						}
					} while (cursor.moveToNext());
				}

				cursor.close();
			} else if (cursor != null) {
				cursor.close();
			}

			startOffset += diffValue;

		} while (endOffset < mContactCache.size());
	}

	/**
	 * Builds a comma-separated list of "?" placeholders: 3 gives "?,?,?" and 0 gives "". The
	 * capacity of 2 × count covers the 2n-1 characters.
	 */
	private String getSQLWhereInSubQuery(int recordCount) {
		StringBuilder builder = new StringBuilder(recordCount * 2);

		for (int i = 0; i < recordCount; i++) {
			if (i > 0) {
				builder.append(",");
			}

			builder.append("?");
		}

		return builder.toString();
	}

	/**
	 * Refreshes names first and then phone numbers of the given items in place. The list must hold
	 * DLContactImp objects, because both passes cast to that type.
	 */
	public void rescanContactList(Context context, ArrayList<DLContact> list) {
		updateContactNameInList(context, list);
		updatePhoneNumberInList(context, list);
	}

	/**
	 * Re-reads DISPLAY_NAME for every item in one IN query. Items whose contact the provider no
	 * longer returns keep their old name.
	 */
	public void updateContactNameInList(Context context, ArrayList<DLContact> list) {
		if (list == null || list.size() == 0) return;

		ContentResolver contResolver = context.getContentResolver();

		String szSubquery[] = new String[list.size()];
		int i = 0;
		for (i=0; i<list.size(); i++) {
			DLContactImp item = (DLContactImp)list.get(i);
			if (item == null) {
				continue;
			}
			szSubquery[i] = "" + item.getContactId();
		}

		String szWhereInSubQuery = getSQLWhereInSubQuery(szSubquery.length);

		final String[] PROJECTION = new String[] {
				Contacts._ID,
				Contacts.DISPLAY_NAME
		};

		final String SELECTION = Contacts._ID + " IN (" + szWhereInSubQuery + ") ";

		Cursor cursor = contResolver.query(Contacts.CONTENT_URI, PROJECTION, SELECTION, szSubquery, null);


		if (cursor != null) {
			Log.d("CDH", "updateContactNameInList : cur len =" + cursor.getCount());

			if (cursor.moveToFirst()) {
				int id_column_index = cursor.getColumnIndex(Contacts._ID);
				int name_column_index = cursor.getColumnIndex(Contacts.DISPLAY_NAME);

				do {
					long id = cursor.getLong(id_column_index);
					String displayName = cursor.getString(name_column_index);

					// Does a linear search of the list for each row, so the cost is rows × list
					// size.
					updateContactDisplayName(list, id, displayName);
				} while (cursor.moveToNext());
			}

			cursor.close();
		}
	}

	/**
	 * Updates only the first item with a matching id; a later duplicate of the same contact keeps
	 * its old name.
	 */
	public void updateContactDisplayName(ArrayList<DLContact> list, long contactId, String displayName) {
		if (list == null || list.size() == 0) {
			return;
		}

		for (int i=0; i<list.size(); i++) {
			DLContactImp item = (DLContactImp)list.get(i);

			if (item == null) {
				continue;
			}

			if (item.getContactId() == contactId) {
				item.setDisplayName(displayName);
				break;
			}
		}
	}

	/**
	 * Each item's numbers are cleared, then refilled from the provider.
	 */
	public void updatePhoneNumberInList(Context context, ArrayList<DLContact> list) {
		// A missing context is rejected here, along with a null or empty list.
		if (context == null || list == null || list.size() == 0) return;

		ContentResolver contResolver = context.getContentResolver();

		String szSubquery[] = new String[list.size()];
		int i = 0;
		for (i=0; i<list.size(); i++) {
			DLContactImp item = (DLContactImp)list.get(i);

			if (item == null) {
				continue;
			}

			// Clearing happens in the same loop that collects the ids, so every non-null item is
			// reset before any number is added back.
			item.setPhoneNumberList(null);
			szSubquery[i] = "" + item.getContactId();
		}

		String szWhereInSubQuery = getSQLWhereInSubQuery(szSubquery.length);

		final String[] PROJECTION = new String[] {
				Phone.CONTACT_ID,
				Phone.TYPE,
				Phone.NUMBER
		};
		// Numbers come back sorted by contact id. Each row is routed to its item by id through
		// addContactPhoneNumber.
		final String SELECTION = Phone.CONTACT_ID + " IN (" + szWhereInSubQuery + ") ";
		final String SORT_ORDER = Phone.CONTACT_ID;

		Cursor cursor = contResolver.query(CommonDataKinds.Phone.CONTENT_URI, PROJECTION, SELECTION, szSubquery, SORT_ORDER);



		if(cursor != null){
			Log.d("CDH", "updatePhoneNumberInList : cur len =" + cursor.getCount());

			if(cursor.moveToFirst()){
				int id_column_index = cursor.getColumnIndex(Phone.CONTACT_ID);
				int type_column_index = cursor.getColumnIndex(Phone.TYPE);
				int phone_number_column_index = cursor.getColumnIndex(Phone.NUMBER);

				do {
					long id = cursor.getLong(id_column_index);
					int type = cursor.getInt(type_column_index);
					String phoneNumber = cursor.getString(phone_number_column_index);
					addContactPhoneNumber(list, id, type, phoneNumber);
				} while (cursor.moveToNext());
			}

			cursor.close();
		}
	}

	/**
	 * Appends the number to the first item whose id matches; numbers for ids not in the list are
	 * dropped.
	 */
	public void addContactPhoneNumber(ArrayList<DLContact> list, long contactId, int type, String phoneNumber) {
		if (list == null || list.size() == 0) return;

		for (int i=0; i<list.size(); i++) {
			DLContactImp item = (DLContactImp)list.get(i);

			if (item == null) {
				continue;
			}

			if (item.getContactId() == contactId) {
				item.addPhoneNumber(new DLPhoneNumberImpl(type, phoneNumber));
				break;
			}
		}
	}

	/**
	 * Replaces one cache entry with a freshly read contact, then fills its numbers and names with
	 * single-id queries. Unlike the full build, the selection has no HAS_PHONE_NUMBER filter, so a
	 * contact without numbers is still put in the cache. A contact deleted from the provider
	 * returns no row, so its old entry stays. mContactIdHashmapWithPhoneNumber is not updated
	 * here.
	 */
	public synchronized void refreshContactInfo(Context context, long dlContactId) {
		ContentResolver resolver = context.getContentResolver();

		final String[] PROJECTION = new String[] {
				Contacts._ID,
				Contacts.DISPLAY_NAME,
				Contacts.PHONETIC_NAME
		};

		final String SELECTION = Contacts._ID + " = " + dlContactId;

		Cursor cursor = resolver.query(Contacts.CONTENT_URI, PROJECTION, SELECTION, null, null);


		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int id_column_index = cursor.getColumnIndex(Contacts._ID);
				int name_column_index = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
				int phonetic_name_column_index = cursor.getColumnIndex(Contacts.PHONETIC_NAME);

				do {
					int id = cursor.getInt(id_column_index);
					// Removing first and then putting a new object means holders of the old
					// DLContactImp no longer see cache updates for this contact.
					mContactCache.remove(id);
					String displayName = cursor.getString(name_column_index);
					String phonetic_name = cursor.getString(phonetic_name_column_index);
					mContactCache.put(id, new DLContactImp(id, displayName, phonetic_name));
					fillPhoneNumberIntoContactCache(context, id);
					fillFirstGivenNameIntoContactCache(context, id);
				} while (cursor.moveToNext());
			}

			cursor.close();
		}
	}

	/**
	 * Takes mContactCacheUpdate before initializeCaches takes this, the same lock order InitThread
	 * uses, and blocks the caller for the whole rebuild.
	 */
	public void rescanContactDB(Context context) {
		synchronized (mContactCacheUpdate) {
			initializeCaches(context);
		}
	}

	/**
	 * Contact id to that contact's phone numbers, filled by getPhoneNumberIntoContactCache.
	 */
	private HashMap<Integer, ArrayList<DLPhoneNumber>> mContactImplCache;
	/**
	 * Contact id to its family and given name, filled by getFirstGivenNameIntoContactCache.
	 */
	private HashMap<Integer, NameMap> mContactNameCache;

	/**
	 * Contact id to its deduplicated number list, created on the first loadPhoneNumberListToCache
	 * call and then only added to.
	 */
	private HashMap<Integer, ArrayList<DLPhoneNumber>> mPhoneNumberContactCache;

	/**
	 * Reads every phone row in one unfiltered query and groups the numbers into a new list per
	 * contact id, in provider row order. A fresh map replaces any earlier one on each call.
	 */
	private void getPhoneNumberIntoContactCache(Context context) {
		ContentResolver contResolver = context.getContentResolver();

		mContactImplCache = new HashMap<Integer, ArrayList<DLPhoneNumber>>();

		String[] PROJECTION = new String[] {
				Phone.CONTACT_ID,
				Phone.TYPE,
				Phone.NUMBER
		};

		String SORT_ORDER = Phone.CONTACT_ID;

		Cursor cursor = contResolver.query(CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, SORT_ORDER);



		if(cursor != null && cursor.getCount() > 0){
			Log.d("CDH", "getPhoneNumberIntoContactCache : cur len = " + cursor.getCount());

			if(cursor.moveToFirst()){
				mContactImplCache = new HashMap<Integer, ArrayList<DLPhoneNumber>>();
				int id_column_index = cursor.getColumnIndex(Phone.CONTACT_ID);
				int type_column_index = cursor.getColumnIndex(Phone.TYPE);
				int phone_number_column_index = cursor.getColumnIndex(Phone.NUMBER);

				do {
					int id = cursor.getInt(id_column_index);
					int type = cursor.getInt(type_column_index);
					String phoneNumber = cursor.getString(phone_number_column_index);

					ArrayList<DLPhoneNumber> item = mContactImplCache.get(id);
					if (item == null) {
						ArrayList<DLPhoneNumber> newItem = new ArrayList<DLPhoneNumber>();
						newItem.add(new DLPhoneNumberImpl(type, phoneNumber));
						mContactImplCache.put(id, newItem);
					} else {
						item.add(new DLPhoneNumberImpl(type, phoneNumber));
					}
				} while (cursor.moveToNext());
			}
		} else if (cursor != null){
			cursor.close();
		}

		cursor.close();
	}


	/**
	 * Builds a new NameMap per contact id from StructuredName rows. When a contact has more than
	 * one row, later rows overwrite both names.
	 */
	private void getFirstGivenNameIntoContactCache(Context context) {
		mContactNameCache = new HashMap<Integer, NameMap>();

		ContentResolver contResolver = context.getContentResolver();

		String[] PROJECTION = new String[] {
				Phone.CONTACT_ID,
				StructuredName.FAMILY_NAME,
				StructuredName.GIVEN_NAME
		};

		String SELECTION = ContactsContract.Data.MIMETYPE + " = '" + StructuredName.CONTENT_ITEM_TYPE + "'";
		String SORT_ORDER = Phone.CONTACT_ID;

		Cursor cursor = contResolver.query(CommonDataKinds.Phone.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);



		if(cursor != null && cursor.getCount() > 0){
			Log.d("CDH", "getFirstGivenNameIntoContactCache : cur len = " + cursor.getCount());

			if(cursor.moveToFirst()){
				int id_column_index = cursor.getColumnIndex(Phone.CONTACT_ID);
				int family_column_index = cursor.getColumnIndex(StructuredName.FAMILY_NAME);
				int given_column_index = cursor.getColumnIndex(StructuredName.GIVEN_NAME);

				do {
					int id = cursor.getInt(id_column_index);
					String familyName = cursor.getString(family_column_index);
					String givenName = cursor.getString(given_column_index);


					NameMap item = mContactNameCache.get(id);
					if (item == null) {
						NameMap newItem = new NameMap(familyName, givenName);
						mContactNameCache.put(id, newItem);
					} else {
						item.setFamilyName(familyName);
						item.setGivenName(givenName);
					}
				} while (cursor.moveToNext());
			}

			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Single-contact form of the name fill, used by refreshContactInfo. The int id is written
	 * straight into the IN clause instead of being bound.
	 */
	private void fillFirstGivenNameIntoContactCache(Context context, int contactId) {
		ContentResolver contResolver = context.getContentResolver();

		String[] PROJECTION = new String[] {
				Phone.CONTACT_ID,
				StructuredName.FAMILY_NAME,
				StructuredName.GIVEN_NAME
		};

		String SELECTION = ContactsContract.Data.MIMETYPE + " = '" + StructuredName.CONTENT_ITEM_TYPE + "' AND " + Phone.CONTACT_ID + " IN (" + contactId + ") ";
		String SORT_ORDER = Phone.CONTACT_ID;

		Cursor cursor = contResolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);


		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToFirst()){
				int id_column_index = cursor.getColumnIndex(Phone.CONTACT_ID);
				int family_column_index = cursor.getColumnIndex(StructuredName.FAMILY_NAME);
				int given_column_index = cursor.getColumnIndex(StructuredName.GIVEN_NAME);

				do {
					int id = cursor.getInt(id_column_index);
					String familyName = cursor.getString(family_column_index);
					String givenName = cursor.getString(given_column_index);

					DLContactImp dlContactImp = mContactCache.get(id);
					if (dlContactImp != null) {
						dlContactImp.setFirstName(givenName);
						dlContactImp.setLastName(familyName);
					}
				} while (cursor.moveToNext());
			}

			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Single-contact form of the number fill, used by refreshContactInfo. It appends to the entry
	 * that refreshContactInfo has just created, so the numbers are not doubled.
	 */
	private void fillPhoneNumberIntoContactCache(Context context, int contactId) {
		ContentResolver contResolver = context.getContentResolver();

		String[] PROJECTION = new String[] {
				Phone.CONTACT_ID,
				Phone.TYPE,
				Phone.NUMBER
		};

		String SELECTION = Phone.CONTACT_ID + " IN (" + contactId + ") ";
		String SORT_ORDER = Phone.CONTACT_ID;

		Cursor cursor = contResolver.query(CommonDataKinds.Phone.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);



		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToFirst()){
				int id_column_index = cursor.getColumnIndex(Phone.CONTACT_ID);
				int type_column_index = cursor.getColumnIndex(Phone.TYPE);
				int phone_number_column_index = cursor.getColumnIndex(Phone.NUMBER);

				do {
					int id = cursor.getInt(id_column_index);
					int type = cursor.getInt(type_column_index);
					String phoneNumber = cursor.getString(phone_number_column_index);

					DLContactImp dlContactImp = mContactCache.get(id);
					if (dlContactImp != null) {
						dlContactImp.addPhoneNumber(new DLPhoneNumberImpl(type, phoneNumber));
					}
				} while (cursor.moveToNext());
			}

			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Returns the cached contacts whose ids are stored as favourites of contactType. An id missing
	 * from the cache triggers a full rebuild, once per missing id. If the id is still absent
	 * afterwards, its favourite row of contactType is deleted. The returned items are the
	 * cached objects, and they are rescanned in place before returning.
	 */
	public synchronized ArrayList<DLContact> getFavoriteContactList(Context context, int contactType) {
		ArrayList<DLContact> list = new ArrayList<DLContact>();

		String strQuery = "";
		// contactType is an int, so concatenating it cannot break the SQL.
		strQuery += "WHERE contactType = " + contactType;

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = mDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT contactId FROM TABLE_FAVORITE_CONTACT " + strQuery,
					null
				);
		} catch (Exception e) {
			Log.e(TAG, "getFavoriteContactList DB Exception");
		}

		if (cursor != null) {
			Log.d(TAG, "getFavoriteContactList : cur len = " + cursor.getCount());
			ArrayList<Integer> staleIds = new ArrayList<Integer>();
			while (cursor.moveToNext()) {
				int contactId = cursor.getInt(0);

				DLContact item = mContactCache.get(contactId);

				if (item == null) {
					// Each missing id clears and reloads the whole cache while this lock is held.
					// Items already added to list came from the cache before the reload and are no
					// longer the objects stored in it.
					initializeCaches(context);
					DLContact item2 = mContactCache.get(contactId);
					if (item2 != null) {
						list.add(mContactCache.get(contactId));
					} else {
						// the contact no longer exists, drop it from the favorites
						staleIds.add(contactId);
					}
				} else {
					list.add(item);
				}
			}

			// Stale favourites are deleted only after the read cursor and database are closed, so
			// the table is not changed while its cursor is being read.
			cursor.close();

			db.close();

			for (int staleId : staleIds) {
				deleteFavoriteContact(contactType, staleId);
			}

			// Runs two more provider queries to refresh names and numbers of the returned items in
			// place.
			rescanContactList(context, list);
		}

		mDbHelper.close();

		return list;
	}

	/**
	 * Matches on contactId only, across every contactType, so a contact stored under one type is
	 * reported as existing for all types. A null cursor also counts as existing. An exception
	 * leaves the result false.
	 */
	private synchronized boolean isExistContactInFavorite(DLContact contact) {
		boolean ret = false;

		try {
			SQLiteDatabase db = mDbHelper.getReadableDatabase();

			String strQuery = "";
			strQuery += "WHERE contactId = " + contact.getContactId();

			Cursor cursor = db.rawQuery(
					"SELECT contactId FROM TABLE_FAVORITE_CONTACT " + strQuery,
					null
				);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					ret = true;
				}
			} else {
				ret = true;
			}

			db.close();

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDbHelper.close();

		return ret;
	}

	/**
	 * Returns false for a null contact or one already stored under any type. New rows always get
	 * orderValue 0.
	 */
	public synchronized boolean addFavoriteContact(int contactType, DLContact contact) {
		boolean ret = false;

		if (contact != null) {
			if (isExistContactInFavorite(contact) == false) {
				try {
					SQLiteDatabase db = mDbHelper.getWritableDatabase();

					ContentValues row = new ContentValues();
					row.put("contactId", contact.getContactId());
					row.put("contactType", contactType);
					row.put("orderValue", 0);
					db.insert("TABLE_FAVORITE_CONTACT", null, row);
					db.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				mDbHelper.close();
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Deletes the single row matching both id and type. It is not synchronized itself;
	 * getFavoriteContactList calls it while holding the lock.
	 */
	public void deleteFavoriteContact(int contactType, int contactId) {
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			StringBuilder strFilter = new StringBuilder();
			strFilter.append("contactId = "); strFilter.append(contactId);
			strFilter.append(" AND contactType = "); strFilter.append(contactType);

			db.delete("TABLE_FAVORITE_CONTACT", strFilter.toString(), null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
	}

	/**
	 * Same delete as the int overload, keyed by the contact's own id and made under the handler's
	 * lock.
	 */
	public synchronized void deleteFavoriteContact(int contactType, DLContact contact) {
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			StringBuilder strFilter = new StringBuilder();
			strFilter.append("contactId = "); strFilter.append(contact.getContactId());
			strFilter.append(" AND contactType = "); strFilter.append(contactType);

			db.delete("TABLE_FAVORITE_CONTACT", strFilter.toString(), null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
	}

	/**
	 * maxCount 0 returns the whole cache. A positive value returns the first min(maxCount, size)
	 * contacts in ascending id order: with 50 cached contacts, 10 gives 10 and 80 gives 50. A
	 * negative maxCount fails the size check, so the loop does not run and the list is empty.
	 */
	public synchronized ArrayList<DLContact> getContactList(Context context, int maxCount) {
		ArrayList<DLContact> list = new ArrayList<DLContact>();

		if (maxCount == 0) {
			for (int i=0; i<mContactCache.size(); i++) {
				list.add(mContactCache.valueAt(i));
			}
		} else {
			int count = maxCount;
			if (mContactCache.size() < maxCount) {
				count = mContactCache.size();
			}

			for (int i=0; i<count; i++) {
				list.add(mContactCache.valueAt(i));
			}
		}

		return list;
	}

	/**
	 * Lower-cases both sides and passes each display name to InitialSearcher.checkString. It stops
	 * as soon as maxCount results are found when maxCount is positive; zero or negative means no
	 * limit. A null keyword throws at toLowerCase.
	 */
	public synchronized ArrayList<DLContact> getSearchedContactList(Context context, String keyword, int maxCount) {
		String src = "";
		keyword = keyword.toLowerCase();

		ArrayList<DLContact> list = new ArrayList<DLContact>();

		InitialSearcher.getInstance();

		for (int i=0; i<mContactCache.size(); i++) {
			DLContact item = mContactCache.valueAt(i);

			if (item != null) {
				if (item.getDisplayName() != null) {
					src = item.getDisplayName().toLowerCase();
				} else {
					// A contact without a display name passes src as null to the matcher.
					src = null;
				}
			}

			if (InitialSearcher.getInstance().checkString(src, keyword)) {
				list.add(item);
			}

			if (maxCount > 0 && list.size() >= maxCount) {
				break;
			}
		}

		return list;
	}

	/**
	 * Null or empty input is returned unchanged. A number with no PhoneLookup match leaves
	 * contactId at -1, and getDisplayName then finds no row and returns null.
	 */
	public String getContactDisplayName(Context context, String phonenum)
	{
		if ( phonenum == null || phonenum.length() == 0 )
			return phonenum;
		ContentResolver contentResolver = context.getContentResolver();
		long contactId = -1L;
		Cursor cursor = contentResolver.query(
				Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phonenum)),
				new String[] { PhoneLookup._ID }, null, null, null);

		if (cursor != null) {
			if (cursor.moveToNext()) {
				contactId = cursor.getLong(0);
			}
			cursor.close();
		}

		return getDisplayName(context, contactId);
	}

	/**
	 * Returns DISPLAY_NAME of the first row whose _ID equals the id, or null when there is none.
	 * The null projection reads every column only to look up one.
	 */
	public String getDisplayName(Context context, long idContact)
	{
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(
				Contacts.CONTENT_URI,
				null,
				Contacts._ID + " = ?",
				new String[] { "" + idContact }, null);
		String name = null;

		if(cursor != null){
			int nameColumn = cursor.getColumnIndex( android.provider.ContactsContract.Contacts.DISPLAY_NAME);

			if(cursor.moveToNext()){
				name = cursor.getString(nameColumn);
			}

			cursor.close();
		}

		return name;
	}

	/**
	 * Attaches a contact to each inbox item in place and returns the same list. Each item needs
	 * two provider lookups plus cache reads. A number matching no contact gets a DLContactImp
	 * built from the number only when it equals the device's line-1 number, ignoring case;
	 * otherwise the item's contact is set to null.
	 */
	public ArrayList<DLInbox> getInboxListWithContactData(Context context, ArrayList<DLInbox> list) {
		if (list == null || list.size() == 0) {
			return list;
		}

		for (int i=0; i<list.size(); i++) {
			DLInboxImpl inbox = (DLInboxImpl)list.get(i);
			String strNumber = inbox.getPhoneNumber();

			int contactId = getContactIDFromPhoneNumber(context, strNumber);

			DLContact contact = getContactInfo(context, contactId);

			if (contact == null) {
				if (strNumber != null && strNumber.length() > 0) {
					// getLine1Number may return null, and equalsIgnoreCase(null) is false, so in
					// that case no contact is attached.
					TelephonyManager m_telephonyManager= (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE );
					String myPhoneNumber = m_telephonyManager.getLine1Number();
					if (strNumber.equalsIgnoreCase(myPhoneNumber)) {
						contact = new DLContactImp(strNumber, true);
					}
				}
			} else {
				((DLContactImp)contact).addPhoneNumber(strNumber);
			}

			inbox.setDLContact(contact);
		}

		return list;
	}

	/**
	 * Reads one contact with HAS_PHONE_NUMBER > 0 from the provider, so id -1 or a contact without
	 * numbers gives null. Its numbers come from the cache through getPhoneNumberList, so a contact
	 * not yet cached gets an empty number list.
	 */
	private DLContact getContactInfo(Context context, int contactId) {
		DLContact info = null;
		ContentResolver resolver = context.getContentResolver();

		final String[] PROJECTION = new String[] {
				Contacts._ID,
				Contacts.DISPLAY_NAME,
				Contacts.PHONETIC_NAME
		};

		final String SELECTION = "(" + Contacts.HAS_PHONE_NUMBER
				+ " > 0) AND " + Contacts._ID + " = " + contactId;

		final String SORT_ORDER = Contacts.DISPLAY_NAME + " ASC ";

		Cursor cursor = resolver.query(Contacts.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);


		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int id_column_index = cursor.getColumnIndex(Contacts._ID);
				int name_column_index = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
				int phonetic_name_column_index = cursor.getColumnIndex(Contacts.PHONETIC_NAME);

				do {
					int id = cursor.getInt(id_column_index);
					String displayName = cursor.getString(name_column_index);
					String phonetic_name = cursor.getString(phonetic_name_column_index);

					info = new DLContactImp(id, displayName, phonetic_name);
				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		if (info != null) {
			((DLContactImp)info).setPhoneNumberList(getPhoneNumberList(context, contactId));
		}

		return info;
	}

	/**
	 * Returns null for null, empty or "-2" input and for numbers PhoneLookup cannot match, since
	 * all of these yield -1.
	 */
	public DLContact getContactFromPhoneNumber(Context context, String phoneNumber) {

		int contactId = getContactIDFromPhoneNumber(context, phoneNumber);

		if (contactId < 0) return null;

		return getContactInfo(context, contactId);
	}

	/**
	 * Resolves the first contact whose display name contains displayName, using LIKE, so "%" and
	 * "_" in the input act as wildcards. With no match the id is 0 and the cache lookup usually
	 * yields an empty list.
	 */
	public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, String displayName)
	{
		int contactId = getContactIdFromDisplayName(context, displayName);

		return getPhoneNumberList(context, contactId);
	}

	/**
	 * Builds a deduplicated number list for every cached contact and stores it by id. Each contact
	 * costs one getMainPhoneNumber query, so the total cost grows with the cache size. Contacts
	 * whose number list is null get no entry. An exception ends the loop but keeps the entries
	 * already stored.
	 */
	public void loadPhoneNumberListToCache(Context context) {
		if (mPhoneNumberContactCache == null) {
			mPhoneNumberContactCache = new HashMap<Integer, ArrayList<DLPhoneNumber>>();
		}
		ArrayList<DLPhoneNumber> list;
		try {
			for (int i=0; i< mContactCache.size(); i++) {
				list = new ArrayList<DLPhoneNumber>();

				int contactId = mContactCache.keyAt(i);
				DLContact item = mContactCache.valueAt(i);
				String mainPhone = getMainPhoneNumber(context,contactId);
				if (item != null) {
					ArrayList<DLPhoneNumber> contactList = item.getPhoneNumberList();
					if (contactList != null) {
						for (int j=0; j<contactList.size(); j++) {
							DLPhoneNumberImpl contactDLPhoneNumber = (DLPhoneNumberImpl)contactList.get(j);
							if (isDuplicatedPhoneNumber(list, contactDLPhoneNumber) == false) {
								// Called on the cached DLPhoneNumberImpl objects themselves, so
								// the main-number mark also changes the numbers held in
								// mContactCache.
								contactDLPhoneNumber.checkIsMainPhoneNumber(mainPhone);
                                String contactPhoneNumber = contactDLPhoneNumber.getPhoneNumber();
                                // Numbers stored as "-1" or "-2" are left out of the result, after
                                // the main-number check has already run on them.
                                if (contactPhoneNumber.equals("-1") || contactPhoneNumber.equals("-2")) {
                                    continue;
                                }
								list.add(contactDLPhoneNumber);
							}
						}
						mPhoneNumberContactCache.put(contactId,list);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single-contact form of the same filtering. It always returns a list, possibly empty, and
	 * never null; exceptions are printed and the partial list is returned. Example:
	 * "010-1234-5678" followed by "01012345678" keeps only the first, because they are equal after
	 * stripSeparators.
	 */
	public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, int contactId) {
		ArrayList<DLPhoneNumber> list = new ArrayList<DLPhoneNumber>();
		try {
			DLContact item = mContactCache.get(contactId);
			String mainPhone = getMainPhoneNumber(context,contactId);
			if (item != null) {
				ArrayList<DLPhoneNumber> contactList = item.getPhoneNumberList();
				if (contactList != null) {
					for (int j=0; j<contactList.size(); j++) {
						DLPhoneNumberImpl contactDLPhoneNumber = (DLPhoneNumberImpl)contactList.get(j);
						if (isDuplicatedPhoneNumber(list, contactDLPhoneNumber) == false) {
							contactDLPhoneNumber.checkIsMainPhoneNumber(mainPhone);
                            String contactPhoneNumber = contactDLPhoneNumber.getPhoneNumber();
                            if (contactPhoneNumber.equals("-1") || contactPhoneNumber.equals("-2")) {
                                continue;
                            }
							list.add(contactDLPhoneNumber);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads every data row of the contact and returns NUMBER from the last row whose
	 * IS_SUPER_PRIMARY is 1, or null if no row is marked.
	 */
	private String getMainPhoneNumber(Context context,long contactId) {

		String phone = null;

		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.android.contacts/contacts/" + contactId + "/data");
		Cursor cursor = cr.query(uri, null, null,null, null);

		if(cursor != null){
			if (cursor.moveToFirst()) {
				do {

					int mSuperPrimaryColumnIndex = cursor.getColumnIndex(Phone.IS_SUPER_PRIMARY);
					int mPhoneNumberIndex = cursor.getColumnIndex(Phone.NUMBER);

					int isDefault = cursor.getInt(mSuperPrimaryColumnIndex);
					String tempNumber = cursor.getString(mPhoneNumberIndex);

					if (isDefault == 1) {
						phone = tempNumber;
					}

				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		return phone;
	}

	/**
	 * Compares numbers with separators removed, ignoring case. A null list or item counts as a
	 * duplicate, so callers skip it.
	 */
	private boolean isDuplicatedPhoneNumber(ArrayList<DLPhoneNumber> list, DLPhoneNumber item) {
		boolean ret = true;

		if (list != null && item != null) {
			ret = false;
			for (int i=0; i<list.size(); i++) {
				DLPhoneNumber item2 = list.get(i);

				if (item2 != null) {
					String strSrc = PhoneNumberUtils.stripSeparators(item2.getPhoneNumber());
					String strDst = PhoneNumberUtils.stripSeparators(item.getPhoneNumber());

					if (strSrc != null) {
						if (strSrc.equalsIgnoreCase(strDst)) {
							ret = true;
							break;
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Returns the _ID of the first contact whose name contains the text, or 0 when nothing matches
	 * or no cursor comes back.
	 */
	private int getContactIdFromDisplayName(Context context, String displayName) {
		int contactId = 0;

		ContentResolver cr = context.getContentResolver();

		String selection = Contacts.DISPLAY_NAME + " LIKE ?";
		String[] selectionArgs = new String[] { "%" + displayName + "%" };
		String sortOrder = null;
		Cursor cursor = cr.query(Contacts.CONTENT_URI, null, selection, selectionArgs, sortOrder);

		if(cursor != null){
			int contactIdColumn = cursor.getColumnIndex( android.provider.ContactsContract.Contacts._ID);

			if(cursor.moveToNext()){
				contactId = cursor.getInt(contactIdColumn);
			}

			cursor.close();
		}

		return contactId;
	}

	/**
	 * Returns -1 for null, empty or "-2" input, for no match, and for a query that throws.
	 * Otherwise it returns the _ID of the first PhoneLookup row. Uri.encode lets characters such
	 * as "+" or "#" pass as one path segment.
	 */
	public int getContactIDFromPhoneNumber(Context context, String number) {
		if (number == null || number.length() == 0 || number.equals("-2")) {
			return -1;
		}

		int contactId = -1;
		ContentResolver cr = context.getContentResolver();


		try {
			Cursor cursor = cr.query(
					Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
							Uri.encode(number)), new String[] { PhoneLookup._ID },
					null, null, null);

			if(cursor == null){
				return -1;
			}

			if (cursor.moveToNext()) {
				contactId = cursor.getInt(0);
			}

			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("", "[jdoe] ERROR getContactIDFromPhoneNumber");
		}

		return contactId;
	}

	/**
	 * Loads the full-size display photo of a contact synchronously.
	 *
	 * @return The photo Bitmap for the contact, or null if the contact
	 *   doesn't have a display photo.
	 */
	@SuppressWarnings("resource")
	private Bitmap getHighQualityContactImage(Context context, long contactId) {
		// Negative ids, such as the -1 returned by failed lookups, skip the provider query.
		if (contactId < 0) return null;

		Bitmap loadedBitmap = null;

		try {
			ContentResolver cr = context.getContentResolver();
			Uri CONTACT_URI = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			final Uri photoUri = Uri.withAppendedPath(CONTACT_URI, Contacts.Photo.DISPLAY_PHOTO);
			AssetFileDescriptor afd = cr.openAssetFileDescriptor(photoUri, "r");
			if (afd != null) {
				try {
					InputStream inputStream = afd.createInputStream();
					loadedBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} finally {
					afd.close();
				}
			}
		}
		catch (FileNotFoundException e) {
			// the contact has no display photo
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loadedBitmap;
	}

	/**
	 * Decodes the contact's thumbnail from openContactPhotoInputStream. A contact without a photo
	 * gives a null stream, and decodeStream then returns null. Negative ids return null at once.
	 */
	private Bitmap getThumbnailContactImage(Context context, long contactId) {
		if (contactId < 0) return null;

		Bitmap loadedBitmap = null;

		try {
				ContentResolver cr = context.getContentResolver();
				final Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
				InputStream inputStream = Contacts.openContactPhotoInputStream(cr, contactUri);
				loadedBitmap = BitmapFactory.decodeStream(inputStream);
				if (inputStream != null) {
					inputStream.close();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loadedBitmap;
	}

	/**
	 * Tries the full-size display photo first and falls back to the thumbnail. It returns null for
	 * a null item, a negative id or a contact with neither photo. The item must be a DLContactImp.
	 */
	public Bitmap getContactImage(Context context, DLContact item) {
		Bitmap bitImage = null;

		if (item == null) return null;

		try {
			if (item.getContactId() < 0) {
				return null;
			}

			bitImage = getHighQualityContactImage(context, ((DLContactImp) item).getContactId());

			if (bitImage == null) {
				bitImage = getThumbnailContactImage(context, ((DLContactImp) item).getContactId());
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return bitImage;
	}

	/**
	 * Finds the contact by the call's number; an unknown number gives -1, which both image helpers
	 * turn into null.
	 */
	public Bitmap getCallLogImage(Context context,DLCallLog item) {
		Bitmap loadedBitmap = null;

		if (item == null) return null;

		try {
				long contactId = getContactIDFromPhoneNumber(context, item.getPhoneNumber());

				loadedBitmap = getHighQualityContactImage(context, contactId);

				if (loadedBitmap == null) {
					loadedBitmap = getThumbnailContactImage(context, contactId);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loadedBitmap;
	}

	/**
	 * Same photo fallback as getCallLogImage, starting from a raw number; a null number returns
	 * null at once.
	 */
	public Bitmap getContactImageFromPhoneNumber(Context context, String phoneNum) {
		Bitmap loadedBitmap = null;

		if (phoneNum == null) return null;

		try {
				long contactId = getContactIDFromPhoneNumber(context, phoneNum);
				loadedBitmap = getHighQualityContactImage(context, contactId);

				if (loadedBitmap == null) {
					loadedBitmap = getThumbnailContactImage(context, contactId);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loadedBitmap;
	}

	/**
	 * True when at least one contact has a phone number. A null cursor gives false. Only the row
	 * count is used, so the projection and sort order do not affect the result.
	 */
	public boolean hasContactSaved(Context context) {
		boolean hasSaved = false;

		ContentResolver resolver = context.getContentResolver();

		final String[] PROJECTION = new String[] {
				Contacts._ID,
				Contacts.DISPLAY_NAME,
				Contacts.PHONETIC_NAME
		};

		final String SELECTION = Contacts.HAS_PHONE_NUMBER
				+ " > 0";

		final String SORT_ORDER = Contacts.DISPLAY_NAME + " ASC ";

		Cursor cursor = resolver.query(Contacts.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);


		if (cursor != null) {
			if (cursor.getCount() > 0) {
				hasSaved = true;
			} else {
				hasSaved = false;
			}

			cursor.close();
		}

		return hasSaved;
	}

	/**
	 * Mutable family-name and given-name pair, used as the value type of mContactNameCache.
	 */
	static class NameMap {
		String familyName;
		String givenName;

		NameMap(String fName, String gName) {
			familyName = fName;
			givenName = gName;
		}

		String getFamilyName() {
			return familyName;
		}

		String getGivenName() {
			return givenName;
		}

		void setFamilyName(String fName) {
			familyName = fName;
		}

		void setGivenName(String gName) {
			givenName = gName;
		}
	}
}
