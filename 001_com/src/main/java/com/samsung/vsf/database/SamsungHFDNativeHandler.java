/*
 * Serves action requests against the phone's own SMS and MMS stores, call log and contacts, and
 * sends SMS through SmsManager. The Object form of dataActionExecutor reads the action string of a
 * ContactData request and runs one query or send routine. It usually returns a ContactData reply
 * whose action is renamed to a matching Reply name. The SVResult form instead fills the parsed
 * ContactData in place and returns a HashMap of display and spoken override text, the data object
 * and an override flag. Messages travel as "{SMS_id}" or "{MMS_id}" placeholders and unknown
 * senders as thread ids; call-log rows travel as the abcd1234 prefix plus the row _ID, which later
 * calls strip to re-query the real number. Fields such as mData, the where-clause builders and the
 * two pattern strings are shared between calls, and the entry points or readers set or clear them
 * before use.
 */
package com.samsung.vsf.database;

import com.samsung.vsf.database30.StringUtils;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.ContactGroupData;
import com.samsung.vsf.sharedlib.database.MessageData;
import com.samsung.vsf.sharedlib.database.NotificationDataConstants;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.AppUtility;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SamsungHFDNativeHandler implements NativeDataHandler {

	private final String TAG = "SamsungHFDNativeHandler";

	/**
	 * Labels compared case-insensitively against the text from Phone.getTypeLabel. Under the zh-CN
	 * locale, performAvoidanceLogic and getPhoneNoFilledList replace a match with the matching
	 * R.string resource. A label that getTypeLabel returns in another language matches none of
	 * them and is kept as is.
	 */
	private static final String WORK_FAX_STR = "Work Fax";

	private static final String HOME_FAX_STR = "Home Fax";

	private static final String PAGER_STR = "Pager";

	private static final String WORK_STR = "Work";

	private static final String HOME_STR = "Home";

	private static final String MOBILE_STR = "Mobile";

	private static final String OTHER_STR = "Other";

	private static final String CALLBACK_STR = "Callback";

	/**
	 * Request being served by the Object form of dataActionExecutor, set at its start. redial()
	 * replaces it with a new ContactData, so after a redial it no longer holds the request.
	 */
	private ContactData mData = null;

	/**
	 * Application context from N66_CommonHandler, taken once in the constructor; the message
	 * routines return null data when it is null.
	 */
	private Context mContext;
	/**
	 * Selection arguments collected by buildWhereClause. unreadMessagesForSpecificContact clears
	 * it together with mWhereCaluse, so each query's placeholders and arguments stay paired one to
	 * one.
	 */
	private ArrayList<String> argSelectionArray = new ArrayList<String>();

	private final String SMSADDRESS = "address";

	private final String THREAD_ID = "thread_id";

	private final String SMSBODY = "body";

	private final String MESSAGE_ID = "_id";

	private final String DATE = "date";

	/**
	 * Neither counter is assigned in this class, so both keep their default 0 and every
	 * MessageData built here carries 0 for both.
	 */
	private int listCount;

	private int currentIndex;

	/**
	 * Reads go to the inbox URI. Deletes use the base SMS URI and rely on their where clause to
	 * pick the rows.
	 */
	private final Uri SMSDATABASEURI = Uri.parse("content://sms/inbox/");

	private final Uri SMSDELETEURI = Uri.parse("content://sms/");

	/**
	 * Source named by the first entry of a New or Old Messages request, kept in a field between
	 * the lookup and the branch test.
	 */
	private String fromNotification;

	/**
	 * Display and spoken override text. The SVResult entry point returns it under
	 * tag_display_pattern_value and tag_spoken_pattern_value and resets both to empty at its
	 * start; getPhoneNoFilledList also writes them.
	 */
	private String stringDisplayTextPatternValue = null;

	private String stringSpokenTextPatternValue = null;

	/**
	 * Where-clause text paired with argSelectionArray. buildWhereClause only appends to it, so it
	 * must be emptied before each build.
	 */
	private StringBuffer mWhereCaluse = new StringBuffer();


	private final String mms_MessageID = "_id";

	private final String mms_Read = "read";

	private final String mms_ThreadID = "thread_id";

	private final String mms_Date = "date";

	private final String mms_Part_Mid = "mid";

	private final String mms_Part_Ct = "ct";

	private final String mms_Part_Text = "text";

	/**
	 * MMS rows store their date in seconds while SMS rows use milliseconds. Appending this to the
	 * date text before parsing puts both on one scale, e.g. "12345" becomes 12345000.
	 */
	private final String mmsTimeStampAddition = "000";

	private final String mms_Sub = "sub";

	private final String MMS_CONTENT_URI = "content://mms/";
	
	private final String mms_Part_Uri = "content://mms/part/";

	public static final int REJECTED_TYPE = 5;

	public SamsungHFDNativeHandler() {
		mContext = N66_CommonHandler.getApplicationContext();

	}


	/**
	 * Dispatches on the request's action, compared case-insensitively; the first matching branch
	 * wins. Query branches build a new ContactData and, when it is not null, rename its action to
	 * the matching Reply name. Send and delete branches return the request itself or null, and
	 * some lookup branches return the mutated request early. An action with no branch yields null.
	 * One branch tests getActionName instead of getAction, so it matches on that other field.
	 */
	@Override
	public Object dataActionExecutor(Object hfdData) {
		SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
		// The cast fails with ClassCastException for anything but ContactData. The field is set
		// before any branch because several helpers read or replace mData.
		mData = (ContactData) hfdData;
		ContactData data = null;
		// All three confirmations send only the first message body, and they send it to every
		// entry of the request.
		if (mData.getAction().equalsIgnoreCase("Send SMS Confirmed")
				|| mData.getAction().equalsIgnoreCase("Confirm Send SMS - Confirmed")
				|| mData.getAction().equalsIgnoreCase("Send SMS Confirmed - List Senders")) {

			SVoiceLog.debug("SamsungHFDNativeHandler", "Body :" + mData.getMessages().get(0));
			ArrayList<ContactDescData> reciepients = sendSMS(mData.getEntries(), mData.getMessages().get(0));

			// A photo is attached only for a single recipient with a non-empty contact id; sends
			// to several recipients skip the photo lookups.
			if (reciepients.size() == 1 && reciepients.get(0).getContactId() != null
					&& !reciepients.get(0).getContactId().isEmpty() && !reciepients.get(0).getContactId().equals("")) {
				Bitmap conImage = getContactPhoto(reciepients.get(0).getContactId());
				reciepients.get(0).setImageBitmap(conImage);
			}
			mData.setEntries(reciepients);
			data = mData;

		} else if (mData.getAction().equalsIgnoreCase("Send Group SMS Confirmed")) {

			// getDecodedID drops a four-character prefix before decoding, and the result must
			// parse as a long or NumberFormatException escapes. The recipients returned by sendSMS
			// are not kept; the reply is the request as it came in.
			String grpId = getDecodedID(((ContactDescData) mData.getEntries().get(0)).getContactId());
			ArrayList<ContactDescData> contactsInGroups = getContactsByGroup(Long.parseLong(grpId));

			sendSMS(contactsInGroups, mData.getMessages().get(0));
			data = mData;

		} else if (mData.getAction().equalsIgnoreCase("Send Group SMS")) {
			// Here the body comes from the first group's message rather than the request's message
			// list. data stays null, so this action returns null.
			ArrayList<ContactDescData> contactsInGroups = getContactsByGroup(Integer
					.parseInt(getDecodedID(((ContactDescData) mData.getEntries().get(0)).getContactId())));

			sendSMS(contactsInGroups, ((ContactGroupData) (((ContactDescData) mData.getEntries().get(0)).getGroups()
					.get(0))).getMessage());

		} else if (mData.getAction().equalsIgnoreCase("New Messages Request")) {

			// A value of SMS or MMS fetches only the newest unread message of that kind. Any other
			// value lists up to 25 unread SMS and MMS through messageList.
			fromNotification = ((ContactDescData) mData.getEntries().get(0)).getFromNotification();
			if (fromNotification.equalsIgnoreCase("SMS")) {
				data = getSMSNotification();
			} else if (fromNotification.equalsIgnoreCase("MMS")) {
				data = getMMSNotification();	
			} else {
				data = messageList(null, null, false);	
			}
			if (data != null) {
				data.setAction("New Messages Reply");
			}

		} else if (mData.getAction().equalsIgnoreCase("Old Messages Request")) {

			// Only the value False lists read messages; any other value leaves data null and the
			// method returns null.
			fromNotification = ((ContactDescData) mData.getEntries().get(0)).getFromNotification();
			if (fromNotification.equalsIgnoreCase("False")) {
				data = messageList(null, null, true);
				if (data != null) {
					data.setAction("Old Messages Reply");
				}
			}

		} else if (mData.getAction().equalsIgnoreCase("New Messages From Sender Request")) {
			// The first number value is passed as a thread id, so messageList restricts both its
			// SMS and MMS queries to that thread.
			data = messageList(((ContactDescData) mData.getEntries().get(0)).getFullName(),
					((TypedItemData) ((ContactDescData) mData.getEntries().get(0)).getPhoneNumbers().get(0))
							.getValue(), false);
			if (data != null) {
				data.setAction("New Messages From Sender Reply");
			}
		} else if (mData.getAction().equalsIgnoreCase("Redial Request")) {
			// redial() builds a ContactData even when no outgoing call exists, so the action can
			// be set without a null check.
			data = redial();
			data.setAction("Redial Reply");

		} else if (mData.getAction().equalsIgnoreCase("Delete SMS - Confirmed")
				|| mData.getAction().equalsIgnoreCase("Delete SMS From List - Confirmed")) {


			// The first number value is a thread id. Only unread SMS in that thread whose body
			// equals the first message exactly are deleted.
			String phoneNumber = ((TypedItemData) ((ContactDescData) mData.getEntries().get(0)).getPhoneNumbers().get(0)).getValue();
			deleteUnReadMessageBySender(phoneNumber, mData.getMessages().get(0));

		} else if (mData.getAction().equalsIgnoreCase("Missed Calls Request")) {

			data = getMissedCallsInfo();
			if (data != null) {
				data.setAction("Missed Calls Reply");
			}

		} else if (mData.getAction().equalsIgnoreCase("Recent Calls Request")) {

			data = recentCalls();
			if (data != null) {
				data.setAction("Recent Calls Reply");
			}

		} else if (mData.getAction().equalsIgnoreCase("Missed Calls From Contact Request")) {

			// An empty or null decoded id skips the query, leaving data null.
			String id = getDecodedID(((ContactDescData) mData.getEntries().get(0)).getContactId());

			if (id != null && !id.isEmpty()) {
				data = missedCalls(id);
			}
			if (data != null) {
				data.setAction("Missed Calls From Contact Reply");
			}

		} else if (mData.getAction().equalsIgnoreCase("Call Voicemail - Confirmed")) {
			// Returned without a Reply action name; the entry carries only the voicemail number.
			data = dataTypeCheckVoiceMail();
			
		} else if (mData.getActionName().equalsIgnoreCase("Show Incoming Messages - Unknown")) {

			// Photos are attached per entry. getPhoneNumbersList then replaces unknown-sender
			// placeholders with real numbers, and its result is returned directly.
			int size = mData.getEntries().size();

			for (int i = 0; i < size; i++) {
				if (mData.getEntries().get(i).getContactId() != null
						&& !mData.getEntries().get(i).getContactId().isEmpty()
						&& !mData.getEntries().get(i).getContactId().equals("")) {
					Bitmap conImage = getContactPhoto(mData.getEntries().get(i).getContactId());
					mData.getEntries().get(i).setImageBitmap(conImage);
				}
			}
			return getPhoneNumbersList(mData);

		} else if (mData.getAction().equalsIgnoreCase("Redial Confirmed")) {

			mData.getEntries().get(0).setPhoneNumbers(ContactsHFDUtils.redial(mData, mContext));
			return mData;

		} else if (mData.getAction().equalsIgnoreCase("Get SMS Confirmation")) {
			// Returns whatever MessageUtils gives for the first number value taken as a thread id,
			// not a ContactData.
			return MessageUtils.getPhoneNOFromSMSThreadId(((TypedItemData)mData.getEntries().get(0).getPhoneNumbers().get(0)).getValue(), mContext);
			
		}else if (mData.getAction().equalsIgnoreCase("Get SMS Confirmation - List") || mData.getAction().equalsIgnoreCase("Read Outgoing SMS")) {

			// Entries with a contact id get all of that contact's numbers. The rest resolve an
			// UnknownSenderMMS or UnknownSenderSMS placeholder to a one-item list with empty type
			// id and type. Any other value is left as it is.
			int size = mData.getEntries().size();
			String contactId = null;
			for(int i =0; i<size; i++){
				contactId = mData.getEntries().get(i).getContactId();
				if (mData.getEntries().get(i).getContactId() != null
						&& !mData.getEntries().get(i).getContactId().isEmpty()
						&& !mData.getEntries().get(i).getContactId().equals("")) {
					// The contact's full number list from ContactsHFDUtils replaces whatever
					// single value the entry carried.
					mData.getEntries().get(i).setPhoneNumbers(ContactsHFDUtils.getPhoneNumbers(contactId,mContext,this));
				}
				else {
					String phoneNumber = mData.getEntries().get(i).getPhoneNumbers().get(0).getValue();
					if(phoneNumber.startsWith("UnknownSenderMMS")){
						phoneNumber = MessageUtils.getPhoneNoFromMMSID(phoneNumber, mContext);
						ArrayList<TypedItemData> phoneNoObj = new ArrayList<TypedItemData>();
						TypedItemData typeItemObj = new TypedItemData("","", phoneNumber);
						phoneNoObj.add(typeItemObj);

						mData.getEntries().get(i).setPhoneNumbers((ArrayList<TypedItemData>) phoneNoObj);
					}
					else if(phoneNumber.startsWith("UnknownSenderSMS")){
						phoneNumber = MessageUtils.getPhoneNOFromSMSThreadId(phoneNumber, mContext);
						ArrayList<TypedItemData> phoneNoObj = new ArrayList<TypedItemData>();
						TypedItemData typeItemObj = new TypedItemData("","", phoneNumber);
						phoneNoObj.add(typeItemObj);

						mData.getEntries().get(i).setPhoneNumbers((ArrayList<TypedItemData>) phoneNoObj);
					}
				}
			}

			return mData;

		} else if (mData.getAction().equalsIgnoreCase("New Messages From Contact Request")) {

			// Builds one entry per contact number that has an SMS thread, each carrying that
			// thread's unread messages.
			data = getAllUnreadMessageForSpecificContact(mData);
			if(data!=null){
				// SamsungHFDParser matches this exact action name.
				data.setAction("New Messages From Contact Reply");
			}

		} else if(mData.getAction().equalsIgnoreCase("Call SMS Recipient") || mData.getAction().equalsIgnoreCase("Call Back SMS Sender")) {
				// Resolves the numbers to dial for the first entry and returns the request itself.
				ArrayList<TypedItemData> phoneNumbers = getPhoneNoFilledList(mData);
				mData.getEntries().get(0).setPhoneNumbers(phoneNumbers);
				return mData;

		} else if (mData.getAction().equalsIgnoreCase("New Messages From Number Request")) {

			data = getAllUnreadMessageForSpecificPhoneNumber(mData);
			if(data!=null){
				data.setAction("New Messages From Number Reply");
			}


		}


		return data;

	}

	/**
	 * Walks the entries in order and replaces each placeholder first number with the real sender
	 * number. The new item is labelled UnknownPhoneType_MMS or UnknownPhoneType_SMS and keeps the
	 * original type id. It returns at the first entry whose value is null or not a placeholder and
	 * leaves later entries untouched, so lists that are already resolved pass through unchanged.
	 */
	private ContactData getPhoneNumbersList(ContactData conData) {
		ArrayList<TypedItemData> phoneNumbers;
		
		if(conData.getEntries()!=null && conData.getEntries().size()>0){
			for(int i = 0; i< conData.getEntries().size(); i++){
				phoneNumbers = new ArrayList<TypedItemData>();
				String senderThreadId = conData.getEntries().get(i).getPhoneNumbers().get(0).getValue();
				SVoiceLog.debug(TAG,"sender thread id :"+senderThreadId);
				if(senderThreadId == null){
					return conData;
				}
				// Trimming and dropping dashes happen before the prefix tests, e.g. " 12-34 " is
				// tested as "1234".
				senderThreadId = senderThreadId.trim().replaceAll("-","");
				String phoneTypeId = conData.getEntries().get(i).getPhoneNumbers().get(0).getTypeId();
				// The message list is indexed with the entry index, so it needs at least as many
				// items as there are entries. The type is only logged.
				String msgType = conData.getUnreadMessage().get(i).getMessageType();
				SVoiceLog.debug(TAG, "Message Type : "+msgType);
				if(senderThreadId.startsWith("UnknownSenderMMS")){
					String phoneNumber = MessageUtils.getPhoneNoFromMMSID(senderThreadId, mContext);
					TypedItemData item = new TypedItemData(phoneTypeId , "UnknownPhoneType_MMS", phoneNumber);
					SVoiceLog.debug(TAG,"GOT phone no from MMS table :" +phoneNumber);
					phoneNumbers.add(item);
					conData.getEntries().get(i).setPhoneNumbers(phoneNumbers);
				}
				else if(senderThreadId.startsWith("UnknownSenderSMS")){
					String phoneNumber = MessageUtils.getPhoneNOFromSMSThreadId(senderThreadId, mContext);
					SVoiceLog.debug(TAG,"Got phone no from sms table :" +phoneNumber);
					TypedItemData item = new TypedItemData(phoneTypeId , "UnknownPhoneType_SMS", phoneNumber);
					phoneNumbers.add(item);
					conData.getEntries().get(i).setPhoneNumbers(phoneNumbers);
				}
				else{
					SVoiceLog.debug(TAG,"No query number is already queried" +senderThreadId);
					return conData;
				}
			}
		}
		return conData;
		
	}
	/**
	 * Wraps the SIM's voicemail number, which may be null, in a single-entry ContactData.
	 */
	public ContactData dataTypeCheckVoiceMail(){

		ContactDescData contactDescData = new ContactDescData();
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String voiceMailnumber = tm.getVoiceMailNumber();
		contactDescData.setPhoneNumber(voiceMailnumber);
		
		return new ContactData("123", null, contactDescData);
		
	}
	/**
	 * Both values are bound as selection arguments, so a body containing quotes needs no escaping.
	 * Only SQLException is caught; other provider failures reach the caller.
	 */
	public void deleteUnReadMessageBySender(String phoneNumber, String body) {
		try {
			
			mContext.getContentResolver().delete(SMSDELETEURI, "read = 0 and thread_id = ? and body = ?",new String[] { phoneNumber, body });

		} catch (SQLException e) {

			Log.d(TAG, "SQLException " + e.toString());
		}
	}
	
	/**
	 * Builds the sender entry for one message. When the PhoneLookup cursor has a row, its display
	 * name and raw _ID become the name and contact id. Otherwise the name is empty and the contact
	 * id null, which messageList and getMMSList use to put the sender in the unknown group. The
	 * phoneNumber argument, a thread id at every call here, becomes the single number value. The
	 * caller owns and closes the cursor; this method only moves it to its first row.
	 */
	private ContactDescData createSenderObject(Cursor cur, String phoneNumber, String msgType){
		
		ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();
		ContactDescData data;
		
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			
			// Only a msgType of MMS, in any case, selects the MMS label. Every other value,
			// including SMS, gets the SMS label.
			if(msgType.equalsIgnoreCase("MMS")){
				SVoiceLog.debug(TAG, " create sender object --> msg and phone type : "+msgType);
				numbers.add(new TypedItemData("","UnknownPhoneType_MMS", phoneNumber));
			}
			else{
				SVoiceLog.debug(TAG, " create sender object --> msg and phone type : "+msgType);
				numbers.add(new TypedItemData("","UnknownPhoneType_SMS", phoneNumber));
			}
			
			// The contact id here is the plain provider _ID, not the encoded form produced by
			// getContactIdByNumber.
			data = new ContactDescData(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)), null,
					null, null, null, cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID)), null, null,
					null, null, null, numbers, null,null,null,null, null, null);
		}
		else{
			SVoiceLog.debug(TAG, " create sender object --> msg and phone type : "+msgType);
			if(msgType.equalsIgnoreCase("MMS")){
				numbers.add(new TypedItemData("","UnknownPhoneType_MMS", phoneNumber));
			}
			else {
				numbers.add(new TypedItemData("","UnknownPhoneType_SMS", phoneNumber));
			}
			data = new ContactDescData("", null, null, null, null, null, null, null, null,
					null, null, numbers, null, null, null, null, null, null);
		}
		
		return data;
	}

	/**
	 * Returns up to 25 members of a contact group, each with its name, raw contact id and at most
	 * one phone number. The first query lists GroupMembership data rows for the group. Each member
	 * then costs one Phone query, whose first row gives the number and its type label. No members,
	 * or an SQLiteException, give an empty list.
	 */
	public ArrayList<ContactDescData> getContactsByGroup(long groupID) {

		ArrayList<ContactDescData> contactList = new ArrayList<ContactDescData>();

		Uri groupURI = ContactsContract.Data.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.CONTACT_ID };

		// groupID is a long concatenated into the SQL, so only digits reach the clause.
		String selection = ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + " = '"
				+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "' AND "
				+ ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + " = " + groupID;

		Cursor c = null;
		try {
			c = mContext.getContentResolver().query(groupURI, projection, selection, null, null);

			// moveToFirst positions on the first member so that the do-while below reads it before
			// advancing.
			if (c != null && c.moveToFirst() && c.getCount() > 0) {
				int i = 0;
				// at most 25 group members are taken
				int count = c.getCount() > 25 ? 25 : c.getCount();
				String id;
				String name;
				Cursor pCur;
				String[] pCurProjection = { ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL };
				ContactDescData data;
				// The counter rises after each member. With 30 members count is 25, and the loop
				// ends once i reaches 25 even though rows remain.
				do {
					data = new ContactDescData();
					id = c.getString(c.getColumnIndex(ContactsContract.Data.CONTACT_ID));
					name = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));

					pCur = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							pCurProjection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id },
							null);

					ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
					try{
					if (pCur != null && pCur.getCount() > 0) {
						int numberIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						int typeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
						int labelIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
						// Only the first phone row of each member is taken, and TYPE must parse as
						// an int for the label lookup.
						if (pCur.moveToNext()) {
							String phoneNo = pCur.getString(numberIndex);
							String type = pCur.getString(typeIndex);
							String customLabel = pCur.getString(labelIndex);
							String phoneLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
									mContext.getResources(), Integer.parseInt(type), customLabel);
							TypedItemData item = new TypedItemData(phoneLabel, phoneNo, false);
							phoneNumbers.add(item);
							Log.d(TAG, "Member---" + name + " " + phoneLabel + " " + phoneNo);
						}

					}
					}
					finally{
						// The inner cursor is closed even when the label lookup throws, before the
						// exception reaches the outer handlers.
						if(pCur != null){
							pCur.close();
						}
					}
					data.setFullName(name);
					data.setPhoneNumbers(phoneNumbers);
					data.setContactId(id);
					contactList.add(data);

					i++;
				} while (c.moveToNext() && i < count);
			}

		} catch (SQLiteException e) {

			SVoiceLog.debug(TAG, e.toString());
		}
		finally{
			if(c!=null){
				c.close();
			}
		}

		return contactList;
	}

	/**
	 * Reads only the newest unread inbox SMS (date DESC, first row) and returns a ContactData with
	 * zero or one sender entry plus the matching placeholder message. The sender is looked up by
	 * address but represented by its thread id. Null is returned only when there is no context; a
	 * query failure gives an empty reply.
	 */
	private ContactData getSMSNotification() {
		String query = "read=0";
		Cursor cursor = null;

		Cursor cur = null;
		ArrayList<ContactDescData> arrayEnteries = new ArrayList<ContactDescData>();
		ArrayList<MessageData> messages = new ArrayList<MessageData>();
		String[] projection = { SMSADDRESS, SMSBODY, THREAD_ID, MESSAGE_ID, DATE };
		SVoiceLog.debug(TAG, "SMS Notification request");
		ContactData data;
	
		if (mContext != null) {
			
			try {
				cur = mContext.getContentResolver().query(SMSDATABASEURI, projection, query, null, " date DESC ");


				String[] proj = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID };
				if (cur != null && cur.moveToNext()) {
					SVoiceLog.debug(TAG, "SMS Notification Query has data");
					// An empty or null address skips the contact lookup, so cursor stays null and
					// createSenderObject yields an unknown sender.
					String checkNumber = cur.getString(cur.getColumnIndex(SMSADDRESS));

					if (checkNumber != null && !checkNumber.isEmpty()) {

						Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
								Uri.encode(checkNumber));

						cursor = mContext.getContentResolver().query(contactUri, proj, null, null, null);

					}

					String threadID = cur.getString(cur.getColumnIndex(THREAD_ID));

					 ContactDescData conDescData = createSenderObject(cursor, threadID,
					 "SMS");

					arrayEnteries.add(conDescData);

					String msgID = String.valueOf(cur.getLong(cur.getColumnIndex(MESSAGE_ID)));
					// The body is a placeholder built from the row id, e.g. id 42 gives
					// "{SMS_42}"; the message text itself is not read here.
					String msgBody = "{SMS_" + msgID + "}";
					long msgTimeStamp = cur.getLong(cur.getColumnIndex(DATE));

					MessageData msgData = new MessageData(msgID, null, "SMS", null, null, null, msgBody, "false", null, null, msgTimeStamp,0,currentIndex,listCount);
					
					
					messages.add(msgData);

				}
			} catch (SQLiteException e) {

				Log.d(TAG, "SQLiteException " + e.toString());
				SVoiceLog.debug(TAG, "SMS Notification query failed");
			} finally {
				// Both cursors are closed here whatever happened, since createSenderObject leaves
				// its cursor open.
				if (cursor != null) {
					cursor.close();
				}
				if (cur != null) {
					cur.close();
				}
			}
			data = new ContactData("123", null, null, arrayEnteries, null, null, null, 0, null);
			data.setUnreadMessage(messages);
		}

		else {
			SVoiceLog.debug(TAG, "context is null");
			data = null;

		}

		return data;

	}
	 /**
	  * Same shape as getSMSNotification, but for the newest unread MMS in the inbox box
	  * (msg_box=1). The sender address comes from MessageUtils by thread id and is looked up in
	  * contacts, while the entry again carries the thread id.
	  */
	 private ContactData getMMSNotification() {
		 
		 String query = "read=0 AND msg_box=1";
		 Cursor cursor = null;
		 Cursor conCursor = null;
		 String[] projection = { MESSAGE_ID, mms_Read, mms_ThreadID,mms_Sub,mms_Date };
		 Uri uri = Uri.parse(MMS_CONTENT_URI);
		 ContactDescData conDescData = null;
		 ArrayList<ContactDescData> arrayEnteries = new ArrayList<ContactDescData>();
		 ArrayList<MessageData> messages = new ArrayList<MessageData>();
		 String[] contactProjection = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID };
		 SVoiceLog.debug(TAG, "MMS Notification request");
		 ContactData data;
		 if(mContext!=null){

			 try{
				 cursor = mContext.getContentResolver().query(uri, projection, query,
						 null, " date DESC");
				 
				 if(cursor!=null && cursor.moveToFirst()){
					 SVoiceLog.debug(TAG, "MMS Notification query has data");
					 String threadID = cursor.getString(cursor.getColumnIndexOrThrow(mms_ThreadID));
					 
					 String msgTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(mms_Date));
					 // Seconds become milliseconds by text: a date of "12345" becomes "12345000"
					 // before Long.parseLong.
					 msgTimestamp = msgTimestamp + mmsTimeStampAddition;

					 String subject = cursor.getString(cursor.getColumnIndexOrThrow(mms_Sub));

					 String _ID = cursor.getString(cursor.getColumnIndexOrThrow(mms_MessageID));

					 // MessageUtils is given the thread id, not the message id, to find the sender
					 // address.
					 String senderaddress = MessageUtils.getPhoneNoFromMMSID(threadID, mContext);		
					 SVoiceLog.debug(TAG, "MMS Notification | sender Address : "+senderaddress);
					 Uri contactURI = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
							 Uri.encode(senderaddress));

					 try {
						 conCursor = mContext.getContentResolver().query(contactURI,
								 contactProjection, null, null, null);

						 
						 conDescData = createSenderObject(conCursor, threadID, "MMS");
					 } catch (SQLiteException e) {
						 SVoiceLog.debug(TAG, "contact retrival query failed");
						 Log.d(TAG, "SQLiteException " + e.toString());

					 }
					 SVoiceLog.debug(TAG, "MMS Notification : subject :: "+subject);

					String body = "{MMS_" + _ID + "}";
					 arrayEnteries.add(conDescData);
					 MessageData msgData = new MessageData(_ID, null, "MMS", null, null, null, body, "True", null, null,
							 Long.parseLong(msgTimestamp), 0, currentIndex, listCount);
					 messages.add(msgData);

				 }
			 }catch (SQLiteException e) {

				 Log.d(TAG, "SQLiteException " + e.toString());
				 SVoiceLog.debug(TAG, "MMS Notification query is failed");

			 }finally{
				 if(cursor!=null){
					 cursor.close();
				 }
				 if(conCursor!=null){
					 conCursor.close();
				 }
			 }
			 data = new ContactData("123", null, null, arrayEnteries, null, null, null, 0, null);
			 data.setUnreadMessage(messages);
		 }else{
			 data = null;
		 }

		 return data;

	 }

	 /**
	  * Lists SMS oldest first, then unread MMS, of one thread when phoneNumber names it. Senders
	  * matched to a contact come first and unknown senders after, with entry i kept aligned to
	  * message i. Rows with a null or empty address are skipped and not counted.
	  */
	 private ContactData messageList(String name, String phoneNumber, boolean isMessageRead) {
		 // isMessageRead selects read=1 or read=0 for SMS. The MMS part added later by getMMSList
		 // always asks for unread rows.
		 String query = "read=";
		 Cursor cursor = null;
		 Cursor cur = null;
		 int count = 0;

		 ArrayList<ContactDescData> arrayEntriesKnown = new ArrayList<ContactDescData>();
		 ArrayList<ContactDescData> arrayEntriesUnknown = new ArrayList<ContactDescData>();
		 ArrayList<MessageData> messagesKnown = new ArrayList<MessageData>();
		 ArrayList<MessageData> messagesUnknown = new ArrayList<MessageData>();
		 
		 String[] projection = { SMSADDRESS, SMSBODY, THREAD_ID, MESSAGE_ID, DATE };

		 if (isMessageRead) {
			 query = query + "1";

		 } else {
			 query = query + "0";

		 }
		 // A sender's number is its thread id, as the message lists give it; only that thread is
		 // listed then.
		 String[] threadArgs = null;
		 // The thread id is bound as an argument rather than spliced into the SQL, and the same
		 // array is reused for the MMS query.
		 if (phoneNumber != null) {
			 query = query + " and " + THREAD_ID + " = ?";
			 threadArgs = new String[] { phoneNumber };
		 }

		 SVoiceLog.debug(TAG, "SamsungHFDNativeHandler:messageList: query " + query);

		 ContactData data;
		 if (mContext != null) {

			 // Oldest first, so the 25-message cap keeps the earliest messages.
			 cur = mContext.getContentResolver().query(SMSDATABASEURI, projection, query, threadArgs, " date ASC ");

			 String[] proj = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID };
			 try {
				 // count rises only for rows with an address. For example, 30 rows whose third row
				 // has no address yield 25 messages from the first 26 rows.
				 while (cur != null && cur.moveToNext() && count < 25) {
					 String checkNumber = cur.getString(cur.getColumnIndex(SMSADDRESS));
					 try {
						 if (checkNumber != null && !checkNumber.isEmpty()) {

							 Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
									 Uri.encode(checkNumber));

							 cursor = mContext.getContentResolver().query(contactUri, proj, null, null,
									 null);
							 String threadID = cur.getString(cur.getColumnIndex(THREAD_ID));

							 ContactDescData conDescData = createSenderObject(cursor, threadID, "SMS");
							 // The marker id makes such a sender's contact id non-null, so the
							 // sender is listed with the known senders.
							 if (checkNumber.equalsIgnoreCase("Unknown address")) {
								 conDescData.setContactId("priv_0000000");
							 }

							 String msgID = String.valueOf(cur.getLong(cur.getColumnIndex(MESSAGE_ID)));
							 String msgBody = "{SMS_" + msgID + "}";
							 long msgTimeStamp = cur.getLong(cur.getColumnIndex(DATE));

							 MessageData msgData = new MessageData(msgID, null, "SMS", null, null, null, msgBody,
									 "false", null, null, msgTimeStamp, 0, currentIndex, listCount);
							 // Entry i and message i are added to the same pair of lists, which
							 // the final concatenation relies on to keep them aligned.
							 if (conDescData.getContactId() != null) {
								 arrayEntriesKnown.add(conDescData);

								 messagesKnown.add(msgData);
							 } else {
								 arrayEntriesUnknown.add(conDescData);

								 messagesUnknown.add(msgData);

							 }

							 count = count + 1;
						 }
					 } catch (SQLiteException e) {
						 SVoiceLog.debug(TAG, "contact retrival query failed and cause is :" + e);

						 Log.d(TAG, "SQLiteException " + e.toString());
					 } finally {
						 if (cursor != null) {
							 cursor.close();
						 }
					 }

				 }

			 } catch (SQLiteException e1) {
				 
				 SVoiceLog.debug(TAG, "SQLiteException :" + e1.getCause());
				 Log.d(TAG, "SQLiteException " + e1.toString());
			 } catch (SQLException e) {
				 SVoiceLog.debug(TAG, "SQLException :" + e.getCause());
				 Log.d(TAG, "SQLException " + e.toString());

			 } finally {
				 if (cur != null) {
					 cur.close();
				 }
			 }

			 // Passing count lets MMS fill only the slots left under 25, e.g. 20 SMS leave room
			 // for at most 5 MMS.
			 getMMSList(arrayEntriesKnown, arrayEntriesUnknown, messagesKnown, messagesUnknown, count, threadArgs);

			 // Known before unknown in both lists, appended in the same order, so entries and
			 // messages stay index-aligned.
			 arrayEntriesKnown.addAll(arrayEntriesUnknown);

			 messagesKnown.addAll(messagesUnknown);

			 data = new ContactData("123", null, null, arrayEntriesKnown, null, null, null, 0, null);
			 data.setUnreadMessage(messagesKnown);

			 // Logged after every listing that reaches this point, whether or not anything was
			 // found.
			 PreloadAppLogging.insertLog(mContext.getApplicationContext(), "com.samsung.voiceserviceplatform", "SMSG", "Read");

		 }else{
			 data = null;
		 }



		 return data;

	 }

	/**
	 * Appends unread inbox MMS, oldest first, of the thread in threadArgs when given, to the
	 * caller's lists until count reaches 25. count is a copy, so the caller's value does not
	 * change. Any exception ends the scan but keeps what
	 * was already added.
	 */
	private void getMMSList(ArrayList<ContactDescData> arrayEntriesKnown,
			ArrayList<ContactDescData> arrayEntriesUnknown, ArrayList<MessageData> messagesKnown,
			ArrayList<MessageData> messagesUnknown, int count, String[] threadArgs) {


		Cursor cursor = null;
		Cursor conCursor = null;
		StringBuffer msgTimestamp = new StringBuffer();
		String query = "read=0 AND msg_box=1";
		String[] projection = { MESSAGE_ID, mms_Read, mms_ThreadID, mms_Sub, mms_Date };
		Uri uri = Uri.parse(MMS_CONTENT_URI);
		ContactDescData conDescData = null;
		String[] contactProjection = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID };

		try {
			// The thread filter is added only when the caller passed one, using the same argument
			// array.
			cursor = mContext.getContentResolver().query(uri, projection,
					threadArgs == null ? query : query + " AND " + mms_ThreadID + " = ?", threadArgs, " date ASC");

			// With count already at 25, nothing is read.
			if (cursor != null && cursor.moveToFirst() && count < 25) {

				do {

					String threadID = cursor.getString(cursor.getColumnIndexOrThrow(mms_ThreadID));

					// The buffer is shared across rows and emptied after parsing below; without
					// that step the next row's date would be appended to the previous one.
					msgTimestamp.append(cursor.getString(cursor.getColumnIndexOrThrow(mms_Date)));
					msgTimestamp.append(mmsTimeStampAddition);

					cursor.getString(cursor.getColumnIndexOrThrow(mms_Sub));
					String _ID = cursor.getString(cursor.getColumnIndexOrThrow(mms_MessageID));

					// The sender address is resolved from the thread id; an address of Unknown
					// address gets the marker contact id below.
					String senderaddress = MessageUtils.getPhoneNoFromMMSID(threadID, mContext);
					Uri contactURI = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
							Uri.encode(senderaddress));

					try {
						conCursor = mContext.getContentResolver().query(contactURI, contactProjection, null, null,
								null);

						conDescData = createSenderObject(conCursor, threadID, "MMS");

						if (senderaddress.equalsIgnoreCase("Unknown address")) {
							conDescData.setContactId("priv_0000000");
						}
					} catch (SQLiteException e) {
						SVoiceLog.debug(TAG, "contact retrival query failed");
						Log.d(TAG, "SQLiteException " + e.toString());

					} finally {
						if (conCursor != null) {
							conCursor.close();
						}
					}

					String body = "{MMS_" + _ID + "}";
					MessageData msgData = new MessageData(_ID, null, "MMS", null, null, null, body, "True", null,
							null, Long.parseLong(msgTimestamp.toString()), 0, currentIndex, listCount);

					msgTimestamp.delete(0, msgTimestamp.length());

					// Classification by contact id matches messageList, so MMS from known senders
					// join the known list after that call's SMS.
					if (conDescData.getContactId() != null) {
						arrayEntriesKnown.add(conDescData);
						messagesKnown.add(msgData);

					} else {
						arrayEntriesUnknown.add(conDescData);
						messagesUnknown.add(msgData);
					}

					count = count + 1;
				} while (cursor.moveToNext() && count < 25);
			}
		} catch (Exception e) {
			System.out.println("exception in mms fetching");

			Log.d(TAG, "Exception " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Collects up to 25 unread messages of one thread: SMS first, oldest first, then MMS of the
	 * same thread. phoneNumber is a thread id at both call sites, and it is stored as the value of
	 * each message's phone data. An MMS gets the body placeholder only when it has a text/plain
	 * part; otherwise its body is null. Returns null only without a context; query failures are
	 * logged and leave what was already gathered.
	 */
	private ArrayList<MessageData> unreadMessagesForSpecificContact(String name, String phoneNumber) {
		
		Cursor mmsCursor = null;
		Cursor messageCursor = null;
		Cursor mmspartCursor;
		String[] substitute_mmsWhereClause;
		String[] projection1;
		String[] projection2;
		String part_whereClause;
		String[] part_substituteClause;
		String mmsBody = null;
		
		long mmsTimeStamp;
		Uri partUri;
		Uri mmsUri;
		
		int count = 0;
		StringBuffer tempMmsTimeStamp = new StringBuffer();
		
		ArrayList<MessageData> messageList = new ArrayList<MessageData>();
		
		// The MMS query filters by thread id directly, not through buildWhereClause, and has no
		// msg_box filter, so unread MMS in any box of the thread qualify.
		substitute_mmsWhereClause = new String[] { phoneNumber };
		projection1 = new String[] { mms_MessageID, mms_Read, mms_ThreadID, mms_Date };
		projection2 = new String[] {  mms_Part_Mid, mms_Part_Ct, mms_Part_Text };
		// Parts are matched by message id and content type; the two arguments are refilled for
		// each MMS.
		part_whereClause = "mid=? and "+ mms_Part_Ct + "=?";
		part_substituteClause = new String[2];
		
		partUri = Uri.parse(mms_Part_Uri);
		mmsUri = Uri.parse(MMS_CONTENT_URI);
		
		// Both builders are fields that persist between calls. Without clearing, a second call
		// would produce "thread_id = ? and thread_id = ?" with two arguments.
		argSelectionArray.clear();
		mWhereCaluse.delete(0, mWhereCaluse.length());
		
		buildWhereClause(phoneNumber, name);
		int size = argSelectionArray.size();
		String query;
		// size is 1 when a thread id was given and 0 otherwise; in that case unread SMS of every
		// thread are listed.
		if (size > 0) {
			query = "read=0 and " + mWhereCaluse;
		} else{
			query = "read=0";
		}
		
		String[] argSelection = new String[size];
		String[] argSelection1 = argSelectionArray.toArray(argSelection);
		
		String[] projection = { SMSADDRESS, SMSBODY, THREAD_ID, MESSAGE_ID, DATE };
		
		if (mContext != null) {
			try {
				
				/* SMS */
				messageCursor = mContext.getContentResolver().query(SMSDATABASEURI,
						projection, query,
						argSelection1, " date ASC ");
				
				if (messageCursor != null && messageCursor.moveToFirst()) {
					do{
						MessageData msgData;
							String msgId = messageCursor.getString(messageCursor
									.getColumnIndex(MESSAGE_ID));
							String msgBody = "{SMS_" + msgId + "}";
							long msgTimeStamp = messageCursor.getLong(messageCursor
									.getColumnIndex(DATE));

							msgData = new MessageData(msgId, null, "SMS",
									null, null, null, msgBody, "false", null, null,
									msgTimeStamp, 0, currentIndex, listCount);

							msgData.setPhoneData(new TypedItemData(null, null, phoneNumber));
							
							messageList.add(msgData);
							count = count + 1;
					}while (messageCursor.moveToNext() && count < 25);
				}

				// Closed and nulled inside the try so the finally does not close it a second time.
				if (messageCursor != null)
					messageCursor.close();
				messageCursor = null;

			} catch (Exception e) {
				Log.d(TAG, "Exception " + e.toString());

			} finally {
				if (messageCursor != null) {
					messageCursor.close();
				}

			}
			
			
			try {
				
				/* MMS */
				mmsCursor = mContext.getContentResolver().query(mmsUri, projection1, "read=0 and "+mms_ThreadID + "=?",
						substitute_mmsWhereClause, "date ASC");
				
				// count carries over from the SMS loop, so MMS only fill the remainder of the 25.
				if (mmsCursor != null && mmsCursor.moveToFirst() && count < 25) {
					
					do{
						String mmsID = mmsCursor.getString(mmsCursor
								.getColumnIndexOrThrow(mms_MessageID));

						tempMmsTimeStamp.append(mmsCursor.getString(mmsCursor
								.getColumnIndexOrThrow(mms_Date)));
						tempMmsTimeStamp.append(mmsTimeStampAddition);

						mmsTimeStamp = Long.parseLong(tempMmsTimeStamp.toString());
						tempMmsTimeStamp.delete(0, tempMmsTimeStamp.length());

						part_substituteClause[0] = mmsID;
						part_substituteClause[1] = "text/plain";
						mmspartCursor = mContext.getContentResolver().query(partUri, projection2,
								part_whereClause, part_substituteClause, null);
						// An MMS whose part query returns null is skipped and does not count
						// toward the cap.
						if (mmspartCursor != null) {

							mmsBody = null;
							if (mmspartCursor.moveToFirst() && mmspartCursor.getCount() >= 1) {
								/* Its a text message */
								mmsBody = "{MMS_" + mmsID + "}";
							}
						
				
							MessageData msgData = new MessageData(mmsID, null, "MMS",
									null, null, null, mmsBody, "true", null, null,
									mmsTimeStamp, 0, currentIndex, listCount);
							msgData.setPhoneData(new TypedItemData(null, null, phoneNumber));
							
							messageList.add(msgData);
							count = count + 1;
							
							mmspartCursor.close();
							
						}
					}while (mmsCursor.moveToNext() && count < 25);
				}
				if(mmsCursor!=null)
				mmsCursor.close();
				
			} catch (Exception e) {
				Log.d(TAG, "Exception " + e.toString());

			} finally {
				if (mmsCursor != null) {
					mmsCursor.close();
				}

			}
			
		} else{
			messageList = null;
		}
		
		
		return messageList;
	}

	/**
	 * Reads the most recent outgoing call, the first row in the default call-log order, and builds
	 * one entry for it. The number value is the call-log row _ID rather than the dialled number,
	 * without the abcd1234 prefix the other call routines add. The result replaces mData and is
	 * returned; with no outgoing calls it has no entries.
	 */
	private ContactData redial() {
	
		String[] projection = { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
				CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls._ID };
		// OUTGOING_TYPE is a platform int constant, so the concatenated selection is a plain
		// numeric comparison.
		String strSelection = CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE;

		Cursor redailCursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, strSelection,
				null, CallLog.Calls.DEFAULT_SORT_ORDER);
		String phoneNo;
		String name;
		String phoneType = null;
		String phoneTypeLabel;
		String phoneTypeID;
		String contactId;

		ArrayList<ContactDescData> arrayEnteries = new ArrayList<ContactDescData>();
		ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();
		try {
		// moveToFirst fails on an empty cursor, so only the newest row is ever read.
		if (redailCursor != null  && redailCursor.moveToFirst() && redailCursor.getCount() > 0) {

			name = redailCursor.getString(redailCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
			phoneNo = redailCursor.getString(redailCursor.getColumnIndex(CallLog.Calls._ID));
			phoneTypeID = redailCursor.getString(redailCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
			phoneTypeLabel = redailCursor.getString(redailCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
			contactId = getContactIdByNumber(redailCursor.getString(redailCursor.getColumnIndex(CallLog.Calls.NUMBER)));

			if (phoneTypeID != null) {
				phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
						Integer.parseInt(phoneTypeID), phoneTypeLabel);
			}

			// A call with no cached name clears the contact id, type id and label, so an unknown
			// number goes out with empty strings.
			if (name == null) {
				name = "";
				contactId = "";
				phoneTypeID = "";
				phoneType = "";
			}

			numbers.add(new TypedItemData(phoneTypeID, phoneType, phoneNo));
			arrayEnteries
					.add(new ContactDescData(contactId, name, null, null, numbers, null, null, null, null, null, null, null, null, null, null));
		}

		// Assigned inside the try, so a failure before this point leaves mData as it was when the
		// exception propagates.
		mData = new ContactData("123", null, null, arrayEnteries, null, null, null, 0, null);
		} finally{
			if(redailCursor!=null){
				redailCursor.close();
			}
		}
		return mData;
	}

	/**
	 * Lists every new missed call (TYPE missed and NEW=1) in the default call-log order, one entry
	 * per row. Each entry's number value is abcd1234 plus the call-log _ID, with the call date
	 * attached; fillMissedCallNumbers later strips the prefix to fetch the real number. Returns
	 * null only on SQLiteException.
	 */
	private ContactData getMissedCallsInfo() {

		String[] projection = { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
				CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls._ID, CallLog.Calls.DATE };
		String strSelection = CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW
				+ " = 1 ";

		Cursor missedCursor = null;
		String phoneNo;
		String name;
		String phoneType = null;
		String phoneTypeLabel;
		String phoneTypeID;
		String callDate;
		String contactId;
		ContactData cData = null;

		try {

			missedCursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, strSelection,
					null, CallLog.Calls.DEFAULT_SORT_ORDER);

			ArrayList<ContactDescData> arrayEnteries = new ArrayList<ContactDescData>();
			ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();

			if (missedCursor != null && missedCursor.getCount() > 0) {
				while (missedCursor.moveToNext()) {
					name = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
					phoneNo = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls._ID));
					phoneTypeID = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
					phoneTypeLabel = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
					contactId = getContactIdByNumber(missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.NUMBER)));
					callDate = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.DATE));

					if (phoneTypeID != null) {
						phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
								Integer.parseInt(phoneTypeID), phoneTypeLabel);
						// Under the zh-CN locale, ContactsHFDUtils swaps the English label for a
						// localized one.
						if(N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN") && phoneType!=null){
							phoneType = ContactsHFDUtils.getChineseLocaizedPhoneType(phoneType, mContext);
						}
					}

					if (name == null) {
						name = "";
						contactId = "";
						phoneTypeID = "";
						phoneType = "";
					}
					SVoiceLog.info(TAG, "Missed call number:"+missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.NUMBER)));
					String callNumber=missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.NUMBER));
					// Numbers beginning with a minus sign get the marker contact id, even after
					// the unnamed-caller branch emptied it.
					if(callNumber.startsWith("-")){
						contactId = "priv_0000000";
					}
					// A fresh list per row, so each entry holds only its own call.
					numbers = new ArrayList<TypedItemData>();
					// For example, row _ID 57 becomes "abcd123457", and stripping eight characters
					// later gives back "57".
					numbers.add(new TypedItemData(phoneTypeID, phoneType, "abcd1234" + phoneNo, callDate));
					arrayEnteries.add(new ContactDescData(contactId, name, null, null, numbers, null, null, null, null,
							null, null, null, null, null, null));
				}
			}

			cData = new ContactData("123", null, null, arrayEnteries, null, null, null, 0, null);
		} catch (SQLiteException e) {
			Log.d("Call SQLiteException", e.toString());
		} finally {
			if (missedCursor != null) {
				missedCursor.close();
			}
		}

		return cData;
	}

	/**
	 * For each entry, turns an abcd1234-prefixed call-log id back into the real missed call: the
	 * number, its type label and the call date. For the Missed Calls From Contact action, the row
	 * must also hold the entry's contact id in its contactid column. An entry whose row is not
	 * found gets an empty number list. Every entry's first value must carry the eight-character
	 * prefix, or substring throws.
	 */
	private ContactData fillMissedCallNumbers(ContactData conData) {

		String[] projection = { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
				CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls._ID, CallLog.Calls.DATE };
		String strSelection;

		Cursor missedCursor = null;
		String phoneNo;
		String phoneType;
		String phoneTypeLabel;
		String phoneTypeID;
		String callDate;
		String contactId;
		ArrayList<TypedItemData> numbers;

		int size = conData.getEntries().size();

		for (int i = 0; i < size; i++) {

			numbers = new ArrayList<TypedItemData>();
			// Reset per entry so that a row with no type id does not inherit the previous entry's
			// label.
			phoneType = "";

			String id = conData.getEntries().get(i).getPhoneNumbers().get(0).getValue();
			contactId = conData.getEntries().get(i).getContactId();
			String[] selectionArgs;
			if (conData.getAction().equalsIgnoreCase("Missed Calls From Contact")) {

			strSelection = CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE +" AND "
			+ CallLog.Calls._ID + " = ?"
						+ " AND contactid " + " = ?";
			selectionArgs = new String[] { id.substring("abcd1234".length()), String.valueOf(contactId) };
			} else{
				strSelection = CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls._ID
						+ " = ?";
				selectionArgs = new String[] { id.substring("abcd1234".length()) };
			}
			try {

				missedCursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, strSelection,
						selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);

				if (missedCursor != null && missedCursor.getCount() > 0) {
					while (missedCursor.moveToNext()) {
						phoneNo = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.NUMBER));

						phoneTypeID = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
						phoneTypeLabel = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
						callDate = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.DATE));

						if (phoneTypeID != null) {
							phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
									mContext.getResources(), Integer.parseInt(phoneTypeID), phoneTypeLabel);
							if(N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN") && phoneType!=null){
								phoneType = ContactsHFDUtils.getChineseLocaizedPhoneType(phoneType, mContext);
							}
						}

						numbers.add(new TypedItemData(phoneTypeID, phoneType, phoneNo, callDate));

					}
				}
			} catch (SQLiteException e) {
				Log.d("Call SQLiteException", e.toString());
			} finally {
				if (missedCursor != null) {
					missedCursor.close();
				}
			}
			conData.getEntries().get(i).setPhoneNumbers(numbers);
			// Ids starting with unkw are skipped for the photo lookup; getContactPhoto also
			// returns null for any id that does not parse as a long.
			if (contactId != null && !contactId.isEmpty() && !contactId.startsWith("unkw")) {
				conData.getEntries().get(i).setImageBitmap(getContactPhoto(contactId));
			}

		}

		return conData;
	}

	/**
	 * Opens the contact's photo stream and decodes it into a Bitmap. The id must parse as a long:
	 * encoded or prefixed ids throw inside the first try, are logged and give null. An empty id or
	 * a contact without a photo also gives null. The stream is closed after decoding, and close
	 * failures are only logged.
	 */
	public Bitmap getContactPhoto(String id) {
		InputStream input = null;
		ContentResolver cr = mContext.getContentResolver();
		try{
			if (id != null && !id.isEmpty()) {

				Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
				input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
			}
		}catch(Exception e){
			Log.d(TAG, "Exception " + e.toString());
		}

		if (input == null) {
			return null;
		}
		try {
			// decodeStream itself may return null for data it cannot decode.
			return BitmapFactory.decodeStream(input);
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				Log.d(TAG, "IOException " + e.toString());
			}
		}

	}

	/**
	 * Lists the ten newest calls of the missed, incoming, rejected and outgoing types. Entries are
	 * built like those of getMissedCallsInfo but without a call date and without the NEW filter.
	 * The limit rides on the sort-order text: DEFAULT_SORT_ORDER + " LIMIT 10".
	 */
	private ContactData recentCalls() {
		String phoneType = null;

		String[] projection = { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
				CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls._ID };
		String strSelection = CallLog.Calls.TYPE + " IN  ( " + CallLog.Calls.MISSED_TYPE + "  , "
				+ CallLog.Calls.INCOMING_TYPE + " , " + CallLog.Calls.REJECTED_TYPE + " , " + CallLog.Calls.OUTGOING_TYPE
				+ " )";
		Cursor recentCallCursor = null;
		String phoneNo;
		String name;
		String phoneTypeLabel;
		String phoneTypeID;

		String contactId;
		ContactData cData = null;
		try {
			recentCallCursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, strSelection,
					null, CallLog.Calls.DEFAULT_SORT_ORDER + " LIMIT 10");

			ArrayList<ContactDescData> arrayEnteries = new ArrayList<ContactDescData>();
			ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();

			if (recentCallCursor != null && recentCallCursor.getCount() > 0) {
				while (recentCallCursor.moveToNext()) {
					name = recentCallCursor.getString(recentCallCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
					phoneNo = recentCallCursor.getString(recentCallCursor.getColumnIndex(CallLog.Calls._ID));
					phoneTypeID = recentCallCursor.getString(recentCallCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
					phoneTypeLabel = recentCallCursor
							.getString(recentCallCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
					contactId = getContactIdByNumber(recentCallCursor.getString(recentCallCursor
							.getColumnIndex(CallLog.Calls.NUMBER)));

					if (phoneTypeID != null) {
						phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
								Integer.parseInt(phoneTypeID), phoneTypeLabel);
						if(N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN") && phoneType!=null){
							phoneType = ContactsHFDUtils.getChineseLocaizedPhoneType(phoneType, mContext);
						}
					}

					if (name == null) {
						name = "";
						contactId = "";
						phoneTypeID = "";
						phoneType = "";
					}

					SVoiceLog.info(TAG,"Recent call number:"+recentCallCursor.getString(recentCallCursor.getColumnIndex(CallLog.Calls.NUMBER)));
					String callNumber=recentCallCursor.getString(recentCallCursor.getColumnIndex(CallLog.Calls.NUMBER));
					if(callNumber.startsWith("-")){
						contactId = "priv_0000000";
					}
					numbers = new ArrayList<TypedItemData>();
					numbers.add(new TypedItemData(phoneTypeID, phoneType, "abcd1234" + phoneNo));
					arrayEnteries.add(new ContactDescData(contactId, name, null, null, numbers, null, null, null, null,
							null, null, null, null, null, null));

				}
			}

			cData = new ContactData("123", null, null, arrayEnteries, null, null, null, 0, null);
		} catch (SQLiteException e) {
			Log.d("Call SQLiteException", e.toString());
		} finally {
			if (recentCallCursor != null) {
				recentCallCursor.close();
			}
		}
		return cData;
	}

	/**
	 * Single-caller counterpart of fillMissedCallNumbers. It strips the abcd1234 prefix, fetches
	 * the call-log row by _ID alone and replaces the entry's numbers with its real number and
	 * label. A photo is loaded whenever the contact id is non-empty.
	 */
	private ContactData recentCalls(ContactData conData) {

		String[] projection = { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.CACHED_NUMBER_LABEL,
				CallLog.Calls._ID };
		String strSelection;

		Cursor recentCallCursor = null;
		String phoneNo;
		String phoneType;
		String phoneTypeLabel;
		String phoneTypeID;
		String contactId;
		ArrayList<TypedItemData> numbers;

		int size = conData.getEntries().size();
		for (int i = 0; i < size; i++) {
			numbers = new ArrayList<TypedItemData>();
			phoneType = "";
			String id = conData.getEntries().get(i).getPhoneNumbers().get(0).getValue();
			contactId = conData.getEntries().get(i).getContactId();

			strSelection = CallLog.Calls._ID + " = ?";
			String[] selectionArgs = { id.substring("abcd1234".length()) };

			try {
				recentCallCursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
						strSelection, selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);

				if (recentCallCursor != null && recentCallCursor.getCount() > 0) {
					while (recentCallCursor.moveToNext()) {
						phoneNo = recentCallCursor.getString(recentCallCursor.getColumnIndex(CallLog.Calls.NUMBER));
						phoneTypeID = recentCallCursor
								.getString(recentCallCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
						phoneTypeLabel = recentCallCursor.getString(recentCallCursor
								.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));

						if (phoneTypeID != null) {
							phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
									mContext.getResources(), Integer.parseInt(phoneTypeID), phoneTypeLabel);
							if(N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN") && phoneType!=null){
								phoneType = ContactsHFDUtils.getChineseLocaizedPhoneType(phoneType, mContext);
							}
						}

						numbers.add(new TypedItemData(phoneTypeID, phoneType, phoneNo));

					}
				}
			} catch (SQLiteException e) {
				Log.d("Call SQLiteException", e.toString());
			}

			finally {
				if (recentCallCursor != null) {
					recentCallCursor.close();
				}
			}
			conData.getEntries().get(i).setPhoneNumbers(numbers);
			if (contactId != null && !contactId.isEmpty()) {
				conData.getEntries().get(i).setImageBitmap(getContactPhoto(contactId));
			}

		}

		return conData;
	}

	/**
	 * Finds the first contact whose number matches through PhoneLookup and returns its _ID encoded
	 * by PLMUtils with the con tag. Returns null when nothing matches and an empty string when the
	 * matched _ID is empty. Query exceptions reach the caller after the cursor is closed.
	 */
	private String getContactIdByNumber(String number) {

		String id = null;
		Cursor cursor = null;
		String[] proj = {
				ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID
		};
		Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));

		try {
			cursor = mContext.getContentResolver().query(contactUri, proj, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

					id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

					if (id != null && !id.isEmpty()) {
						
						id  = PLMUtils.encodedId(Long.parseLong(id), "con");

					} else {
						id = "";
					}
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return id;
	}

	/**
	 * Lists new missed calls whose contactid column matches the decoded id. Each entry gets the
	 * contact id re-encoded with the con tag and an abcd1234-prefixed call-log id, so id must
	 * parse as a long.
	 */
	private ContactData missedCalls(String id) {
		String strSelection;
		String phoneType = null;

		String[] projection = { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
				CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls._ID, CallLog.Calls.DATE };
		strSelection = CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW
				+ " = 1 " + " AND contactid " + " = ?";
		String[] selectionArgs = { " " + id + " " };

		Cursor missedCursor = null;
		String phoneNo;
		String name;
		String phoneTypeLabel;
		String phoneTypeID;
		ContactData cData;
		try {

			missedCursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, strSelection,
					selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);

			ArrayList<ContactDescData> arrayEnteries = new ArrayList<ContactDescData>();
			ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();

			if (missedCursor != null && missedCursor.getCount() > 0) {
				while (missedCursor.moveToNext()) {
					name = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
					phoneNo = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls._ID));
					phoneTypeID = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
					phoneTypeLabel = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
					if (phoneTypeID != null) {
						phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
								Integer.parseInt(phoneTypeID), phoneTypeLabel);
					}
					numbers.add(new TypedItemData(phoneTypeID, phoneType, "abcd1234" + phoneNo));
					arrayEnteries.add(new ContactDescData(PLMUtils.encodedId(Long.parseLong(id), "con") , name, null, null, numbers, null, null, null, null,
							null, null, null, null, null, null));
				}
			}

			cData = new ContactData("123", null, null, arrayEnteries, null, null, null, 0, null);
		} finally {
			if (missedCursor != null) {
				missedCursor.close();
			}
		}
		return cData;
	}

	@Override
	public Object retrieveData() {
		return null;
	}

	@Override
	public void saveData() {
	}

	/**
	 * Launches the messaging app named by AppUtility through its launch intent, and only when that
	 * intent resolves to at least one activity. With no launch intent, nothing happens.
	 */
	@Override
	public void launchApp() {

		PackageManager manager = N66_CommonHandler.getApplicationContext().getPackageManager();
		String smsPkg = AppUtility.getMessagePackageName();
		Intent i = manager.getLaunchIntentForPackage(smsPkg);
		if (i != null) {
			i.addCategory(Intent.CATEGORY_LAUNCHER);

			if (mContext.getPackageManager().queryIntentActivities(i, 0).size() > 0) {
				N66_CommonHandler.getApplicationContext().startActivity(i);

			} else {
				SVoiceLog.info(TAG, "Activity not found");
			}
		}
	}

	@Override
	public void updateData() {
	}

	@Override
	public void deleteData() {
	}
	/**
	 * Appends thread_id = ? and its argument when phoneNumber is given; " and " is added only when
	 * the clause already holds a placeholder. The name argument takes no part in the clause.
	 */
	private void buildWhereClause(String phoneNumber, String name) {
		
		SVoiceLog.info(TAG, "buildWhereClause" + mWhereCaluse);
		
			if (phoneNumber != null) {
				if (mWhereCaluse.indexOf("?") > -1)
					mWhereCaluse.append(" and ");
				mWhereCaluse.append(THREAD_ID).append(" = ?");

				argSelectionArray.add(phoneNumber);
			}
		
		SVoiceLog.info(TAG, "WHERE = " + mWhereCaluse.toString());
	}



	/**
	 * Resolves each recipient's first number to a real address and sends body to it. The value's
	 * prefix picks the route: GROUP sends to the group's members recursively, abcd1234 reads the
	 * call log, and UnknownSenderSMS and UnknownSenderMMS read the message stores. A plain value
	 * uses the contact's thread or data row and falls back to ContactsHFDUtils or the raw value.
	 * The resolved address is written back into the recipient, and the list is returned. A null
	 * body sends nothing.
	 */
	private ArrayList<ContactDescData> sendSMS(ArrayList<ContactDescData> recipients, String body) {
		// A local context from N66_CommonHandler shadows the field for the whole method.
		Context mContext = N66_CommonHandler.getApplicationContext();
		ContactDescData mContactDesc;
		String sent = "SMS_SENT";
		String delievered = "SMS_DELIVERED";
		// One sent and one delivered PendingIntent are shared by every single-part send in the
		// loop.
		PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0, new Intent(sent), 0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(mContext, 0, new Intent(delievered), 0);
		SmsManager sms = SmsManager.getDefault();
		for (int i = 0; i < recipients.size(); i++) {
			mContactDesc = recipients.get(i);
			if (mContactDesc.getPhoneNumbers().size() > 0) {
				String phoneNumber = null;
				/**
				 * Group SMS
				 */
				if(mContactDesc.getPhoneNumbers().get(0).getValue().startsWith("GROUP")){
					// The contact id must parse as a long group id. phoneNumber stays null here,
					// so after the recursive send this recipient itself falls to the
					// invalid-address log.
					ArrayList<ContactDescData> recepientList = getContactsByGroup(Long.parseLong(mContactDesc.getContactId()));
					sendSMS(recepientList, body);
					SVoiceLog.debug(TAG, " 0. Send SMS | GROUP contacts");
				} else if (mContactDesc.getPhoneNumbers().get(0).getValue().startsWith("abcd1234")) {
					
					phoneNumber = getPhoneNOFromCallerID(mContactDesc.getPhoneNumbers().get(0).getValue());
					SVoiceLog.debug(TAG, " 1. Send SMS | missed calls or recent calls : "+phoneNumber);
				} else if (mContactDesc.getPhoneNumbers().get(0).getValue().startsWith("UnknownSenderSMS")) {
					
					phoneNumber = MessageUtils.getPhoneNOFromSMSThreadId(mContactDesc.getPhoneNumbers().get(0).getValue(), mContext);
					SVoiceLog.debug(TAG, " 2. Send SMS | phone no from sms table : "+phoneNumber);
				} else if (mContactDesc.getPhoneNumbers().get(0).getValue().startsWith("UnknownSenderMMS")) {
					
					phoneNumber = MessageUtils.getPhoneNoFromMMSID(mContactDesc.getPhoneNumbers().get(0).getValue(), mContext);
					SVoiceLog.debug(TAG, " 3. Send SMS | phone no from mms table : "+phoneNumber);
				} else if (mContactDesc.getPhoneNumbers().get(0).getValue() != null
						&& !mContactDesc.getPhoneNumbers().get(0).getValue().isEmpty()) {
					// With a contact id present, isSenderThreadID decides whether the value is a
					// message thread id or a contact data row id.
					if (StringUtils.isPresent(mContactDesc.getContactId())) {
						
						if (mContactDesc.isSenderThreadID()) {
							
							phoneNumber = MessageUtils.getPhoneNOFromSMSThreadId(mContactDesc.getPhoneNumbers().get(0).getValue(), mContext);
							SVoiceLog.debug(TAG, " 4. Send SMS | phone no from SMS table : "+phoneNumber);
						} else {

							phoneNumber = getPhonrNumberFromRowId(mContactDesc.getContactId(), mContactDesc
									.getPhoneNumbers().get(0).getValue());
							SVoiceLog.debug(TAG, " 5. Send SMS | phone no from row id : "+phoneNumber);
						}
					}
					// Either lookup may yield null. A null then falls to ContactsHFDUtils when
					// there is a contact id, or to the value itself when there is none.
					if (phoneNumber == null) {
						if (mContactDesc.getContactId() != null && !mContactDesc.getContactId().isEmpty()) {
							
							phoneNumber = ContactsHFDUtils.performAvoidanceLogic(mContactDesc.getContactId(), null,mContext);
							SVoiceLog.debug(TAG, " 6. Send SMS | perform avoidance logic to get phone no : "+phoneNumber);
						} else {
							phoneNumber = mContactDesc.getPhoneNumbers().get(0).getValue();

							// A value shorter than ten characters, e.g. "12345", is replaced by
							// the entry's full name, which is then validated like any other
							// address.
							if (phoneNumber.length() < 10) {
								phoneNumber = mContactDesc.getFullName();
							}
						
							SVoiceLog.debug(TAG, " 7. Send SMS | use already set phone no from response : "+phoneNumber);
						}
					}
				} else if (mContactDesc.getContactId() != null && !mContactDesc.getContactId().isEmpty()) {
					phoneNumber = ContactsHFDUtils.performAvoidanceLogic(mContactDesc.getContactId(), null,
							mContext);
					SVoiceLog.debug(TAG, " 8. Send SMS | perform avoidance logic to get phone no : "+phoneNumber);
				} else {
					phoneNumber = mContactDesc.getPhoneNumbers().get(0).getValue();
					SVoiceLog.debug(TAG, " 9. Send SMS | use already set phone no from response : "+phoneNumber);
				}
				if (phoneNumber != null) {
					// The resolved address overwrites the first number, so the caller sees where
					// the message went.
					mContactDesc.getPhoneNumbers().get(0).setValue(phoneNumber);

					// A message is sent only when PhoneNumberUtils accepts the address as a global
					// number or a well-formed SMS address; otherwise nothing is sent or logged.
					if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)
							|| PhoneNumberUtils.isWellFormedSmsAddress(phoneNumber)) {
						Log.d(TAG, " 8. Valid phone number");
						// 160 characters is the single-message bound here: a 160-character body
						// goes as one message, and a 161-character body goes through
						// divideMessage.
						if (sms != null && body != null && body.length() <= 160) {
							SVoiceLog.debug(TAG, " 9. Send SMS | sending to phone number : "+phoneNumber+" Body :"+body);
							sms.sendTextMessage(phoneNumber, null, body, sentPI, deliveredPI);
							// Only the single-part path writes the usage log.
							PreloadAppLogging.insertLog(mContext.getApplicationContext(),
									"com.samsung.voiceserviceplatform", "SMSG",
									"Send");
						} else if (sms != null && body != null && body.length() > 160) {
							ArrayList<String> messageBodyParts = new ArrayList<String>();
							ArrayList<PendingIntent> partsSentPI = new ArrayList<PendingIntent>();
							ArrayList<PendingIntent> partsDeliveredPI = new ArrayList<PendingIntent>();

							messageBodyParts = sms.divideMessage(body);

							// One sent and one delivered intent per part, matching the part count
							// from divideMessage as sendMultipartTextMessage expects.
							for (int k = 0, size = messageBodyParts.size(); k < size; k++) {
								partsSentPI.add(PendingIntent.getBroadcast(mContext, 0, new Intent(sent), 0));
								partsDeliveredPI.add(PendingIntent.getBroadcast(mContext, 0, new Intent(
										delievered), 0));
							}

							sms.sendMultipartTextMessage(phoneNumber, null, messageBodyParts, partsSentPI,
									partsDeliveredPI);
						}

					}
				} else {
					SVoiceLog.debug(TAG, " 10. Send SMS | Invalid phone address: "+phoneNumber);
				}
			} else {

				// A recipient without a number list falls back to its single getPhoneNumber value.
				// It is sent the same way but nothing is written back.
				String recipientPhone = mContactDesc.getPhoneNumber();

				if (recipientPhone != null && !recipientPhone.isEmpty()) {

					if (PhoneNumberUtils.isGlobalPhoneNumber(recipientPhone)
							|| PhoneNumberUtils.isWellFormedSmsAddress(recipientPhone)) {
						Log.d(TAG, "Valid phone number");
						if (sms != null && body != null && body.length() <= 160) {
							sms.sendTextMessage(recipientPhone, null, body, sentPI, deliveredPI);

						} else if (sms != null && body != null && body.length() > 160) {

							ArrayList<String> messageBodyParts = new ArrayList<String>();
							ArrayList<PendingIntent> partsSentPI = new ArrayList<PendingIntent>();
							ArrayList<PendingIntent> partsDeliveredPI = new ArrayList<PendingIntent>();

							messageBodyParts = sms.divideMessage(body);

							for (int k = 0, size = messageBodyParts.size(); k < size; k++) {
								partsSentPI.add(PendingIntent.getBroadcast(mContext, 0, new Intent(sent), 0));
								partsDeliveredPI.add(PendingIntent.getBroadcast(mContext, 0, new Intent(delievered), 0));
							}

							sms.sendMultipartTextMessage(recipientPhone, null, messageBodyParts, partsSentPI,
									partsDeliveredPI);
						}

					}
				} else {
					SVoiceLog.debug(TAG, "Invalid phone address: " + recipientPhone);
				}

			}

		}

		return recipients;
	}

	/**
	 * Returns the number of the Data row whose contact id and row _ID both match, or null when
	 * there is none.
	 */
	private String getPhonrNumberFromRowId(String cId, String rowId) {

		Cursor pCur = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.LABEL, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?  " + "AND "
						+ ContactsContract.CommonDataKinds.Phone._ID + " = ?",
				new String[] { String.valueOf(cId), String.valueOf(rowId) }, null);
		String phoneNo = null;
		try {
		if (pCur != null) {
			if (pCur.moveToFirst()) {
				int numberIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				phoneNo = pCur.getString(numberIndex);

			}

		}
		} finally{
			if(pCur != null){
				pCur.close();
			}
		}
		return phoneNo;
	}

	/**
	 * Picks one phone of the contact. Rows sort with IS_PRIMARY descending, so the primary number
	 * comes first when one is set; otherwise the first row the provider returns is used. The label
	 * comes from Phone.getTypeLabel and is localized under zh-CN. With no rows it returns an empty
	 * label and a null number.
	 */
	private TypedItemData performAvoidanceLogic(String contactId) {
		
		String phoneNo = null;

		Cursor pCur = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL,
						ContactsContract.CommonDataKinds.Phone.IS_PRIMARY },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId },
				ContactsContract.CommonDataKinds.Phone.IS_PRIMARY + " DESC");

		if (pCur != null && pCur.moveToFirst() && pCur.getCount() > 0) {
			
			TypedItemData data = null;
			try{
			int typeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
			int labelIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
			phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			String type = pCur.getString(typeIndex);
			String customLabel = pCur.getString(labelIndex);
			String phoneLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
					Integer.parseInt(type), customLabel);
			
			if(phoneLabel!=null){
				if(N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")){
					if (phoneLabel.equalsIgnoreCase(HOME_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_home);
	
					if (phoneLabel.equalsIgnoreCase(WORK_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_work);
	
					if (phoneLabel.equalsIgnoreCase(OTHER_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_other);
	
					if (phoneLabel.equalsIgnoreCase(MOBILE_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_mobile);
	
					if (phoneLabel.equalsIgnoreCase(HOME_FAX_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_fax_home);
	
					if (phoneLabel.equalsIgnoreCase(WORK_FAX_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_fax_work);
	
					if (phoneLabel.equalsIgnoreCase(PAGER_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_pager);
	
					if (phoneLabel.equalsIgnoreCase(CALLBACK_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_callback);
				}
			}

			// The primary, mobile (Phone.TYPE_MOBILE, 2) and remaining cases all build the same
			// item from the first row.
			if (pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_PRIMARY)) > 0) {
				
				data = new TypedItemData(phoneLabel, phoneNo, false);
			} else if (pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)) == 2) {
				/* it is mobile phone then use it */
				
				data = new TypedItemData(phoneLabel, phoneNo, false);
			} else {
				
				data = new TypedItemData(phoneLabel, phoneNo, false);
			}
			} finally{
				if(pCur != null){
					pCur.close();
				}
			}
			return data;
		}
		if(pCur != null){
			pCur.close();
		}
		return new TypedItemData("", phoneNo, false);
	}

	/**
	 * Drops the first four characters before decoding with PLMUtils; an id shorter than four
	 * characters throws.
	 */
	private String getDecodedID(String conId) {
		return PLMUtils.decodedId(conId.substring(4));
	}

	/**
	 * Turns a broadcast intent into a ContactData. A phone-state change looks the incoming number
	 * up in contacts. A new multimedia message intent takes the new incoming message action when
	 * msg_type is SMS or missing, and keeps the intent's own action for MMS. A missed-calls intent
	 * produces data only when the newest call-log row is a new missed call, and a voicemail intent
	 * passes its action through. Any other action yields null.
	 */
	@Override
	public Object retrieveDataForNotification(Intent intent) {
		ContactData mContactData = null;
		
		if (intent.getAction().equalsIgnoreCase(NotificationDataConstants.ACTION_INTENT_PHONE_STATE_CHANGED)) {
			String phoneNr = intent.getExtras().getString(
					android.telephony.TelephonyManager.EXTRA_INCOMING_NUMBER);

			mContactData = (ContactData) checkIfContactExists(phoneNr);

		} else if (intent.getAction().equalsIgnoreCase(
				NotificationDataConstants.ACTION_INTENT_NEW_INCOMING_MULTIMEDIA_MESSAGE_SAMSUNG)) {

			String action = intent.getAction();

			// A missing msg_type counts as SMS.
			String msg_type = intent.getExtras().getString("msg_type");
			if(msg_type == null){
				msg_type = "SMS";
			}
			if(msg_type.equalsIgnoreCase("SMS")){
				action = NotificationDataConstants.ACTION_INTENT_NEW_INCOMING_MESSAGE;
				SVoiceLog.debug(TAG, " Notification | SMS and action name : "+action);
			} else if(msg_type.equalsIgnoreCase("MMS")){
				SVoiceLog.debug(TAG, " Notification | MMS");
			}

			mContactData = new ContactData("123", action, null);
		} else if (intent.getAction().equalsIgnoreCase(NotificationDataConstants.ACTION_INTENT_MISSED_CALLS)) {

			if(getMissedCallsList()){
				mContactData = new ContactData("123", intent.getAction(), null);
			}
		} else if(intent.getAction().equalsIgnoreCase(NotificationDataConstants.ACTION_INTENT_NEW_VOICEMAIL)){
			mContactData = new ContactData("123", intent.getAction(), null);
		}

		return mContactData;

	}

	/**
	 * True only when the newest call-log row, in the default order, is a missed call whose NEW
	 * column is "1". An empty log gives false, and so does a TYPE that does not parse as an int,
	 * since type then stays -1.
	 */
	private boolean getMissedCallsList() {
		int type = -1;
		Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
				CallLog.Calls.DEFAULT_SORT_ORDER + " ");

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int typeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
			int newIndex = cursor.getColumnIndex(CallLog.Calls.NEW);
			try {
				type = Integer.parseInt(cursor.getString(typeIndex));
			} catch (NumberFormatException e) {

				Log.d(TAG, "NumberFormatException " + e.toString());
			}

			String newMissedCall = cursor.getString(newIndex);

			if (type == CallLog.Calls.MISSED_TYPE && newMissedCall.equalsIgnoreCase("1")) {
				if(cursor!=null){
					cursor.close();
				}
				return true;
			} else {
				if(cursor!=null){
					cursor.close();
				}
				return false;
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return false;

	}

	/**
	 * Looks up the incoming number by exact text match on Phone.NUMBER, so a number stored with
	 * different formatting does not match. Every matching row adds its number to one shared list
	 * and rebuilds the result, so the last row's contact wins while carrying all rows' numbers. No
	 * match gives an entry with empty name and id and the raw number. The action is Incoming Call
	 * No-op either way.
	 */
	private Object checkIfContactExists(String phoneNr) {

		String phoneNo, contactId;
		String phoneTypeId, contactName, customLabel, phoneTypeLabel;
		ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
		ContactData mContactData = null;

		Cursor pCur = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.LABEL, ContactsContract.CommonDataKinds.Phone.CONTACT_ID },
				ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { phoneNr }, null);
		
		try{
		if (pCur != null && pCur.getCount() > 0) {

			int nameIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			int numberIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			int typeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
			int labelIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
			int idIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);

			while (pCur.moveToNext()) {
				phoneNo = pCur.getString(numberIndex);

				phoneTypeId = pCur.getString(typeIndex);
				contactName = pCur.getString(nameIndex);
				customLabel = pCur.getString(labelIndex);
				phoneTypeLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
						Integer.parseInt(phoneTypeId), customLabel);
				contactId =  PLMUtils.encodedId(Long.parseLong(pCur.getString(idIndex)), "con");

				phoneNumbers.add(new TypedItemData(phoneTypeId, phoneTypeLabel, phoneNo));

				mContactData = new ContactData("123", "Incoming Call No-op", new ContactDescData(contactId, contactName,
						null, null, phoneNumbers, null, null, null, null, null, null, null, null, null, null));
			}

		} else {

			phoneNumbers.add(new TypedItemData("", "", phoneNr));
			mContactData = new ContactData("123", "Incoming Call No-op", new ContactDescData("", "", null, null,
					phoneNumbers, null, null, null, null, null, null, null, null, null, null));

		}
		}finally{
			if (pCur != null) {
				pCur.close();
			}
		}

		return mContactData;
	}

	/**
	 * Builds the number list for the first entry. For the call actions listed below, the first
	 * number without a type id settles the whole result: it is resolved through avoidance logic or
	 * the unknown-sender lookups and returned at once. Call SMS Recipient with a type id returns
	 * the avoidance result for that type. Otherwise every number value is treated as a Data row id
	 * and fetched in one IN query, then labelled and localized. The display and spoken patterns
	 * are set from the last number.
	 */
	private ArrayList<TypedItemData> getPhoneNoFilledList(ContactData mContactData2) {
		
		Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList");
		String contactId = mContactData2.getEntries().get(0).getContactId();
		String locale = N66_CommonHandler.getLocale();
		boolean firstTime = true;

		StringBuilder sb = new StringBuilder();
		ArrayList<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add(String.valueOf(contactId));
		ArrayList<TypedItemData> phoneNumbers =  new ArrayList<TypedItemData>();
		int size = mContactData2.getEntries().get(0).getPhoneNumbers().size();
		Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 1");
		for (int i = 0; i < size; i++) {
			Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 2");
			String id = mContactData2.getEntries().get(0).getPhoneNumbers().get(i).getValue();
			String phoneType = mContactData2.getEntries().get(0).getPhoneNumbers().get(i).getType();
			String phoneTypeId = mContactData2.getEntries().get(0).getPhoneNumbers().get(i).getTypeId();
			
			if (mContactData2.getActionName().equalsIgnoreCase("Call Contact Confirmed") ||
					mContactData2.getActionName().equalsIgnoreCase("Video Call Contact Confirmed") ||
					mContactData2.getActionName().equalsIgnoreCase("Call SMS Recipient") ||
					mContactData2.getActionName().equalsIgnoreCase("Call Contact Get Confirmation") ||
					mContactData2.getActionName().equalsIgnoreCase("Video Call Contact Get Confirmation")) {
				if(phoneTypeId == null || phoneTypeId.isEmpty()){
					Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 3");
					if (phoneType == null || phoneType.isEmpty()) {
						Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 4");
						// The Get Confirmation actions keep the label from the local
						// performAvoidanceLogic; the others store the number with empty type id
						// and label.
						if (mContactData2.getActionName().equalsIgnoreCase("Call Contact Get Confirmation") || 
								mContactData2.getActionName().equalsIgnoreCase("Video Call Contact Get Confirmation")) {
							
							phoneNumbers.add(performAvoidanceLogic(contactId));
						} else {
							Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 5");
							String ph  = ContactsHFDUtils.performAvoidanceLogic(contactId, null, mContext);
							phoneNumbers.add(new TypedItemData("", "", ph));
						}
					} else {
						Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 6");
						if(contactId != null && !contactId.isEmpty()) {
							String ph  = ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType, mContext);
							phoneNumbers.add(new TypedItemData("", phoneType, ph));
						} else {
							Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 7");
							String ph = mContactData2.getEntries().get(0).getPhoneNumbers().get(0).getValue();
							// An UnknownSenderSMS value may resolve to several numbers, which
							// replace the list. A value with neither placeholder adds nothing.
							if (ph.contains("UnknownSenderSMS")) {
								Log.d("HFDTrace", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 8");
								ArrayList<TypedItemData> phList =  MessageUtils.getPhoneNOListFromSMSThreadId(ph, mContext);
								phoneNumbers = phList;
							}  else if (ph.contains("UnknownSenderMMS")) {
								String phone = MessageUtils.getPhoneNoFromMMSID(ph, mContext);
								phoneNumbers.add(new TypedItemData("", phoneType, phone));
							}
							
						}
					}

					return phoneNumbers;
				}
			}
			// Reached with a non-null type id; without a contact id the list comes back empty.
			if (mContactData2.getActionName().equalsIgnoreCase("Call SMS Recipient")) {
				if(phoneTypeId != null){
					if(contactId!=null && !contactId.isEmpty()) {
						String ph  = ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType, mContext);
						phoneNumbers.add(new TypedItemData("", phoneType, ph));
					}
					return phoneNumbers;
				}
			}

			// Builds the placeholder list. For example, three ids give "?,?,?" with arguments
			// [contactId, id1, id2, id3], the contact id first to match CONTACT_ID = ?.
			if (firstTime) {
				firstTime = false;
				sb.append("");
			} else {
				sb.append(",");
			}

			sb.append("?");
			selectionArgs.add(String.valueOf(id));

			if (!firstTime) {
				sb.append("");
			}

		}

		// Sorted by DATA2 ascending, the phone type column, so the numbers come back grouped by
		// type.
		Cursor pCur = mContext.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?  " + "AND "
						+ ContactsContract.Data._ID + " " + "IN" + " (" + sb.toString() + ")",
						selectionArgs.toArray(new String[selectionArgs.size()]),
						ContactsContract.Data.DATA2 + " ASC");
		
		try{
		if (pCur != null && pCur.getCount() > 0) {

			int numberIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			int typeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
			int labelIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);

			while (pCur.moveToNext()) {
				String phoneNo = pCur.getString(numberIndex);

				String type = pCur.getString(typeIndex);
				String customLabel = pCur.getString(labelIndex);
				String phoneLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
						Integer.parseInt(type), customLabel);
				
				if(locale.equalsIgnoreCase("zh-CN")){
					if (phoneLabel.equalsIgnoreCase(HOME_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_home);
	
					if (phoneLabel.equalsIgnoreCase(WORK_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_work);
	
					if (phoneLabel.equalsIgnoreCase(OTHER_STR))
						phoneLabel = mContext.getResources().getString(R.string.call_other);
	
					if (phoneLabel.equalsIgnoreCase(MOBILE_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_mobile);
	
					if (phoneLabel.equalsIgnoreCase(HOME_FAX_STR))
						phoneLabel = mContext.getResources().getString(R.string.call_fax_home);
	
					if (phoneLabel.equalsIgnoreCase(WORK_FAX_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_fax_work);
	
					if (phoneLabel.equalsIgnoreCase(PAGER_STR)) 
						phoneLabel = mContext.getResources().getString(R.string.call_pager);
	
					if (phoneLabel.equalsIgnoreCase(CALLBACK_STR))
						phoneLabel = mContext.getResources().getString(R.string.call_callback);
				}
				TypedItemData item = new TypedItemData(phoneLabel, phoneNo, false);
				phoneNumbers.add(item);
				// Overwritten on every row, so the patterns describe the last number read.
				stringDisplayTextPatternValue = phoneNo;
				// Separators are stripped, then String.replace with an empty target puts a space
				// before every character and after the last, e.g. "555-12" becomes " 5 5 5 1 2 ".
				stringSpokenTextPatternValue = PhoneNumberUtils.stripSeparators(phoneNo).replace("", " ");
			}
		}else {
			// With no matching rows, the entry's own list is returned as it is.
			phoneNumbers = mContactData2.getEntries().get(0).getPhoneNumbers();
		}
		} finally{
			if(pCur != null){
				pCur.close();
			}
		}
		return phoneNumbers;
	}

	/**
	 * Strips the eight-character abcd1234 prefix to get a call-log _ID and returns that row's
	 * NUMBER; e.g. "abcd123457" queries _ID 57. Returns an empty string when no row matches or the
	 * query fails with SQLiteException.
	 */
	private String getPhoneNOFromCallerID(String callerId) {
		String strSelection = CallLog.Calls._ID + " = ?";
		String[] selectionArgs = { callerId.substring("abcd1234".length()) };
		Cursor missedCursor = null;
		String[] projection = { CallLog.Calls.NUMBER };
		try {
			missedCursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, strSelection,
					selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);

			
			if (missedCursor != null && missedCursor.getCount() > 0) {
				if (missedCursor.moveToNext()) {
					String phoneNo = missedCursor.getString(missedCursor.getColumnIndex(CallLog.Calls.NUMBER));
					


					return phoneNo;
				}
			}

		} catch (SQLiteException e) {
			Log.d("Call SQLiteException", e.toString());
		} finally {
			if (missedCursor != null) {
				missedCursor.close();
			}
		}

		return "";
	}

	/**
	 * Works on the parsed ContactData of an SVResult in place and answers with a map. Every call
	 * puts tag_spoken_pattern_value, tag_display_pattern_value, data_object and override_resp.
	 * Some branches add keys such as message bodies from MessageUtils, contactPhoneNumber,
	 * unknownNumber, unknownPhoneNumber or thread-id keys. When the entries are null or empty,
	 * only the fixed keys are set. The branches that check contact ids set override_resp to true
	 * when one is not found locally.
	 */
	public HashMap<String, String> dataActionExecutor(SVResult svAction) {
		String overrrideSuccess = "false";
		String callLogId;

		SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());

		SVResult contactObject = svAction;
		ContactData contactData = null;
		// Both patterns are reset so that a previous call's values are never returned with this
		// one.
		stringDisplayTextPatternValue = "";
		stringSpokenTextPatternValue = "";

		contactData = (ContactData) contactObject.getParsedData();
		String mAction = svAction.getActionName();

		HashMap hashMap = new HashMap();

		if (contactData.getEntries() != null && contactData.getEntries().size() >= 1) {
			if (mAction.equalsIgnoreCase("Ignore SMS")) {

				int size = contactData.getEntries().size();

				for (int i = 0; i < size; i++) {
					if (contactData.getEntries().get(i).getContactId() != null
							&& !contactData.getEntries().get(i).getContactId().isEmpty()
							&& !contactData.getEntries().get(i).getContactId().equals("")) {
						Bitmap conImage = getContactPhoto(contactData.getEntries().get(i).getContactId());
						contactData.getEntries().get(i).setImageBitmap(conImage);
					}
				}
				// For this action, placeholders are resolved to numbers before the bodies are
				// loaded.
				getPhoneNumbersList(contactData);		
				MessageUtils.loadSMSMMSBody(contactData, hashMap, mContext);
				if(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue().contains("UnknownSenderMMS")){
					String phNum = MessageUtils.getPhoneNoFromMMSID(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(),
							mContext);
					stringDisplayTextPatternValue = phNum;
					// String.replaceAll with an empty pattern puts a space around every character
					// for the spoken form, e.g. "123" becomes " 1 2 3 ".
					phNum = phNum.replaceAll("", " ");
					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor overriding server response " +phNum);
					stringSpokenTextPatternValue = phNum.toString();
					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
				} else {
					String phNum = MessageUtils.getPhoneNOFromSMSThreadId(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(), mContext);
					stringDisplayTextPatternValue = phNum;

					phNum = phNum.replaceAll("", " ");

					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor overriding server response " +phNum);
					stringSpokenTextPatternValue = phNum.toString();
					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
				}
			}else if(mAction.equalsIgnoreCase("Call - By Name - Common Name Matched")){

			}else if(mAction.equalsIgnoreCase("List Phone Types")){
				contactData.getEntries().get(0).setPhoneNumbers(getPhoneNoFilledList(contactData));
			}
			else if(mAction.equalsIgnoreCase("Call Back SMS Sender")){
				if(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue().contains("UnknownSenderMMS")){
					String phNum = MessageUtils.getPhoneNoFromMMSID(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(),
							mContext);
					stringDisplayTextPatternValue = phNum;
					phNum = phNum.replaceAll("", " ");
					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor overriding server response " +phNum);
					stringSpokenTextPatternValue = phNum.toString(); 
					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
					// The map links the value the request carried to the resolved number, keyed by
					// that value.
					hashMap.put(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(), stringDisplayTextPatternValue);
				}
				else{
					String phNum = MessageUtils.getPhoneNOFromSMSThreadId(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(), mContext);
					stringDisplayTextPatternValue = phNum;
					phNum = phNum.replaceAll("", " ");
					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor overriding server response " +phNum);
					stringSpokenTextPatternValue = phNum.toString();
					hashMap.put(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(), stringDisplayTextPatternValue);
					SVoiceLog.debug("SamsungHFDNativeHandler", "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
				}
			} else if (mAction.equalsIgnoreCase("Call Number")){
				// Only copies the first number into the map under contactPhoneNumber.
				String phNum = contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue();
				hashMap.put("contactPhoneNumber", phNum);
			}else if (mAction.equalsIgnoreCase("Missed Calls") || mAction.equalsIgnoreCase("Missed Calls From Contact") || mAction.equalsIgnoreCase("One Missed Call From Unknown") || mAction.equalsIgnoreCase("Missed Calls - 2 Contacts")) {
				// All four missed-call actions rebuild the entries' numbers from the call log.
				contactData = fillMissedCallNumbers(contactData);
			} else if (mAction.equalsIgnoreCase("Call Contact Get Confirmation") || mAction.equalsIgnoreCase("Video Call Contact Get Confirmation")) {

				ArrayList<TypedItemData> phoneNumbers;
				String contactId = contactData.getEntries().get(0).getContactId();
				phoneNumbers = new ArrayList<TypedItemData>();
				phoneNumbers = getPhoneNoFilledList(contactData);
				contactData.getEntries().get(0).setImageBitmap(getContactPhoto(contactId));
				contactData.getEntries().get(0).setPhoneNumbers(phoneNumbers);
			} else if (mAction.equalsIgnoreCase("Call  Confirmed")) {
				// This action name has two spaces between Call and Confirmed, and the match is
				// exact apart from case. The value is a prefixed call-log id that is resolved to
				// its number.
				callLogId = contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue();
				ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
				phoneNumbers.add(new TypedItemData("","",getPhoneNOFromCallerID(callLogId)));
				contactData.getEntries().get(0).setPhoneNumbers(phoneNumbers);
			} else if(mAction.equalsIgnoreCase("Redial Confirmed")){

				// Engine 202 uses ContactsHFDUtils.redialWithoutId. Any other engine takes the
				// redial numbers, and their first value goes into the map under unknownNumber.
				if(svAction.getRecognitionEngine()==202){
					ContactsHFDUtils.redialWithoutId(contactData, mContext);
				} else{
					ArrayList<TypedItemData> numbers = ContactsHFDUtils.redial(contactData, mContext);
					contactData.getEntries().get(0).setPhoneNumbers(numbers);
					hashMap.put("unknownNumber",numbers.get(0).getValue());
				}
			} else if (mAction.equalsIgnoreCase("Show Incoming Message") || mAction.equalsIgnoreCase("Show Incoming Message - Known") ||
					mAction.equalsIgnoreCase("Show Incoming Message - Unknown") || 
					mAction.equalsIgnoreCase("Show Incoming Messages - Unknown") || mAction.equalsIgnoreCase("Read SMS") || 
					mAction.equalsIgnoreCase("Show Incoming SMS") || mAction.equalsIgnoreCase("Show Incoming Messages") || 
					mAction.equalsIgnoreCase("Show Incoming Messages - Known") || mAction.equalsIgnoreCase("Show Incoming Messages From Number")
					|| mAction.equalsIgnoreCase("Show Incoming Message From Number") ) {
				int size;
				SVoiceLog.debug("SamsungHFDNativeHandler", " Display query for action name : "+mAction);

				size = contactData.getEntries().size();

				for (int i = 0; i < size; i++) {
					if (contactData.getEntries().get(i).getContactId() != null
							&& !contactData.getEntries().get(i).getContactId().isEmpty()
							&& !contactData.getEntries().get(i).getContactId().equals("")) {
						Bitmap conImage = getContactPhoto(contactData.getEntries().get(i).getContactId());
						contactData.getEntries().get(i).setImageBitmap(conImage);
					}
				}

				// Bodies are loaded before placeholders are resolved here, the reverse of the
				// order in the Ignore SMS branch.
				MessageUtils.loadSMSMMSBody(contactData, hashMap, mContext);
				getPhoneNumbersList(contactData);
				MessageUtils.loadMapForPhoneNumber(contactData, hashMap);
				
			}
			
			else if (mAction.equalsIgnoreCase("Select Incoming Message Sender") || mAction.equalsIgnoreCase("Read Incoming Messages") ||
					mAction.equalsIgnoreCase("Send SMS Cancel - List Senders") || mAction.equalsIgnoreCase("Read All Incoming Messages")) {
				int size;
				
				SVoiceLog.debug("SamsungHFDNativeHandler", " Display query for action name : "+mAction);
				
				String messageType = contactData.getDataType();
				if(messageType!=null) {
					if(!(messageType.equalsIgnoreCase("Incoming Messages"))) {
						if(messageType.equalsIgnoreCase("Incoming Message")) {
						}
					}
				}
				
				// Photos are attached for entries with a contact id, then bodies and numbers are
				// filled as in the branch above.
				size = contactData.getEntries().size();
				ArrayList<ContactDescData> contactDetails = contactData.getEntries();

				for (int i = 0; i < size; i++) {
					if (contactDetails.get(i).getContactId() != null
							&& !contactDetails.get(i).getContactId().isEmpty()
							&& !contactDetails.get(i).getContactId().equals("")) {
						Bitmap conImage = getContactPhoto(contactDetails.get(i).getContactId());
						contactDetails.get(i).setImageBitmap(conImage);
					}
				}
				MessageUtils.loadSMSMMSBody(contactData, hashMap, mContext);
				getPhoneNumbersList(contactData);
				MessageUtils.loadMapForPhoneNumber(contactData, hashMap);
				
				
			} else if (mAction.equalsIgnoreCase("Send SMS Confirmed - List Senders")) {
			
				ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();
				String phoneNo = MessageUtils.getPhoneNOFromSMSThreadId(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(), mContext);
				hashMap.put(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue(), phoneNo);
				// The same number is also stored under the value followed by a space, so either
				// key finds it.
				hashMap.put(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue() +" ", phoneNo);
				numbers.add(new TypedItemData("","", phoneNo));
				contactData.getEntries().get(0).setPhoneNumbers(numbers);

				stringDisplayTextPatternValue = phoneNo;

				stringSpokenTextPatternValue = phoneNo.replaceAll("", " ").toString();
			}
			else if (mAction.equalsIgnoreCase("List Partial Name Matches") || mAction.equalsIgnoreCase("List Partial Name Matches - SMS") || 
					mAction.equalsIgnoreCase("List Partial Name Matches - SMS With Body")){

				Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber 1 :: ");
				for(int i = 0; i < contactData.getEntries().size(); i++){
					Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber 2 :: ");
					ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
					String contactId = contactData.getEntries().get(i).getContactId();
					// Entries without a contact id are skipped and keep their numbers.
					if (contactId == null || contactId.isEmpty()) {
						continue;
					}
					
					Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber 3 :: ");
					// One missing contact marks the whole reply as mismatched, but the loop
					// continues for the remaining entries.
					if(checkForOverridingResp(contactId).equalsIgnoreCase("true")){
						Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber 4 :: ");
						overrrideSuccess="true";
						contactData.setAction("Contact Data Mismatched with Local Data");
					}
					// Each existing number is replaced by one from ContactsHFDUtils, asked with
					// its type label or with no type when the label is empty, so the list keeps
					// its length.
					for(int j = 0; j < contactData.getEntries().get(i).getPhoneNumbers().size(); j++){
						Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber 5 :: ");
						String phoneType = contactData.getEntries().get(i).getPhoneNumbers().get(j).getType();
						if(phoneType != null && !phoneType.isEmpty()){
							Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber 7 :: ");
							String phonenumber = ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType, mContext);
							Log.d("N66NobleCarMode","HFD 2 :: PhoneNumber :: "+phonenumber);
							Log.d("N66NobleCarMode","HFD 2 :: PhoneType :: "+phoneType);
							phoneNumbers.add(new TypedItemData("",phoneType, phonenumber));
						} else {
							Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber 6 :: ");
							String phonenumber = ContactsHFDUtils.performAvoidanceLogic(contactId, null, mContext);
							Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber :: "+phonenumber);
							Log.d("N66NobleCarMode","HFD 1 :: PhoneType :: "+phoneType);
							phoneNumbers.add(new TypedItemData("",phoneType, phonenumber));
						}
					}
					
					contactData.getEntries().get(i).setPhoneNumbers(phoneNumbers);
				}
			}
			else if (mAction.equalsIgnoreCase("List Partial Name Matches No Confirm - SMS") || mAction.equalsIgnoreCase("List Partial Name Matches No Confirm") || 
					mAction.equalsIgnoreCase("List Partial Name Matches No Confirm - SMS With Body")){
				// Unlike the branch above, each entry gets exactly one number, chosen by the
				// entry's own phone type.
				for(int i = 0; i < contactData.getEntries().size(); i++){
					Log.d("N66NobleCarMode","HFD PARTIAL MATCH NO CONFIRM::");
					ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
					String contactId = contactData.getEntries().get(i).getContactId();
					String phoneType = contactData.getEntries().get(i).getPhoneType();
					if (contactId == null || contactId.isEmpty()) {
						continue;
					}else{
						Log.d("N66NobleCarMode","HFD PARTIAL MATCH NO CONFIRM 1::");
						String phonenumber;
						if(phoneType != null && !phoneType.isEmpty()){
							Log.d("N66NobleCarMode","HFD PARTIAL MATCH NO CONFIRM 3::");
							phonenumber = ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType, mContext);
						}else{
							Log.d("N66NobleCarMode","HFD PARTIAL MATCH NO CONFIRM 2::");
							phonenumber = ContactsHFDUtils.performAvoidanceLogic(contactId, null, mContext);
						}
												
						phoneNumbers.add(new TypedItemData("",phoneType, phonenumber));
						contactData.getEntries().get(i).setPhoneNumbers(phoneNumbers);
					
					}
				}
			}
			else if (mAction.equalsIgnoreCase("Call Contact Confirmed") || mAction.equalsIgnoreCase("Video Call Contact Confirmed") ||
					mAction.equalsIgnoreCase("Call Back SMS Sender") || mAction.equalsIgnoreCase("Call Contact Get Confirmation") ||
					mAction.equalsIgnoreCase("Dictate SMS") || mAction.equalsIgnoreCase("Get SMS Confirmation")) {

				ArrayList<TypedItemData> phoneNumbers;
				String contactId = contactData.getEntries().get(0).getContactId();
				phoneNumbers = new ArrayList<TypedItemData>();
				// Without a contact id, the entry's numbers are left as they came.
				if (contactId != null && !contactId.isEmpty()) {
					if(checkForOverridingResp(contactId).equalsIgnoreCase("true")){
						overrrideSuccess="true";
						contactData.setAction("Contact Data Mismatched with Local Data");
					}
					for(int i = 0; i< contactData.getEntries().get(0).getPhoneNumbers().size();i++){
						String phoneType = contactData.getEntries().get(0).getPhoneNumbers().get(i).getType();
						if(phoneType!=null && !phoneType.isEmpty()){
							String phoneNumber = ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType, mContext);
							Log.d("N66NobleCarMode","HFD 2 :: PhoneNumber :: "+phoneNumber);
							Log.d("N66NobleCarMode","HFD 2 :: PhoneType :: "+phoneType);
							phoneNumbers.add(new TypedItemData("",phoneType, phoneNumber));
						} else {
							// With no type, the local performAvoidanceLogic picks the primary or
							// first phone and supplies its label as the type.
							TypedItemData phoneTypeData = performAvoidanceLogic(contactId);
							phoneType = phoneTypeData.getType();
							Log.d("N66NobleCarMode","HFD 1 :: PhoneNumber :: "+phoneTypeData.getValue());
							Log.d("N66NobleCarMode","HFD 1 :: PhoneType :: "+phoneType);
							phoneNumbers.add(new TypedItemData("",phoneType, phoneTypeData.getValue()));
						}
					}
					
					contactData.getEntries().get(0).setPhoneNumbers(phoneNumbers);
				}
			}
			else if (mAction.equalsIgnoreCase("Recent Calls From One Caller")) {

				Log.d("SamsungHFDNativeHandler", "RECENT_CALLS_FROM_ONE_CALLER+ContactID:" + contactData.getEntries().get(0).getContactId());
				// recentCalls replaces the first entry's numbers with the real number from the
				// call log. The first of them feeds both patterns and the unknownPhoneNumber key,
				// so the call-log row must exist or get(0) throws.
				contactData = recentCalls(contactData);
				String phoneNo =(contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue());
				stringDisplayTextPatternValue = phoneNo;
				stringSpokenTextPatternValue = phoneNo.replaceAll("", " ").toString();
				hashMap.put("unknownPhoneNumber", stringDisplayTextPatternValue);
			}
			else if(contactData.getEntries()!=null && contactData.getEntries().size() > 0 ){
				// For any other action, a first contact id that no longer resolves locally swaps
				// in the override text and returns a null data object.
				String contactId = contactData.getEntries().get(0).getContactId();
				if(contactId!=null && !contactId.isEmpty()){
					overrrideSuccess = checkForOverridingResp(contactId);
					if("true".equalsIgnoreCase(overrrideSuccess)){
						SVoiceLog.debug("ContactsNativeDataHandler", "PLM ::  response is  overriden contact id not present");
						stringDisplayTextPatternValue = mContext.getResources()
								.getString(R.string.contacts_override_display_tts_text);
						stringSpokenTextPatternValue=stringDisplayTextPatternValue;
						contactData.setAction("Contact Data Mismatched with Local Data");
						contactData = null;
					}
				}
			}
		}

		// These four keys are always present, even when the data object is null.
		hashMap.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
		hashMap.put("tag_display_pattern_value", stringDisplayTextPatternValue);
		hashMap.put("data_object", contactData);
		hashMap.put("override_resp", overrrideSuccess);

		return hashMap;

	}
	
	
	/**
	 * Returns "false" when the referenced contact or group still exists locally and "true" when it
	 * does not. Ids starting with grp are checked in Groups; con ids are decoded and checked in
	 * Data by contact id. Ids starting with unkn or priv, a null id and "0" return "false" without
	 * a query, e.g. the priv_0000000 marker set for unknown senders. A failing contact query
	 * leaves the cursor null and gives "true".
	 */
	private String checkForOverridingResp(String conId) {
		
		SVoiceLog.debug(TAG, "checkForOverridingResp conId:"+conId);
		if (conId != null && conId.startsWith("grp")) {
			Cursor contactGroupsCursor = mContext.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
					new String[] { ContactsContract.Groups._ID },
					ContactsContract.Groups._ID + " = ?", new String[] { String.valueOf(PLMUtils.decodedId(conId)) }, null);

			try{
			if (contactGroupsCursor != null && contactGroupsCursor.getCount() > 0) {
				return "false";
			}
			}finally{
				if(contactGroupsCursor!=null)
					contactGroupsCursor.close();
			}
		} else {
			
			if (conId != null && conId.startsWith("con")) {
				conId = PLMUtils.decodedId(conId);
			}

			Cursor cCur = null;
			// These prefix tests see the decoded value for con ids and the raw value for every
			// other id.
			if (conId != null && conId.startsWith("unkn")) {
				return "false";
			}

			if (conId != null && conId.startsWith("priv")) {
				return "false";
			}

			if (conId == null || conId.equals("0")) {
				return "false";
			}

			try {

				cCur = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
						new String[] { ContactsContract.Contacts.DISPLAY_NAME },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { conId }, null);
			} catch (Exception e) {
				Log.d(TAG, "Exception " + e.toString());

			}
			try {
				if (cCur != null && cCur.getCount() > 0) {
					return "false";
				}
			} finally {
				if (cCur != null) {
					cCur.close();
				}
			}

		}
		return "true";
	}

	/**
	 * Replaces the entries with one entry per contact number that maps to an SMS thread, each
	 * carrying up to 25 unread messages of that thread. Each number is stripped of separators and
	 * a leading 0 before the thread lookup, e.g. "0123-456" becomes "123456". If the contact is
	 * not found, the entries stay as they were.
	 */
	private ContactData getAllUnreadMessageForSpecificContact(ContactData contactData) {
		String contactID;
		String contactName;
		ArrayList<ContactDescData> contactEntries = new ArrayList<ContactDescData>();
		contactID = getDecodedID(contactData.getEntries().get(0).getContactId());

		if (contactData.getEntries().get(0).getContactId() != null
				&& !contactData.getEntries().get(0).getContactId().isEmpty()) {
			Cursor cur = getContactsNameByContactId(contactID);
			try{
			if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
				int displayNameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				contactName = cur.getString(displayNameIndex);
				ArrayList<TypedItemData> phoneNumbers = ContactsHFDUtils.getPhoneNumbers(contactID,mContext,this);
				
				String threadID;
				String phoneNumber;
				StringBuilder tempPhoneNumber;
				for (int index = 0; index < phoneNumbers.size(); index ++) {
					// strip separators and a leading '0' before looking up the thread
					phoneNumbers.get(index).setValue(PhoneNumberUtils.stripSeparators(phoneNumbers.get(index).getValue()));
					phoneNumber = phoneNumbers.get(index).getValue();
					if(phoneNumber.charAt(0) == '0' ) {
						tempPhoneNumber = new StringBuilder(phoneNumber);
						tempPhoneNumber.deleteCharAt(0);
						phoneNumber = tempPhoneNumber.toString();
					}
					threadID = MessageUtils.getThreadIDFromPhoneNumber(phoneNumber, mContext);
					
					// The number's value is overwritten with the thread id, or null when none is
					// found, and every entry built here shares this one list.
					phoneNumbers.get(index).setValue(threadID);
					if (threadID != null) {
						ArrayList<MessageData> messageListForNumber = unreadMessagesForSpecificContact(contactName, threadID);
						if (messageListForNumber != null) {
							ContactDescData conDescData = new ContactDescData(contactID, contactName, "", "", phoneNumbers, null, null, null, null, null, null, null, null, null, null);
							conDescData.setUnreadMessageList(messageListForNumber);
							contactEntries.add(conDescData);
						}
					}
				}
				
				// With no thread found, the entries become an empty list.
				contactData.setEntries(contactEntries);
			} 
			}finally{
				if(cur != null){
					cur.close();
				}
			}
		}
		return contactData;
	}

	/**
	 * Finds unread messages for the first entry's number. A number without + gets + and the SIM
	 * country's code prepended. A number with + is formatted for the SIM country and cut to the
	 * part after the first space. MessageUtils finds the thread using both forms; with no thread,
	 * the entry is returned unchanged.
	 */
	private ContactData getAllUnreadMessageForSpecificPhoneNumber(ContactData contactData) {
		String countryCode = "";
		
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM ISO is upper-cased so it can match the country entries.
		String simCountryIso = (tm.getSimCountryIso()).toUpperCase();
		SVoiceLog.debug(TAG,"the sim country iso is "+simCountryIso);
		
		String[] result=mContext.getResources().getStringArray(R.array.country_codes);

		int len = result.length;

		// Each array item is "code,ISO", and the first item whose ISO equals the SIM's gives the
		// code, e.g. an item "12,XY" with SIM ISO xy gives "12". With no match the code stays
		// empty.
		for (int i=0;i<len;i++)
		{

		String[] g = result[i].split(",");

		if (g[1].trim().equals(simCountryIso.trim()))
		{

		countryCode = g[0];

		break;
		}
		}
		
		SVoiceLog.debug(TAG, "the old phone number for query is "+contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue());
		String oldPhoneNum = contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue();
		String phoneNumber;
		
		if(!(oldPhoneNum.startsWith("+"))){
			phoneNumber = contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue();
			StringBuilder sb = new StringBuilder(phoneNumber);
			// For example, with code "12", "5550100" becomes "+125550100"; with no code it becomes
			// "+5550100".
			sb.insert(0, "+" + countryCode);
			phoneNumber = sb.toString();
		}
		else{
			String num = oldPhoneNum;
			
			num = PhoneNumberUtils.formatNumber(num, simCountryIso);
			
			SVoiceLog.info(TAG, "phone number after db query and formatting is "+num);
			// Keeps the text from the first space on, then removes spaces and dashes, e.g. a
			// formatted "+12 345-678" gives "345678". With no space, the whole number is kept.
			int x = num.indexOf(" ");
			if(x != -1){
				num = num.substring(x);
			}
			num = num.replaceAll(" ", "");
			num = num.replaceAll("-", "");
			phoneNumber = num;
		}
		
		SVoiceLog.debug(TAG, "the new phone number with country code is "+phoneNumber);
		String threadID = MessageUtils.getThreadIDFromFullPhoneNumber(phoneNumber,oldPhoneNum, mContext);
		if(threadID == null){
			SVoiceLog.debug(TAG, "ThreadID for the given number is null");
		}
		else{
			ArrayList<MessageData> messageListForNumber = unreadMessagesForSpecificContact(null, threadID);
			contactData.getEntries().get(0).setUnreadMessageList(messageListForNumber);
		}
		
		return contactData;
	}
	
	/**
	 * Returns a cursor of _ID and DISPLAY_NAME for the contact, and the caller must close it.
	 */
	private Cursor getContactsNameByContactId(String contactId) {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[] {
				ContactsContract.Contacts._ID,
		        ContactsContract.Contacts.DISPLAY_NAME,
		};
		String selection = ContactsContract.Contacts._ID + " = ?";
		String[] selectionArgs = { contactId };
		return mContext.getContentResolver().query(uri, projection, selection, selectionArgs, null);
	}
}
