/*
 * Carries out the on-device side of voice actions. A server response arrives as a parsed
 * ContactData, and the two dataActionExecutor entry points branch on its action name to read or
 * change the SMS and MMS stores, the call log and the contacts through the ContentResolver. The
 * Object overload answers request actions by building reply ContactData objects (message lists,
 * missed, recent and redial calls) or by sending and deleting SMS. The SVResponse overload fills
 * in numbers, photos and message bodies for display actions and returns them in a map together
 * with display and spoken text. Senders and calls travel between steps as tokens in an entry's
 * first phone value, such as a thread id, an UnknownSender value or a prefixed call log id, and
 * later steps resolve these back to real numbers. Per-request state sits in fields (mData, the two
 * pattern strings and the where-clause buffers), and each call overwrites it.
 */
package com.samsung.vsf.database30;

import com.samsung.vsf.database.MessageUtils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.MessageData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib30.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @brief Handles the Native functionality required for a specific action after
 *        receiving the response from Server
 */
public class SamsungHFDNativeHandler {
    /**
     * The request being handled. It is set at the start of the Object dataActionExecutor, and
     * redial() replaces it with the new result it builds.
     */
    private ContactData mData;
    private final String TAG = "SamsungHFDNativeHandler";
    private Context mContext;
    /**
     * Passed as the last two arguments of each MessageData this class builds.
     */
    private int listCount, currentIndex;
    /**
     * Notification source taken from the first entry of a New or Old Messages request. In a New
     * request, "SMS" and "MMS" pick the single newest unread message of that kind, and any other
     * value lists every unread message.
     */
    private String fromNotification;
    /**
     * Selection arguments gathered by buildWhereClause. unreadMessagesForSpecificContact clears
     * this list and mWhereCaluse before each build, so arguments from an earlier call never reach
     * a new query.
     */
    private ArrayList<String> argSelectionArray = new ArrayList<String>();

    /**
     * Column names of the SMS provider, used in the projections and selections below.
     */
    private final String SMSADDRESS = "address", THREAD_ID = "thread_id", SMSBODY = "body", MESSAGE_ID = "_id", DATE = "date";
    /**
     * Reads of SMS go to the inbox table only. Deletes target the whole SMS table and rely on the
     * read flag, thread id and body in the selection to narrow the rows.
     */
    private final Uri SMSDATABASEURI = Uri.parse("content://sms/inbox/");
    private final Uri SMSDELETEURI = Uri.parse("content://sms/");

    /**
     * Text that replaces the server's display and spoken text. The SVResponse executor resets both
     * to empty on entry, and getPhoneNoFilledList and several of its branches overwrite them.
     */
    private String stringDisplayTextPatternValue = null;
    private String stringSpokenTextPatternValue = null;

    /**
     * Where clause text built by buildWhereClause and appended to the unread SMS selection in
     * unreadMessagesForSpecificContact.
     */
    private StringBuffer mWhereCaluse = new StringBuffer();

    private final String mms_MessageID = "_id", mms_Read = "read", mms_ThreadID = "thread_id", mms_Date = "date";
    private final String mms_Part_Mid = "mid", mms_Part_Ct = "ct", mms_Part_Text = "text";
    /**
     * Appended to MMS date strings before parsing, which multiplies the value by a thousand. For
     * example, "1234" becomes 1234000, so MMS dates fill the same MessageData field as SMS dates.
     */
    private final String mmsTimeStampAddition = "000";
    private final String mms_Sub = "sub";
    private final String MMS_CONTENT_URI = "content://mms/";
    private final String mms_Part_Uri = "content://mms/part/";

    /**
     * Takes the application context from the shared handler, so every query below runs through the
     * application's content resolver.
     */
    public SamsungHFDNativeHandler() {
        mContext = N66_CommonHandler.getApplicationContext();
    }

    /**
     * Runs the native part of the action carried by the given ContactData.
     */
    public Object dataActionExecutor(Object data) {
        // Dispatches on mData.getAction() using case-insensitive comparison. A branch either
        // returns a reply ContactData, often with its action renamed to a Reply, or returns the
        // request after changing it, or falls through to the final null. Branches that read
        // getEntries().get(0) or getMessages().get(0) need those lists to be non-empty.
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        mData = (ContactData) data;
        if (mData.getAction().equalsIgnoreCase("Send SMS Confirmed")
                || mData.getAction().equalsIgnoreCase("Confirm Send SMS - Confirmed")
                || mData.getAction().equalsIgnoreCase("Send SMS Confirmed - List Senders")) {
            SVoiceLog.debug(TAG, "Body :" + mData.getMessages().get(0));
            // sendSMS writes each resolved address into that entry's first phone value, so the
            // returned entries show the numbers actually used.
            ArrayList<ContactDescData> cdd = sendSMS(mData.getEntries(), mData.getMessages().get(0));

            // A photo is attached only when there is a single recipient with a contact id.
            // Multi-recipient sends go back without images.
            if (cdd.size() == 1 && cdd.get(0).getContactId() != null && !cdd.get(0).getContactId().isEmpty()
                    && !cdd.get(0).getContactId().equals("")) {
                Bitmap img = getContactPhoto(cdd.get(0).getContactId());
                cdd.get(0).setImageBitmap(img);
            }

            mData.setEntries(cdd);
            return mData;
        } else if (mData.getAction().equalsIgnoreCase("Send Group SMS Confirmed")) {
            // The entry's contact id is an encoded group id. getDecodedID drops its first four
            // characters and decodes the rest before the membership query.
            ArrayList<ContactDescData> contacts = getContactsByGroup(Long.parseLong(getDecodedID(mData.getEntries()
                    .get(0).getContactId())));
            // The message goes to at most the 25 members that getContactsByGroup returns, and the
            // reply is the request itself, unchanged.
            sendSMS(contacts, mData.getMessages().get(0));
            return mData;

        } else if (mData.getAction().equalsIgnoreCase("Send Group SMS")) {
            // This branch takes the body from the entry's first group rather than from
            // getMessages(). After sending, it drops through to the final return of null.
            ArrayList<ContactDescData> contacts = getContactsByGroup(Integer.parseInt(getDecodedID(mData.getEntries()
                    .get(0).getContactId())));

            ContactDescData contactDescData = mData.getEntries().get(0);
            String body = contactDescData.getGroups().get(0).getMessage();
            sendSMS(contacts, body);

        } else if (mData.getAction().equalsIgnoreCase("New Messages Request")) {
            ContactData devData = null;
            // "SMS" and "MMS" return only the newest unread message of that kind. Any other value
            // lists all unread SMS and the unread MMS after them.
            fromNotification = mData.getEntries().get(0).getFromNotification();
            if (fromNotification.equalsIgnoreCase("SMS")) {
                devData = getSMSNotification();
            } else if (fromNotification.equalsIgnoreCase("MMS")) {
                devData = getMMSNotification();
            } else {
                devData = messageList(null, null, false);
            }
            if (devData != null) {
                devData.setAction("New Messages Reply");
            }
            return devData;
        } else if (mData.getAction().equalsIgnoreCase("Old Messages Request")) {
            ContactData devData = null;
            fromNotification = mData.getEntries().get(0).getFromNotification();
            // Old messages are listed only when the first entry's value is "false". Any other
            // value returns null.
            if (fromNotification.equalsIgnoreCase("false")) {
                devData = messageList(null, null, true);
                if (devData != null) {
                    devData.setAction("Old Messages Reply");
                }
            }

            return devData;
        } else if (mData.getAction().equalsIgnoreCase("New Messages From Sender Request")) {
            // The sender's first phone value is passed as the thread id, so both the SMS and the
            // MMS queries in messageList are narrowed to that one thread.
            ContactData devData = messageList((mData.getEntries().get(0)).getFullName(), (mData.getEntries().get(0))
                    .getPhoneNumbers().get(0).getValue(), false);
            if (devData != null) {
                devData.setAction("New Messages From Sender Reply");
            }

            return devData;
        } else if (mData.getAction().equalsIgnoreCase("Redial Request")) {
            // redial() replaces mData with a fresh ContactData that holds at most the newest
            // outgoing call.
            mData = redial();
            mData.setAction("Redial Reply");
            return mData;
        } else if (mData.getAction().equalsIgnoreCase("Delete SMS - Confirmed")
                || mData.getAction().equalsIgnoreCase("Delete SMS From List - Confirmed")) {
            // Deletes unread SMS whose thread_id equals the first phone value and whose body
            // equals the first message exactly. The branch then falls through to return null.
            deleteUnReadMessageBySender((mData.getEntries().get(0)).getPhoneNumbers().get(0).getValue(), mData
                    .getMessages().get(0));
        } else if (mData.getAction().equalsIgnoreCase("Missed Calls Request")) {
            ContactData devData = getMissedCallsInfo();
            if (devData != null) {
                devData.setAction("Missed Calls Reply");
            }
            return devData;
        } else if (mData.getAction().equalsIgnoreCase("Recent Calls Request")) {
            ContactData devData = recentCalls();
            if (devData != null) {
                devData.setAction("Recent Calls Reply");
            }
            return devData;
        } else if (mData.getAction().equalsIgnoreCase("Missed Calls From Contact Request")) {
            ContactData contactData = null;
            // Contact ids arrive encoded. Only a non-empty decoded id is looked up; otherwise null
            // is returned.
            String contactId = getDecodedID(mData.getEntries().get(0).getContactId());
            if (contactId != null && !contactId.isEmpty()) {
                contactData = missedCalls(contactId);
            }
            if (contactData != null) {
                contactData.setAction("Missed Calls From Contact Reply");
            }
            return contactData;
        } else if (mData.getAction().equalsIgnoreCase("Call Voicemail - Confirmed")) {
            // Returns the voicemail number wrapped as a one-entry ContactData.
            return dataTypeCheckVoiceMail();
        } else if ((mData).getActionName().equalsIgnoreCase("Show Incoming Messages - Unknown")) {
            int count = mData.getEntries().size();
            for (int i = 0; i < count; i++) {
                if (mData.getEntries().get(i).getContactId() != null && !mData.getEntries().get(i).getContactId().isEmpty()
                        && !mData.getEntries().get(i).getContactId().equals("")) {
                    Bitmap img = getContactPhoto(mData.getEntries().get(i).getContactId());
                    mData.getEntries().get(i).setImageBitmap(img);
                }
            }
            return getPhoneNumbersList(mData);
        } else if (mData.getAction().equalsIgnoreCase("Redial Confirmed")) {
            // Replaces the first entry's numbers with those that ContactsHFDUtils.redial resolves
            // from the request.
            mData.getEntries().get(0)
                    .setPhoneNumbers(ContactsHFDUtils.redial(mData, mContext));
            return mData;

        } else if (mData.getAction().equalsIgnoreCase("Get SMS Confirmation")) {
            // Returns the MessageUtils lookup for the first phone value, read as an SMS thread id,
            // directly instead of the request.
            return MessageUtils.getPhoneNOFromSMSThreadId(mData.getEntries().get(0).getPhoneNumbers().get(0)
                    .getValue(), mContext);
        } else if (mData.getAction().equalsIgnoreCase("Get SMS Confirmation - List")
                || mData.getAction().equalsIgnoreCase("Read Outgoing SMS")) {

            /**
             * Maps each entry to its phone numbers, by contact id or by the
             * unknown sender's message id
             */
            int count = mData.getEntries().size();
            for (int i = 0; i < count; i++) {
                // Entries with a contact id get all of that contact's numbers. Entries without one
                // keep their first value as a token, which is swapped for the number found in the
                // MMS or SMS store. Tokens with neither prefix are left as they are.
                String mContactId = (mData.getEntries().get(i)).getContactId();
                if (mData.getEntries().get(i).getContactId() != null && !mData.getEntries().get(i).getContactId().isEmpty()
                        && !mData.getEntries().get(i).getContactId().equals("")) {
                    ArrayList<TypedItemData> phoneList = ContactsHFDUtils.getPhoneNumbers(
                            mContactId, mContext, this);
                    mData.getEntries().get(i).setPhoneNumbers(phoneList);
                } else {
                    String senderThreadId = mData.getEntries().get(i).getPhoneNumbers().get(0).getValue();
                    if (senderThreadId.startsWith("UnknownSenderMMS")) {
                        String mUnKnownSenderFromMMS = MessageUtils.getPhoneNoFromMMSID(senderThreadId, mContext);
                        ArrayList<TypedItemData> phne = new ArrayList<TypedItemData>();
                        // The resolved number is stored with an empty type id and an empty type
                        // label.
                        phne.add(new TypedItemData("", "", mUnKnownSenderFromMMS));
                        mData.getEntries().get(i).setPhoneNumbers(phne);

                    } else if (senderThreadId.startsWith("UnknownSenderSMS")) {
                        String mUnKnownSenderFromSMS = MessageUtils.getPhoneNOFromSMSThreadId(senderThreadId, mContext);
                        ArrayList<TypedItemData> phne = new ArrayList<TypedItemData>();
                        phne.add(new TypedItemData("", "", mUnKnownSenderFromSMS));
                        mData.getEntries().get(i).setPhoneNumbers(phne);
                    }
                }
            }

            return mData;
        } else if (mData.getAction().equalsIgnoreCase("New Messages From Contact Request")) {
            // Replaces the request's entries with one entry per contact number that has an SMS
            // thread, each carrying that thread's unread messages.
            ContactData unreadMsgForSpecificContact = getAllUnreadMessageForSpecificContact(mData);
            if (unreadMsgForSpecificContact != null) {
                unreadMsgForSpecificContact.setAction("New Messages From Contact Reply");
            }
            return unreadMsgForSpecificContact;
        } else if (mData.getAction().equalsIgnoreCase("Call SMS Recipient")
                || mData.getAction().equalsIgnoreCase("Call Back SMS Sender")) {
            // getPhoneNoFilledList resolves the first entry's phone items to real numbers for the
            // call.
            mData.getEntries().get(0).setPhoneNumbers(getPhoneNoFilledList(mData));
            return mData;
        } else if (mData.getAction().equalsIgnoreCase("New Messages From Number Request")) {
            // The number is normalised with the SIM country's dialling code before its SMS thread
            // is looked up.
            ContactData unreadMsgForSpecificContact = getAllUnreadMessageForSpecificPhoneNumber(mData);
            if (unreadMsgForSpecificContact != null) {
                unreadMsgForSpecificContact.setAction("New Messages From Number Reply");
            }
            return unreadMsgForSpecificContact;
        }
        // Unlisted actions end here with null, as do the Send Group SMS and Delete SMS branches.
        return null;
    }

    /**
     * Replaces UnknownSenderMMS and UnknownSenderSMS tokens in each entry's first phone value with
     * the sender number from the MMS or SMS store, changing devData in place and also returning
     * it. The walk stops at the first entry whose value is null or has neither prefix, and later
     * entries stay unchanged.
     */
    private ContactData getPhoneNumbersList(ContactData devData) {
        int unreadMsgCount;
        if (devData.getEntries() != null && devData.getEntries().size() > 0) {
            unreadMsgCount = devData.getEntries().size();
            for (int index = 0; index < unreadMsgCount; index++) {
                ArrayList<TypedItemData> newPhneList = new ArrayList<TypedItemData>();
                String senderThreadId = devData.getEntries().get(index).getPhoneNumbers().get(0).getValue();
                SVoiceLog.debug(TAG, "sender thread id :" + senderThreadId);

                // A null token ends the whole walk, not just this entry.
                if (senderThreadId == null) {
                    return devData;
                }

                // Trimming and removing dashes changes only the local copy used for the lookup.
                // The new phone item replaces the old one entirely.
                senderThreadId = senderThreadId.trim();
                senderThreadId = senderThreadId.replaceAll("-", "");

                String MsgType = devData.getEntries().get(index).getPhoneNumbers().get(0).getTypeId();
                // This log reads getUnreadMessage() at the same index, so that list must be at
                // least as long as the entry list or the loop throws.
                SVoiceLog.debug(TAG, "Message Type : " + devData.getUnreadMessage().get(index).getMessageType());

                if (senderThreadId.startsWith("UnknownSenderMMS")) {
                    String mUnKnownSenderFromMMS = MessageUtils.getPhoneNoFromMMSID(senderThreadId, mContext);
                    // The new item keeps the old item's type id in its first field and takes a
                    // fixed label naming the store the number came from.
                    TypedItemData phoneEntry = new TypedItemData(MsgType, "UnknownPhoneType_MMS",
                            mUnKnownSenderFromMMS);
                    SVoiceLog.debug(TAG, "GOT phone no from MMS table :" + mUnKnownSenderFromMMS);
                    newPhneList.add(phoneEntry);
                    devData.getEntries().get(index).setPhoneNumbers(newPhneList);
                } else if (senderThreadId.startsWith("UnknownSenderSMS")) {
                    String mUnKnownSenderFromSMS = MessageUtils.getPhoneNOFromSMSThreadId(senderThreadId, mContext);
                    SVoiceLog.debug(TAG, "Got phone no from sms table :" + mUnKnownSenderFromSMS);
                    TypedItemData phoneEntry = new TypedItemData(MsgType, "UnknownPhoneType_SMS", mUnKnownSenderFromSMS);
                    newPhneList.add(phoneEntry);
                    devData.getEntries().get(index).setPhoneNumbers(newPhneList);
                } else {
                    // Any other value, such as a plain number, ends the walk here and returns
                    // devData as it stands.
                    SVoiceLog.debug(TAG, "No query number is already queried" + senderThreadId);
                    return devData;
                }
            }
        }

        return devData;
    }

    /**
     * Reads the voicemail number from TelephonyManager and stores the result as is, null included.
     * The "123" passed to ContactData is the same first argument that every reply in this class
     * uses.
     */
    public ContactData dataTypeCheckVoiceMail() {

        ContactDescData data = new ContactDescData();
        TelephonyManager teleManager = (android.telephony.TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String nvoicemail = teleManager.getVoiceMailNumber();
        data.setPhoneNumber(nvoicemail);

        return new ContactData("123", null, data);

    }

    public void deleteUnReadMessageBySender(String threadId, String body) {
        try {
            // Only unread rows match, and the body must equal the given text exactly. Both values
            // are bound as arguments. A failed delete is only logged; the caller gets no signal.
            mContext.getContentResolver().delete(SMSDELETEURI, "read = 0" + " and " + THREAD_ID + " = ? and "
                    + SMSBODY + " = ?",
                    new String[] { threadId, body });

        } catch (SQLException exception) {
            Log.d(TAG, "SQLException " + exception.toString());
        }
    }

    /**
     * Builds the sender entry for one message from a PhoneLookup cursor. With a row, the name and
     * contact id come from the first row. With a null or empty cursor, the name is empty and the
     * contact id null, which messageList and getMMSList use to put unknown senders after known
     * ones. In both cases the thread id is the only phone value, with a label for MMS or SMS.
     */
    private ContactDescData createSenderObject(Cursor c, String threadId, String MessageType) {
        ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();
        if (c != null && c.getCount() > 0) {
            String name = null;
            String contactId = null;
            c.moveToFirst();
            if (MessageType.equalsIgnoreCase("MMS")) {
                SVoiceLog.debug(TAG, " create sender object --> msg and phone type : " + MessageType);
                numbers.add(new TypedItemData("", "UnknownPhoneType_MMS", threadId));
            } else {
                SVoiceLog.debug(TAG, " create sender object --> msg and phone type : " + MessageType);
                numbers.add(new TypedItemData("", "UnknownPhoneType_SMS", threadId));
            }
            // The cursor must project PhoneLookup DISPLAY_NAME and _ID, as the projection2 array
            // of every caller does.
            name = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

            contactId = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup._ID));

            // In this constructor the name is the first argument, the contact id the sixth and the
            // number list the twelfth.
            return new ContactDescData(name, null,
                    null,
                    null,
                    null,
                    contactId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    numbers,
                    null,
                    null,
                    null,
                    null,
                    null, null);
        } else {
            SVoiceLog.debug(TAG, " create sender object --> msg and phone type : " + MessageType);
            if (MessageType.equalsIgnoreCase("MMS")) {
                numbers.add(new TypedItemData("", "UnknownPhoneType_MMS", threadId));
            } else {
                numbers.add(new TypedItemData("", "UnknownPhoneType_SMS", threadId));
            }
            return new ContactDescData("",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    numbers,
                    null,
                    null,
                    null,
                    null,
                    null, null);
        }
    }

    /**
     * Retrieving the Contact List for the given group id
     * 
     * 
     * @param group_id : Group id of the Specific Group
     * @return at most 25 members of the group with their first phone number
     */
    public ArrayList<ContactDescData> getContactsByGroup(long group_id) {
        // Membership rows come from the Data table, filtered by the group membership mime type and
        // the group row id. The id is concatenated into the selection as a number, not bound as an
        // argument.
        Cursor c = null;
        ArrayList<ContactDescData> cdd = new ArrayList<ContactDescData>();

        Uri uri = ContactsContract.Data.CONTENT_URI;
        String[] projection = new String[] { ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.CONTACT_ID,

        };
        String selection = ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + " = '"
                + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'" + " AND "
                + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + " = " + group_id + "";
        String sortOrder = null;
        try {

            c = mContext.getContentResolver().query(uri, projection, selection, null, sortOrder);

            // cs caps the result at 25. With 40 members the do-while stops once i reaches 25; with
            // 10 members it stops when the cursor runs out.
            if (c != null && c.moveToFirst()) {
                if (c.getCount() > 0) {
                    int cs = c.getCount();
                    if (c.getCount() > 25) {
                        cs = 25;
                    }

                    String s;
                    int i = 0;
                    String pfds[] = new String[] { Phone.NUMBER, Phone.TYPE, Phone.LABEL };

                    do {

                        ContactDescData cs_dd = new ContactDescData();
                        String contactID = c.getString(c
                                .getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID));

                        String name = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        // A second query per member reads its phone rows. Only the first row is
                        // kept, so a member with several numbers contributes one, and a member
                        // with none gets an empty list.
                        Cursor pCur = mContext.getContentResolver().query(Phone.CONTENT_URI, pfds,
                                Phone.CONTACT_ID + " = ?",
                                new String[] { contactID }, null);
                        ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();

                        try {
                            if (pCur != null && pCur.getCount() > 0) {

                                int dat1 = pCur.getColumnIndex(Phone.NUMBER);
                                int dat2 = pCur.getColumnIndex(Phone.TYPE);
                                int dat3 = pCur.getColumnIndex(Phone.LABEL);

                                if (pCur.moveToNext()) {
                                    String number = pCur.getString(dat1);
                                    s = pCur.getString(dat2);
                                    String newS = pCur.getString(dat3);
                                    // Phone.getTypeLabel turns the numeric TYPE, together with
                                    // LABEL for custom types, into display text.
                                    String phType = (String) Phone.getTypeLabel(mContext.getResources(), Integer
                                            .parseInt(s), newS);
                                    numbers.add(new TypedItemData(phType, number, false));

                                    Log.d(TAG, "Morgan---" + name + " " + phType + " " + number);
                                }

                            }
                        } finally {
                            if (pCur != null) {
                                pCur.close();
                            }
                        }

                        cs_dd.setFullName(name);
                        cs_dd.setPhoneNumbers(numbers);
                        cs_dd.setContactId(contactID);
                        cdd.add(cs_dd);

                        i++;

                    } while (c.moveToNext() && i < cs);

                }
            }

        } catch (SQLiteException e) {
            // A query failure is logged, and the members collected so far are returned.
            SVoiceLog.debug(TAG, e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return cdd;
    }

    /**
     * Get SMS Notifications
     * 
     * @return ContactData holding the sender and the newest unread SMS
     */
    private ContactData getSMSNotification() {
        // Builds a reply from the newest unread inbox SMS only (sorted date DESC, first row). With
        // no unread SMS the reply holds empty entry and message lists. Without a context it
        // returns null.
        Cursor smsCursor = null;
        Cursor c = null;
        String msg_id = null;
        String senderAddress = null;
        ArrayList<ContactDescData> cdd = new ArrayList<ContactDescData>();
        ArrayList<MessageData> mDataObj = new ArrayList<MessageData>();
        String[] projection = new String[] { SMSADDRESS, SMSBODY, THREAD_ID, MESSAGE_ID, DATE };
        SVoiceLog.debug(TAG, "SMS Notification request");
        if (mContext != null) {
            try {
                /* Check whether we have any SMSs in unread inbox */
                smsCursor = mContext.getContentResolver().query(SMSDATABASEURI, projection, "read" + "=" + "0", null,
                        " date DESC ");

                String[] projection2 = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID };

                if (smsCursor != null && smsCursor.moveToNext()) {
                    SVoiceLog.debug(TAG, "SMS Notification Query has data");
                    senderAddress = smsCursor.getString(smsCursor.getColumnIndex(SMSADDRESS));
                    // An empty sender address leaves c null, so createSenderObject returns an
                    // entry with no name and no contact id.
                    if (senderAddress != null && !senderAddress.isEmpty()) {
                        Uri newUri2 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(senderAddress));

                        c = mContext.getContentResolver().query(newUri2, projection2, null, null, null);
                    }

                    cdd.add(createSenderObject(c, smsCursor.getString(smsCursor.getColumnIndex(THREAD_ID)), "SMS"));
                    msg_id = String.valueOf(smsCursor.getLong(smsCursor.getColumnIndex(MESSAGE_ID)));
                    // The message code wraps the id; for example, id 42 gives "{SMS_42}". The date
                    // is used exactly as read from the column.
                    String msgCode = "{SMS_" + msg_id + "}";
                    long milli = smsCursor.getLong(smsCursor.getColumnIndex(DATE));
                    // SMS entries pass "false" in this position, where MMS entries pass "True".
                    mDataObj.add(new MessageData(msg_id, null, "SMS", null, null, null, msgCode, "false", null, null,
                            milli, 0, currentIndex, listCount));

                }
            } catch (SQLiteException exception) {
                Log.d(TAG, "SQLiteException " + exception.toString());
                SVoiceLog.debug(TAG, "SMS Notification query failed");
            } finally {
                // Both cursors are closed here, after createSenderObject has finished reading c.
                if (c != null) {
                    c.close();
                }
                if (smsCursor != null) {
                    smsCursor.close();
                }
            }

            ContactData devData = new ContactData("123", null, null,
                    cdd,
                    null, null, null, 0, null);
            devData.setUnreadMessage(mDataObj);

            return devData;
        }
        SVoiceLog.debug(TAG, "context is null");
        return null;
    }

    private ContactData getMMSNotification() {

        // Mirrors getSMSNotification for MMS. read=0 with msg_box=1 selects unread inbox MMS, and
        // only the newest row is used.
        Cursor cursor = null;
        String msg_id = null;
        Uri uri = Uri.parse("content://mms/");
        ArrayList<ContactDescData> cdd = new ArrayList<ContactDescData>();
        ArrayList<MessageData> mDataObj = new ArrayList<MessageData>();
        String threadScope;
        String Mms_Read = "read";
        String Mms_ThreadID = "thread_id";
        String Mms_Date = "date";
        String Mms_Sub = "sub";
        String Mms_MessageID = "_id";

        String[] projection = null;
        projection = new String[] {
                Mms_MessageID, // _id for MMS
                Mms_Read,
                Mms_ThreadID,
                Mms_Sub,
                Mms_Date,
        };

        threadScope = Mms_ThreadID;

        final String selectPart = "read=0 AND msg_box=1";

        String[] projection2 = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID };

        SVoiceLog.debug(TAG, "MMS Notification request");
        if (mContext != null) {

            try {
                /* Check whether we have any MMSs in unread inbox */
                cursor = mContext.getContentResolver().query(uri, projection, selectPart, null, " date DESC");

                if (cursor != null && cursor.moveToFirst()) {
                    SVoiceLog.debug(TAG, "MMS Notification query has data");
                    // The thread id is what MessageUtils turns into the sender address, and it
                    // also becomes the entry's phone value.
                    String tid = cursor.getString(cursor.getColumnIndexOrThrow(threadScope));
                    String mdate = cursor.getString(cursor.getColumnIndexOrThrow(Mms_Date));
                    // Appending the three zeros before Long.parseLong scales the stored value by a
                    // thousand; "1234" becomes 1234000.
                    mdate = mdate + mmsTimeStampAddition;
                    String subject = cursor.getString(cursor.getColumnIndexOrThrow(Mms_Sub));
                    msg_id = cursor.getString(cursor.getColumnIndexOrThrow(Mms_MessageID));
                    String senderAddress = MessageUtils.getPhoneNoFromMMSID(tid, mContext);
                    SVoiceLog.debug(TAG, "MMS Notification | sender Address : " + senderAddress);
                    Uri newUri2 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(senderAddress));

                    ContactDescData contactDescData = null;
                    Cursor uriCursor2 = null;

                    try {
                        // The contact lookup has its own try block, so a failure there is logged
                        // without dropping the message entry.
                        uriCursor2 = mContext.getContentResolver().query(newUri2, projection2, null, null, null);
                        contactDescData = createSenderObject(uriCursor2, tid, "MMS");
                    } catch (SQLiteException exception) {
                        contactDescData = null;

                        SVoiceLog.debug(TAG, "contact retrival query failed");
                        Log.d(TAG, "SQLiteException " + exception.toString());

                    } finally {
                        if (uriCursor2 != null) {
                            uriCursor2.close();
                        }
                    }
                    SVoiceLog.debug(TAG, "MMS Notification : subject :: " + subject);

                    String msgCode = "{MMS_" + msg_id + "}";
                    cdd.add(contactDescData);
                    mDataObj.add(new MessageData(msg_id, null, "MMS", null, null, null, msgCode, "True", null, null,
                            Long.parseLong(mdate), 0, currentIndex, listCount));

                }
            } catch (SQLiteException exception) {
                Log.d(TAG, "SQLiteException " + exception.toString());
                SVoiceLog.debug(TAG, "MMS Notification query is failed");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            ContactData devData = new ContactData("123", null, null,
                    cdd,
                    null, null, null, 0, null);
            devData.setUnreadMessage(mDataObj);
            return devData;
        }
        return null;
    }

    /**
     * @param c_dispName sender name
     * @param phoneNo sender number: its thread id, as the message lists give it; only that thread
     *            is listed then
     * @param isRead whether read or unread messages are listed
     * 
     * @return ContactData holding the senders and their SMS and MMS messages
     */
    private ContactData messageList(String c_dispName, String phoneNo, boolean isRead) {

        // Collects read or unread SMS oldest first, then adds unread MMS through getMMSList.
        // Senders that match a contact, or whose address is "Unknown address", go into cdd and
        // mDataObj; the rest go into the nomatch lists, which are appended at the end. Known
        // senders therefore come first, and each message stays paired with the entry at the same
        // index.
        String condition = null;

        Cursor cursor = null, uriCursor = null;
        ArrayList<ContactDescData> cdd = new ArrayList<ContactDescData>();
        ArrayList<MessageData> mDataObj = new ArrayList<MessageData>();
        ArrayList<ContactDescData> nomatch_cdd = new ArrayList<ContactDescData>();
        ArrayList<MessageData> nomatch_mdo = new ArrayList<MessageData>();

        String[] projection = new String[] { SMSADDRESS, SMSBODY, THREAD_ID, MESSAGE_ID, DATE };

        if (isRead) {
            condition = "read" + "=" + "1";
        } else {
            condition = "read" + "=" + "0";
        }
        String[] threadArgs = null;
        // A sender filter is bound as an argument. For example, thread 7 turns the condition into
        // "read=0 AND thread_id = ?" with argument "7".
        if (phoneNo != null) {
            condition = condition + " AND " + THREAD_ID + " = ?";
            threadArgs = new String[] { phoneNo };
        }
        SVoiceLog.debug(TAG, "SamsungHFDNativeHandler:messageList: query " + condition);
        if (mContext != null) {
            cursor = mContext.getContentResolver().query(SMSDATABASEURI, projection, condition, threadArgs, " date ASC ");
            String[] projection2 = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup._ID };
            int start = 0;
            try {
                // start is checked before each row and rises only when an entry is added, so at
                // most 26 SMS are taken (start 0 through 25). Rows with an empty address are
                // passed over without counting.
                while (cursor != null && cursor.moveToNext() && start <= 25) {
                    String senderAddress = cursor.getString(cursor.getColumnIndex(SMSADDRESS));

                    if (senderAddress != null && !senderAddress.isEmpty()) {
                        Uri newUri2 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(senderAddress));
                        ContactDescData contactDescData;
                        try {
                            uriCursor = mContext.getContentResolver().query(newUri2, projection2, null, null, null);
                            contactDescData = createSenderObject(uriCursor,
                                    cursor.getString(cursor.getColumnIndex(THREAD_ID)), "SMS");
                            // The fixed contact id makes such senders count as matched in the
                            // split below.
                            if (senderAddress.equalsIgnoreCase("Unknown address")) {
                                contactDescData.setContactId("priv_0000000");
                            }

                            String msg_id = String.valueOf(cursor.getLong(cursor.getColumnIndex(MESSAGE_ID)));
                            String msg_code = "{SMS_" + msg_id + "}";
                            long mili = cursor.getLong(cursor.getColumnIndex(DATE));
                            MessageData mdobj = new MessageData(msg_id, null, "SMS", null, null, null, msg_code,
                                    "false", null, null, mili, 0, currentIndex, listCount);
                            if (contactDescData.getContactId() != null) {
                                cdd.add(contactDescData);
                                mDataObj.add(mdobj);
                            } else {
                                nomatch_cdd.add(contactDescData);
                                nomatch_mdo.add(mdobj);
                            }
                            // Counted only after both lists have gained an item, so a failed
                            // contact lookup skips that message entirely.
                            start++;
                        } catch (SQLiteException exception) {
                            SVoiceLog.debug(TAG, "contact retrival query failed and cause is :" + exception);
                            Log.d(TAG, "SQLiteException " + exception.toString());

                        } finally {
                            if (uriCursor != null) {
                                uriCursor.close();
                            }
                        }

                    }

                }
            } catch (SQLiteException exception) {
                SVoiceLog.debug(TAG, "SQLiteException :" + exception.getCause());
                Log.d(TAG, "SQLiteException " + exception.toString());
            } catch (android.database.SQLException exception) {
                SVoiceLog.debug(TAG, "SQLException :" + exception.getCause());
                Log.d(TAG, "SQLException " + exception.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // getMMSList appends to the same four lists in place and counts on from start. It adds
            // MMS only while the total stays below 25, so 25 or more SMS leave no MMS in the list.
            // Its query always selects unread inbox MMS, whatever isRead is, of the sender's thread
            // when one is given.
            getMMSList(cdd, nomatch_cdd, mDataObj, nomatch_mdo, start, threadArgs);
            // Unmatched senders and their messages are appended after the matched ones in the same
            // order, which keeps the two lists aligned index by index.
            cdd.addAll(nomatch_cdd);
            mDataObj.addAll(nomatch_mdo);
            ContactData devData = new ContactData("123",
                    null,
                    null,
                    cdd,
                    null, null, null, 0, null);
            devData.setUnreadMessage(mDataObj);
            // Writes a read event through PreloadAppLogging before returning the reply.
            PreloadAppLogging.insertLog(mContext.getApplicationContext(), "com.samsung.voiceserviceplatform", "SMSG",
                    "Read");
            return devData;
        }
        return null;
    }

    /**
     * Appends unread inbox MMS, oldest first, to the caller's four lists. Each MMS is split by
     * whether createSenderObject found a contact id, the same way messageList splits SMS, and size
     * carries on the count that messageList started.
     */
    private void getMMSList(ArrayList<ContactDescData> cdd, ArrayList<ContactDescData> nomatch_cdd,
            ArrayList<MessageData> mDataObj,
            ArrayList<MessageData> nomatch_mdo, int size, String[] threadArgs) {

        Cursor cursor = null;
        String msg_id = null;
        // Holds one date string at a time. It is emptied after each message is built, so the next
        // date does not append to the old one.
        StringBuffer dateBuffer = new StringBuffer();
        Uri uri = Uri.parse("content://mms/");
        String threadScope;
        String Mms_MessageID = "_id";
        String Mms_Read = "read";
        String Mms_ThreadID = "thread_id";
        String Mms_Date = "date";
        String Mms_Sub = "sub";

        String[] projection = null;
        projection = new String[] {
                Mms_MessageID, // _id for MMS
                Mms_Read,
                Mms_ThreadID,
                Mms_Sub,
                Mms_Date,
        };

        threadScope = Mms_ThreadID;

        final String selectPart = "read=0 AND msg_box=1";
        String[] projection2 = { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID };

        try {
            /* Check whether we have any MMSs in unread inbox */
            cursor = mContext.getContentResolver().query(uri, projection,
                    threadArgs == null ? selectPart : selectPart + " AND " + Mms_ThreadID + " = ?", threadArgs, " date ASC");
            if (cursor != null && cursor.moveToFirst() && size < 25) {
                ContactDescData contactDescData = null;
                Cursor uriCursor2 = null;
                do {
                    String tid = cursor.getString(cursor.getColumnIndexOrThrow(threadScope));
                    dateBuffer.append(cursor.getString(cursor.getColumnIndexOrThrow(Mms_Date)));

                    dateBuffer.append(mmsTimeStampAddition);
                    cursor.getString(cursor.getColumnIndexOrThrow(Mms_Sub));
                    msg_id = cursor.getString(cursor.getColumnIndexOrThrow(Mms_MessageID));
                    String senderAddress = MessageUtils.getPhoneNoFromMMSID(tid, mContext);

                    Uri newUri2 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(senderAddress));

                    try {
                        uriCursor2 = mContext.getContentResolver().query(newUri2, projection2, null, null, null);
                        contactDescData = createSenderObject(uriCursor2, tid, "MMS");
                        // "Unknown address" senders get the fixed contact id, so they are listed
                        // with the matched senders.
                        if (senderAddress.equalsIgnoreCase("Unknown address")) {
                            contactDescData.setContactId("priv_0000000");
                        }
                    } catch (SQLiteException exception) {
                        SVoiceLog.debug(TAG, "contact retrival query failed");
                        Log.d(TAG, "SQLiteException " + exception.toString());
                    } finally {
                        if (uriCursor2 != null) {
                            uriCursor2.close();
                            uriCursor2 = null;
                        }
                    }

                    String msgCode = "{MMS_" + msg_id + "}";
                    MessageData mdo = new MessageData(msg_id, null, "MMS", null, null, null, msgCode, "True", null,
                            null, Long.parseLong(dateBuffer
                                    .toString()), 0, currentIndex, listCount);
                    dateBuffer.delete(0, dateBuffer.length());
                    // A non-null contact id marks a matched sender, whose entry goes to the lists
                    // that come first.
                    if (contactDescData.getContactId() != null) {
                        cdd.add(contactDescData);
                        mDataObj.add(mdo);
                    } else {
                        nomatch_cdd.add(contactDescData);
                        nomatch_mdo.add(mdo);
                    }

                    size++;
                } while ((cursor.moveToNext()) && (size < 25));
            }

        } catch (Exception e) {
            System.out.println("exception in mms fetching");
            Log.d(TAG, "Exception " + e.toString());
        } finally {

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

        }
    }

    /**
     * @return the unread SMS and MMS messages of the given thread, or null
     *         without a context
     */
    private ArrayList<MessageData> unreadMessagesForSpecificContact(String fullName, String threadId) {

        // Returns up to 25 unread messages of one thread: the SMS first, oldest first, then the
        // MMS. Each message is tagged with the thread id as its phone data. The SMS selection
        // depends on threadId alone, through buildWhereClause.
        String[] projection = {
                "_id",
                "read",
                "thread_id", "date",

        };

        Cursor cursor = null;
        Cursor cursor2 = null;

        String selection2 = null;
        StringBuffer dateBuffer = new StringBuffer();

        String[] projection2 = { "mid", "ct", "text" };
        String[] selectionArgs2 = new String[2];

        Uri uri2 = Uri.parse("content://mms/part/");
        Uri uri = Uri.parse("content://mms/");
        ArrayList<MessageData> mDataObj = new ArrayList<MessageData>();
        int mmsSize = 0;

        // Both shared buffers are emptied first, so buildWhereClause starts from an empty clause.
        // Otherwise a second call would add a second thread condition and argument.
        argSelectionArray.clear();
        mWhereCaluse.delete(0, mWhereCaluse.length());

        String selection = "read=0";

        buildWhereClause(threadId, fullName);// To build the where clause
        if (argSelectionArray != null) {
            mmsSize = argSelectionArray.size();
        }

        // With a thread id this gives "read=0 and thread_id = ?". With a null thread id no
        // condition is added, and every unread inbox SMS matches.
        if (mmsSize > 0) {
            selection = selection + " " + "and " + mWhereCaluse;
        }
        String[] selectionArgs = new String[mmsSize];
        selectionArgs = argSelectionArray.toArray(selectionArgs);

        Cursor SMScursor = null;

        String[] SMSprojection = new String[] { SMSADDRESS, SMSBODY, THREAD_ID, MESSAGE_ID, DATE };

        if (mContext != null) {
            int start = 0;
            try {
                SMScursor = mContext.getContentResolver().query(SMSDATABASEURI, SMSprojection, selection, selectionArgs,
                        " date ASC ");
                // start counts the SMS, so that SMS and MMS together stay within 25.
                while (SMScursor != null && SMScursor.moveToNext() && start < 25) {
                    String msg_id = SMScursor.getString(SMScursor.getColumnIndex(MESSAGE_ID));
                    String msg_code = "{SMS_" + msg_id + "}";
                    long mili = SMScursor.getLong(SMScursor.getColumnIndex(DATE));
                    MessageData mdobj = new MessageData(msg_id, null, "SMS", null, null, null, msg_code, "false",
                            null, null, mili, 0, currentIndex, listCount);
                    TypedItemData pd = new TypedItemData(null, null, threadId);
                    mdobj.setPhoneData(pd);
                    mDataObj.add(mdobj);

                    start++;

                }
            } catch (Exception exception) {
                Log.d(TAG, "Exception " + exception.toString());
            } finally {
                if (SMScursor != null) {
                    SMScursor.close();
                }
            }

            try {
                // MMS are selected by read=0 and thread only, without a msg_box condition.
                cursor = mContext.getContentResolver().query(uri, projection, "read=0 and thread_id=?",
                        new String[] { threadId }, "date ASC");

                if (cursor != null && cursor.moveToFirst() && start < 25) {
                    // Messages without a text part keep the previous message code
                    String msg_code = null;
                    do {
                        String tid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                        dateBuffer.append(cursor.getString(cursor.getColumnIndexOrThrow(mms_Date)));

                        dateBuffer.append(mmsTimeStampAddition);
                        // The date string is scaled by a thousand with the appended zeros, and the
                        // buffer is then cleared for the next row.
                        long mmilli = Long.parseLong(dateBuffer.toString());
                        dateBuffer.delete(0, dateBuffer.length());
                        selectionArgs2[0] = tid;
                        selectionArgs2[1] = "text/plain";
                        selection2 = "mid=? and ct=?";

                        // Looks up the text/plain part of this MMS by its id. A part row gives the
                        // message code "{MMS_<id>}".
                        cursor2 = mContext.getContentResolver().query(uri2, projection2, selection2, selectionArgs2,
                                null);

                        // A null part cursor skips the message without counting it.
                        if (cursor2 != null) {
                            if ((cursor2.moveToFirst()) && (cursor2.getCount() >= 1)) {
                                msg_code = "{MMS_" + tid + "}";
                            }
                            MessageData mdo = new MessageData(tid, null, "MMS", null, null, null, msg_code, "true",
                                    null, null, mmilli, 0, currentIndex, listCount);
                            TypedItemData pd = new TypedItemData(null, null, threadId);

                            mdo.setPhoneData(pd);
                            mDataObj.add(mdo);
                            start++;
                            cursor2.close();
                        }

                    } while (cursor.moveToNext() && start < 25);

                }
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            return mDataObj;
        }
        return null;
    }

    /**
     * Builds a one-entry reply from the newest outgoing call, or an empty entry list when there is
     * none. The entry's phone value is the call log row id. The result is also stored in mData.
     */
    private ContactData redial() {
        String[] projection = { Calls.CACHED_NAME, Calls.NUMBER, Calls.CACHED_NUMBER_TYPE, Calls.CACHED_NUMBER_LABEL,
                Calls._ID };
        Cursor cursor = mContext.getContentResolver().query(Calls.CONTENT_URI,
                projection, Calls.TYPE + " = " + Calls.OUTGOING_TYPE, null, Calls.DATE + " DESC");
        ArrayList<ContactDescData> contacts = new ArrayList<ContactDescData>();
        ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                String name = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME));
                String simId = cursor.getString(cursor.getColumnIndex(Calls._ID));
                String _sTypeId = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_TYPE));
                String sLabel = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_LABEL));
                // getContactIdByNumber returns an encoded id, an empty string, or null when no
                // contact matches the number.
                String contactId = getContactIdByNumber(cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));
                String _sType = null;
                if (_sTypeId != null) {
                    _sType = (String) Phone.getTypeLabel(mContext.getResources(),
                            Integer.parseInt(_sTypeId), sLabel);

                }

                // Without a cached name the call counts as unknown. The id, type and name are
                // blanked even if a contact was found by number.
                if (name == null) {
                    contactId = "";
                    _sType = "";
                    _sTypeId = "";
                    name = "";
                }

                // The arguments are the type id, the type label and the call log _id. Unlike the
                // missed and recent call lists, no prefix is added here.
                phoneNumbers.add(new TypedItemData(_sTypeId,
                        _sType,
                        simId
                        ));
                contacts.add(new ContactDescData(contactId, name, null, null, phoneNumbers, null, null, null,
                        null, null, null, null, null, null, null));

            }

            mData = new ContactData("123",
                    null,
                    null,
                    contacts,
                    null, null, null, 0, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mData;
    }

    private ContactData getMissedCallsInfo() {
        // Lists every missed call still flagged NEW, newest first, one entry per call. Each
        // entry's phone value is "abcd1234" followed by the call log _id; for example, _id 57
        // gives "abcd123457". fillMissedCallNumbers, getPhoneNOFromCallerID and sendSMS strip that
        // prefix again to reach the row.
        String[] projection = new String[] { Calls.CACHED_NAME, Calls.NUMBER, Calls.CACHED_NUMBER_TYPE,
                Calls.CACHED_NUMBER_LABEL, Calls._ID, Calls.DATE };
        String selection = Calls.TYPE + " = " + Calls.MISSED_TYPE + " AND " + Calls.NEW
                + " = 1 ";
        Cursor cursor = null;
        ContactData devData = null;
        try {
            cursor = mContext.getContentResolver().query(Calls.CONTENT_URI, projection, selection, null,
                    Calls.DATE + " DESC");
            ArrayList<ContactDescData> contacts = new ArrayList<ContactDescData>();
            ArrayList<TypedItemData> pNumbers = new ArrayList<TypedItemData>();

            if (cursor != null && cursor.getCount() > 0) {
                String name = null,
                        simId = null, contactId = null, _sTypeId = null, _sType = null, dateVal = null;
                String sLabel = null;

                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME));
                    simId = cursor.getString(cursor.getColumnIndex(Calls._ID));
                    _sTypeId = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_TYPE));
                    sLabel = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_LABEL));
                    contactId = getContactIdByNumber(cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));
                    dateVal = cursor.getString(cursor.getColumnIndex(Calls.DATE));

                    if (_sTypeId != null) {
                        _sType = (String) Phone.getTypeLabel(mContext.getResources(),
                                Integer.parseInt(_sTypeId), sLabel);
                        // For the zh-CN locale, the label is replaced by the Chinese phone type
                        // from ContactsHFDUtils.
                        if (N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")) {
                            if (_sType != null) {
                                _sType = ContactsHFDUtils.getChineseLocaizedPhoneType(_sType, mContext);
                            }

                        }
                    }

                    // Blanking happens before the private-number check, so a number starting with
                    // "-" still gets the fixed id "priv_0000000".
                    if (name == null) {
                        contactId = "";
                        _sType = "";
                        _sTypeId = "";
                        name = "";
                    }
                    SVoiceLog.info(TAG, "Missed call number:" + cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));
                    String number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                    if (number.startsWith("-")) {
                        contactId = "priv_0000000";
                    }

                    pNumbers = new ArrayList<TypedItemData>();
                    // This four-argument item also carries the call's date string.
                    pNumbers.add(new TypedItemData(_sTypeId,
                            _sType,
                            "abcd1234" + simId,
                            dateVal));
                    contacts
                            .add(new ContactDescData(contactId, name, null, null, pNumbers, null, null, null,
                                    null, null, null, null, null, null, null));
                }

            }

            devData = new ContactData("123",
                    null,
                    null,
                    contacts,
                    null, null, null, 0, null);
        } catch (SQLiteException e) {
            // A query failure returns null rather than an empty reply, so the caller skips
            // renaming the action and returns null.
            Log.d("Call SQLiteException", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return devData;
    }

    /**
     * Turns each entry's prefixed call id back into the real number, type label and date by
     * reading the call log row with that _id. The entry's phone list is replaced with what is
     * found, which is an empty list when the row is gone. A contact photo is attached afterwards.
     */
    private ContactData fillMissedCallNumbers(ContactData cdd) {
        String contactId = "";
        for (int i = 0; i < (cdd.getEntries().size()); i++) {
            ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
            String simId = cdd.getEntries().get(i).getPhoneNumbers().get(0).getValue();
            contactId = cdd.getEntries().get(i).getContactId();

            String _sType = "";
            String _sTypeId = null;
            // Dropping the first eight characters, the length of the prefix, leaves the call log
            // _id; "abcd123457" becomes "57".
            String phIndex = simId.substring("abcd1234".length());
            String[] projection = new String[] { Calls.NUMBER, Calls.CACHED_NUMBER_TYPE,
                    Calls.CACHED_NUMBER_LABEL, Calls._ID, Calls.DATE };
            String selection = "";
            String[] selectionArgs = null;

            // For the From Contact action, the row must also match the entry's contact id in the
            // contactid column named in the selection.
            if (cdd.getAction().equalsIgnoreCase("Missed Calls From Contact")) {
                selection = Calls.TYPE + " = " + Calls.MISSED_TYPE + " AND " + Calls._ID + " = ?"
                        + " AND contactid  =  ?";
                selectionArgs = new String[] { phIndex, String.valueOf(contactId) };
            } else {
                selection = Calls.TYPE + " = " + Calls.MISSED_TYPE + " AND " + Calls._ID + " = ?";
                selectionArgs = new String[] { phIndex };
            }

            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(Calls.CONTENT_URI, projection, selection,
                        selectionArgs,
                        Calls.DATE + " DESC");

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String phNumber = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                        _sTypeId = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_TYPE));
                        String sLabel = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_LABEL));
                        String dateVal = cursor.getString(cursor.getColumnIndex(Calls.DATE));

                        if (_sTypeId != null) {
                            _sType = (String) Phone.getTypeLabel(mContext.getResources(),
                                    Integer.parseInt(_sTypeId), sLabel);
                            if (N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")) {
                                if (_sType != null) {
                                    _sType = ContactsHFDUtils.getChineseLocaizedPhoneType(_sType, mContext);
                                }

                            }
                        }
                        phoneNumbers.add(new TypedItemData(_sTypeId, _sType, phNumber, dateVal));
                    }

                }

            } catch (SQLiteException e) {
                Log.d("Call SQLiteException", e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            cdd.getEntries().get(i).setPhoneNumbers(phoneNumbers);
            // Ids starting with "unkw" are skipped. getContactPhoto itself returns null for ids
            // that do not parse as a number.
            if (contactId != null && !contactId.isEmpty() && !contactId.startsWith("unkw")) {
                Bitmap img = getContactPhoto(contactId);
                cdd.getEntries().get(i).setImageBitmap(img);
            }
        }
        return cdd;
    }

    /**
     * Returns the decoded photo of a contact given its numeric id as text. It returns null when
     * the id is null, empty or not a number, or when the contact has no photo. The stream is
     * closed after decoding.
     */
    public Bitmap getContactPhoto(String contactID) {
        final String TAG = "SamsungHFDNativeHandler";
        ContentResolver cr = mContext.getContentResolver();
        InputStream is = null;
        try {
            if (contactID != null && !contactID.isEmpty()) {
                is = ContactsContract.Contacts
                        .openContactPhotoInputStream(cr,
                                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long
                                        .parseLong(contactID)));
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
        }
        if (is != null) {
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.d(TAG, "Exception " + e.toString());
                }
            }
        }

        return null;
    }

    /**
     * Lists the ten newest calls of the four types in the IN list, one entry per call. Entries are
     * formed as in getMissedCallsInfo: blanks for calls without a cached name, and the prefixed
     * _id as the phone value, but without a date.
     */
    private ContactData recentCalls() {

        String[] projection = new String[] { Calls.CACHED_NAME, Calls.NUMBER, Calls.CACHED_NUMBER_TYPE,
                Calls.CACHED_NUMBER_LABEL, Calls._ID };
        String selection = Calls.TYPE + " IN  ( " + Calls.MISSED_TYPE + " " + " , "
                + Calls.INCOMING_TYPE
                + " , " + Calls.REJECTED_TYPE + " , " + Calls.OUTGOING_TYPE + " )";
        // The row limit rides in the sort order argument, so at most ten calls come back, newest
        // first.
        String order = Calls.DATE + " DESC LIMIT 10";
        Cursor cursor = null;
        ContactData devData = null;
        try {
            cursor = mContext.getContentResolver().query(Calls.CONTENT_URI, projection, selection, null,
                    order);
            ArrayList<ContactDescData> contacts = new ArrayList<ContactDescData>();
            ArrayList<TypedItemData> pNumbers = new ArrayList<TypedItemData>();

            if (cursor != null && cursor.getCount() > 0) {

                String name = null,
                        simId = null, contactId = null, _sTypeId = null, _sType = null;
                String sLabel = null;

                while (cursor.moveToNext()) {

                    name = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME));
                    simId = cursor.getString(cursor.getColumnIndex(Calls._ID));
                    _sTypeId = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_TYPE));
                    sLabel = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_LABEL));
                    contactId = getContactIdByNumber(cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));

                    if (_sTypeId != null) {
                        _sType = (String) Phone.getTypeLabel(mContext.getResources(),
                                Integer.parseInt(_sTypeId), sLabel);
                        if (N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")) {
                            if (_sType != null) {
                                _sType = ContactsHFDUtils.getChineseLocaizedPhoneType(_sType, mContext);
                            }

                        }
                    }

                    if (name == null) {
                        contactId = "";
                        _sType = "";
                        _sTypeId = "";
                        name = "";
                    }
                    SVoiceLog.info(TAG, "Recent call number:" + cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));
                    String number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                    // As for missed calls, a number starting with "-" gets the fixed private id
                    // after the name check.
                    if (number.startsWith("-")) {
                        contactId = "priv_0000000";
                    }
                    pNumbers = new ArrayList<TypedItemData>();
                    pNumbers.add(new TypedItemData(_sTypeId,
                            _sType,
                            "abcd1234" + simId
                            ));
                    contacts
                            .add(new ContactDescData(contactId,
                                    name, null, null, pNumbers, null, null, null, null, null, null,
                                    null, null, null, null));
                }

            }

            devData = new ContactData("123",
                    null,
                    null,
                    contacts,
                    null, null, null, 0, null);

        } catch (SQLiteException e) {
            Log.d("Call SQLiteException", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return devData;
    }

    /**
     * Used for Recent Calls From One Caller. For each entry it strips the prefix from the first
     * phone value, reads that call log row by _id alone (any call type) and replaces the entry's
     * phone list with the row's number and type label. Entries with a contact id also get a photo.
     */
    private ContactData recentCalls(ContactData cdd) {
        for (int i = 0; i < (cdd.getEntries().size()); i++) {
            String _sType = "";
            String _sTypeId = null;
            ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
            String simId = cdd.getEntries().get(i).getPhoneNumbers().get(0).getValue();
            String contactId = cdd.getEntries().get(i).getContactId();
            String phIndex = simId.substring("abcd1234".length());
            String[] projection = new String[] { Calls.NUMBER, Calls.CACHED_NUMBER_TYPE,
                    Calls.CACHED_NUMBER_LABEL, Calls._ID };
            String selection = "";
            selection = Calls._ID + " = ?";
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(Calls.CONTENT_URI, projection, selection,
                        new String[] { phIndex },
                        Calls.DATE + " DESC");

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String phNumber = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                        _sTypeId = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_TYPE));
                        String sLabel = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_LABEL));

                        if (_sTypeId != null) {
                            _sType = (String) Phone.getTypeLabel(mContext.getResources(),
                                    Integer.parseInt(_sTypeId), sLabel);
                            if (N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")) {
                                if (_sType != null) {
                                    _sType = ContactsHFDUtils.getChineseLocaizedPhoneType(_sType, mContext);
                                }

                            }
                        }
                        phoneNumbers.add(new TypedItemData(_sTypeId, _sType, phNumber));
                    }
                }

            } catch (SQLiteException e) {
                Log.d("Call SQLiteException", e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            cdd.getEntries().get(i).setPhoneNumbers(phoneNumbers);
            if (contactId != null && !contactId.isEmpty()) {
                Bitmap img = getContactPhoto(contactId);
                cdd.getEntries().get(i).setImageBitmap(img);
            }
        }
        return cdd;
    }

    /**
     * Looks up a number through PhoneLookup and returns the first match's _id, encoded by PLMUtils
     * with "con". An empty _id gives "", and no match gives null.
     */
    private String getContactIdByNumber(String number) {
        Cursor cursor = null;
        String contactId = null;
        String[] projection = new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID };

        Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        try {
            cursor = mContext.getContentResolver().query(contactUri, projection, null, null, null);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String contactIdVal = cursor.getString(cursor.getColumnIndex(PhoneLookup._ID));
                if (contactIdVal != null && !contactIdVal.isEmpty()) {
                    contactId = PLMUtils.encodedId(Long.parseLong(contactIdVal),
                            "con");
                } else {
                    contactId = "";
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return contactId;
    }

    /**
     * Lists the NEW missed calls whose contactid column matches the given decoded id, newest
     * first. Each entry gets the id re-encoded with "con", so conId must parse as a long. Each
     * entry also gets a phone value built with the same prefix as in getMissedCallsInfo.
     */
    private ContactData missedCalls(String conId) {
        Cursor cursor = null;
        String _sTypeId = null;
        String _sType = null;
        ContactData devData = null;

        String[] projection = new String[] { Calls.CACHED_NAME, Calls.NUMBER, Calls.CACHED_NUMBER_TYPE,
                Calls.CACHED_NUMBER_LABEL, Calls._ID, Calls.DATE };

        String selection = Calls.TYPE + " = " + Calls.MISSED_TYPE + " AND " + Calls.NEW
                + " = 1  AND contactid  =  ?";
        try {
            cursor = mContext.getContentResolver().query(Calls.CONTENT_URI, projection, selection,
                    new String[] { " " + conId + " " }, Calls.DATE + " DESC");
            ArrayList<ContactDescData> contacts = new ArrayList<ContactDescData>();
            ArrayList<TypedItemData> pNumbers = new ArrayList<TypedItemData>();

            if (cursor != null && cursor.getCount() > 0) {
                String name = null, simId = null;
                String sLabel = null;

                while (cursor.moveToNext()) {

                    name = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME));
                    simId = cursor.getString(cursor.getColumnIndex(Calls._ID));
                    _sTypeId = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_TYPE));
                    sLabel = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NUMBER_LABEL));

                    if (_sTypeId != null) {
                        _sType = (String) Phone.getTypeLabel(mContext.getResources(),
                                Integer.parseInt(_sTypeId), sLabel);
                    }
                    pNumbers = new ArrayList<TypedItemData>();
                    pNumbers.add(new TypedItemData(_sTypeId,
                            _sType,
                            "abcd1234" + simId
                            ));
                    contacts
                            .add(new ContactDescData(PLMUtils.encodedId(Long.parseLong(conId),
                                    "con"), name, null, null, pNumbers,
                                    null, null, null, null, null, null, null, null, null, null));
                }
            }

            devData = new ContactData("123",
                    null,
                    null,
                    contacts,
                    null, null, null, 0, null);

        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return devData;
    }

    /**
     * Adds "thread_id = ?" and its argument when from is not null. It joins with " and " only if
     * the clause already holds a placeholder, so callers clear both buffers before calling.
     */
    private void buildWhereClause(String from, String fullName) {
        SVoiceLog.info(TAG, "buildWhereClause" + mWhereCaluse);

        if (from != null) {
            if (mWhereCaluse.indexOf("?") > -1) {
                mWhereCaluse.append(" and ");
            }
            mWhereCaluse.append("thread_id").append(" = ?");

            argSelectionArray.add(from);
        }
        SVoiceLog.info(TAG, "WHERE = " + mWhereCaluse.toString());
    }

    /**
     * Sends text to each recipient and returns the same list, with each resolved address written
     * into the entry's first phone value. The address depends on the first phone value: a GROUP
     * value sends to the group's members through recursion, and a prefixed call id is read from
     * the call log. UnknownSender tokens are resolved from the message stores, and other values
     * from a contact row, an SMS thread or the contact's preferred number. Entries without phone
     * items fall back to getPhoneNumber().
     */
    private ArrayList<ContactDescData> sendSMS(ArrayList<ContactDescData> sf, String text) {

        Context c = N66_CommonHandler.getApplicationContext();
        // These sent and delivered intents are created once per call and reused for every
        // single-part send in this call. Recursive group sends build their own.
        PendingIntent sentPI = PendingIntent.getBroadcast(c, 0, new Intent("SMS_SENT"), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(c, 0, new Intent("SMS_DELIVERED"), 0);

        String addr = null;
        SmsManager smsManager = SmsManager.getDefault();

        for (int i = 0; i < sf.size(); i++) {
            ContactDescData cdd = sf.get(i);
            if (cdd.getPhoneNumbers().size() > 0) {
                // The group id is parsed from the contact id as a plain long, without
                // getDecodedID. addr is nulled, so this entry sends nothing itself and is logged
                // as an invalid address.
                if (cdd.getPhoneNumbers().get(0).getValue().startsWith("GROUP")) {
                    ArrayList<ContactDescData> contacts = getContactsByGroup(Long.parseLong(sf
                            .get(i).getContactId()));
                    sendSMS(contacts, text);
                    SVoiceLog.debug(TAG, " 0. Send SMS | GROUP contacts");
                    addr = null;

                } else if (cdd.getPhoneNumbers().get(0).getValue().startsWith("abcd1234")) {
                    String phoneIndex = cdd.getPhoneNumbers().get(0).getValue();
                    addr = getPhoneNOFromCallerID(phoneIndex);
                    SVoiceLog.debug(TAG, " 1. Send SMS | missed calls or recent calls : " + addr);
                } else if (cdd.getPhoneNumbers().get(0).getValue().startsWith("UnknownSenderSMS")) {
                    addr = MessageUtils.getPhoneNOFromSMSThreadId(cdd.getPhoneNumbers().get(0)
                            .getValue(), c);
                    SVoiceLog.debug(TAG, " 2. Send SMS | phone no from sms table : " + addr);
                } else if (cdd.getPhoneNumbers().get(0).getValue().startsWith("UnknownSenderMMS")) {
                    addr = MessageUtils.getPhoneNoFromMMSID(cdd.getPhoneNumbers().get(0).getValue(), c);
                    SVoiceLog.debug(TAG, " 3. Send SMS | phone no from mms table : " + addr);
                } else if (cdd.getPhoneNumbers().get(0).getValue() != null
                        && !cdd.getPhoneNumbers().get(0).getValue().isEmpty()) {
                    // With a contact id present, the value is read either as an SMS thread id or
                    // as a Data row id, depending on isSenderThreadID().
                    if (StringUtils.isPresent(cdd.getContactId())) {
                        if (cdd.isSenderThreadID()) {
                            addr = MessageUtils.getPhoneNOFromSMSThreadId(cdd.getPhoneNumbers().get(0)
                                    .getValue(), c);
                            SVoiceLog.debug(TAG, " 4. Send SMS | phone no from SMS table : " + addr);
                        } else {
                            addr = getPhonrNumberFromRowId(cdd.getContactId(), cdd.getPhoneNumbers().get(0)
                                    .getValue());
                            SVoiceLog.debug(TAG, " 5. Send SMS | phone no from row id : " + addr);
                        }
                    } else {
                        addr = null;
                    }

                    // When the lookups above give nothing, the contact's preferred number is
                    // tried. Without a contact the value itself is used, and a value shorter than
                    // ten characters, such as "1234", is replaced by the full name.
                    if (addr == null) {
                        if (cdd.getContactId() != null && !cdd.getContactId().isEmpty()) {
                            addr = ContactsHFDUtils.performAvoidanceLogic(cdd.getContactId(), null, c);
                            SVoiceLog.debug(TAG, " 6. Send SMS | perform avoidance logic to get phone no : " + addr);
                        } else {
                            addr = cdd.getPhoneNumbers().get(0).getValue();
                            if (addr.length() < 10) {
                                addr = cdd.getFullName();
                            }
                            SVoiceLog.debug(TAG, " 7. Send SMS | use already set phone no from response : " + addr);
                        }
                    }
                } else if (cdd.getContactId() != null && !cdd.getContactId().isEmpty()) {
                    addr = ContactsHFDUtils.performAvoidanceLogic(cdd.getContactId(), null, c);
                    SVoiceLog.debug(TAG, " 8. Send SMS | perform avoidance logic to get phone no : " + addr);
                } else {
                    addr = cdd.getPhoneNumbers().get(0).getValue();
                    SVoiceLog.debug(TAG, " 9. Send SMS | use already set phone no from response : " + addr);
                }

                // Check for validity of phone number
                if (addr != null) {
                    // The resolved address is written back before validation, so even an address
                    // that fails the check ends up in the returned list.
                    cdd.getPhoneNumbers().get(0).setValue(addr);
                    boolean valid = PhoneNumberUtils.isGlobalPhoneNumber(addr);
                    // An address passes when PhoneNumberUtils accepts it either as a global phone
                    // number or as a well-formed SMS address.
                    if (valid || PhoneNumberUtils.isWellFormedSmsAddress(addr)) {
                        Log.d(TAG, " 8. Valid phone number");

                        // Text that fits in one part goes out as one message. Longer text is split
                        // by divideMessage and sent as one multipart message. A null text sends
                        // nothing.
                        if (smsManager != null && text != null && smsManager.divideMessage(text).size() <= 1) {

                            SVoiceLog.debug(TAG, " 9. Send SMS | sending to phone number : " + addr + " Body :" + text);

                            smsManager.sendTextMessage(addr, null, text, sentPI, deliveredPI);
                            PreloadAppLogging.insertLog(c.getApplicationContext(),
                                    "com.samsung.voiceserviceplatform", "SMSG", "Send");
                        } else if (smsManager != null && text != null) {

                            ArrayList<String> parts = new ArrayList<String>();
                            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
                            ArrayList<PendingIntent> deliveredIntents = new ArrayList<PendingIntent>();

                            parts = smsManager.divideMessage(text);
                            int int_part = parts.size();
                            // One sent intent and one delivered intent are built per part, so both
                            // lists match the part count that sendMultipartTextMessage receives.
                            for (int itr = 0; itr < int_part; itr++) {
                                PendingIntent sentPI1 = PendingIntent.getBroadcast(c, 0,
                                        new Intent("SMS_SENT"), 0);

                                PendingIntent deliveredPI1 = PendingIntent.getBroadcast(c, 0,
                                        new Intent("SMS_DELIVERED"), 0);

                                sentIntents.add(sentPI1);
                                deliveredIntents.add(deliveredPI1);

                            }

                            smsManager.sendMultipartTextMessage(addr, null, parts, sentIntents, deliveredIntents);

                        }
                    }
                } else {
                    SVoiceLog.debug(TAG, " 10. Send SMS | Invalid phone address: " + addr);
                }

            } else {
                // This fallback sends the same way as above but never writes the send log entry.
                String addr1 = sf.get(i).getPhoneNumber();

                if (addr1 != null && !addr1.isEmpty())
                {

                    boolean valid = PhoneNumberUtils.isGlobalPhoneNumber(addr1);
                    if (valid || PhoneNumberUtils.isWellFormedSmsAddress(addr1)) {
                        Log.d(TAG, "Valid phone number");

                        if (smsManager != null && text != null && smsManager.divideMessage(text).size() <= 1) {
                            smsManager.sendTextMessage(addr1, null, text, sentPI, deliveredPI);
                        } else if (smsManager != null && text != null) {

                            ArrayList<String> parts = new ArrayList<String>();
                            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
                            ArrayList<PendingIntent> deliveredIntents = new ArrayList<PendingIntent>();

                            parts = smsManager.divideMessage(text);
                            int int_part = parts.size();
                            for (int itr = 0; itr < int_part; itr++) {
                                PendingIntent sentPI1 = PendingIntent.getBroadcast(c, 0,
                                        new Intent("SMS_SENT"), 0);

                                PendingIntent deliveredPI1 = PendingIntent.getBroadcast(c, 0,
                                        new Intent("SMS_DELIVERED"), 0);

                                sentIntents.add(sentPI1);
                                deliveredIntents.add(deliveredPI1);

                            }

                            smsManager.sendMultipartTextMessage(addr1, null, parts, sentIntents, deliveredIntents);

                        }
                    }
                } else {
                    SVoiceLog.debug(TAG, "Invalid phone address: " + addr1);
                }

            }
        }

        return sf;
    }

    /**
     * Reads the NUMBER of the Data row that has this _id and belongs to this contact, or returns
     * null when no such row exists.
     */
    private String getPhonrNumberFromRowId(String contactId, String value) {
        Cursor dataCursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] { Phone.NUMBER, Phone.TYPE, Phone.LABEL, Phone.DISPLAY_NAME },
                ContactsContract.Data.CONTACT_ID + " = ?  AND " + ContactsContract.Data._ID + " = ?",
                new String[] { contactId, value }, null);
        String phoneNo = null;
        try {
            if (dataCursor != null && dataCursor.moveToFirst()) {

                phoneNo = dataCursor.getString(dataCursor.getColumnIndex(Phone.NUMBER));

            }
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }
        return phoneNo;
    }

    /**
     * Picks a contact's phone row, with primary numbers sorted first, and returns its type label
     * and number. With no rows it returns an item with an empty type and a null number.
     */
    private TypedItemData performAvoidanceLogic(String contactId) {
        Cursor dataCursor = mContext.getContentResolver().query(Phone.CONTENT_URI,
                new String[] { Phone.NUMBER, Phone.TYPE, Phone.LABEL, Phone.IS_PRIMARY },
                Phone.CONTACT_ID + " = ?",
                new String[] { contactId },
                Phone.IS_PRIMARY + " DESC"
                );
        try {
            if (dataCursor != null && dataCursor.moveToFirst() && dataCursor.getCount() > 0) {
                String phType = "";
                String _sTypeId = "";
                String phoneNo = "";
                int typeIndex = dataCursor.getColumnIndex(Phone.TYPE);
                int labelIndex = dataCursor.getColumnIndex(Phone.LABEL);
                phoneNo = dataCursor.getString(dataCursor.getColumnIndex(Phone.NUMBER));
                _sTypeId = dataCursor.getString(typeIndex);
                String sLabel = dataCursor.getString(labelIndex);
                phType = (String) Phone.getTypeLabel(mContext.getResources(),
                        Integer.parseInt(_sTypeId), sLabel);
                // For zh-CN, English labels are swapped for the app's localized strings. Each
                // check runs on the value left by the checks before it.
                if (phType != null && N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")) {
                    String universalString = "";
                    if (phType.equalsIgnoreCase("Home")) {
                        universalString = mContext.getResources().getString(R.string.call_home);
                        phType = universalString;
                    }
                    if (phType.equalsIgnoreCase("Work")) {
                        universalString = mContext.getResources().getString(R.string.call_work);
                        phType = universalString;
                    }
                    if (phType.equalsIgnoreCase("Other")) {
                        universalString = mContext.getResources().getString(R.string.call_other);
                        phType = universalString;
                    }
                    if (phType.equalsIgnoreCase("Mobile")) {
                        universalString = mContext.getResources().getString(R.string.call_mobile);
                        phType = universalString;
                    }
                    if (phType.equalsIgnoreCase("Home Fax")) {
                        universalString = mContext.getResources().getString(R.string.call_fax_home);
                        phType = universalString;
                    }
                    if (phType.equalsIgnoreCase("Work Fax")) {
                        universalString = mContext.getResources().getString(R.string.call_fax_work);
                        phType = universalString;
                    }
                    if (phType.equalsIgnoreCase("Pager")) {
                        universalString = mContext.getResources().getString(R.string.call_pager);
                        phType = universalString;
                    }
                    if (phType.equalsIgnoreCase("Callback")) {
                        universalString = mContext.getResources().getString(R.string.call_callback);
                        phType = universalString;
                    }
                }
                int isPrimary = dataCursor.getInt(dataCursor.getColumnIndex(Phone.IS_PRIMARY));
                if (isPrimary > 0) {
                    return new TypedItemData(phType, phoneNo, false);
                }
                int phoneTypeForCallDefaultAvailable = dataCursor.getInt(dataCursor.getColumnIndex(Phone.TYPE));
                if (phoneTypeForCallDefaultAvailable == Phone.TYPE_MOBILE) {
                    return new TypedItemData(phType, phoneNo, false);
                }

                return new TypedItemData(phType, phoneNo, false);
            }
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }
        return new TypedItemData("", null, false);
    }

    /**
     * Drops the first four characters of the encoded id and decodes the rest with PLMUtils. An id
     * shorter than four characters makes substring throw.
     */
    private String getDecodedID(String encodedID) {
        return PLMUtils.decodedId(encodedID.substring(4));
    }

    /**
     * Resolves the first entry's phone items to real numbers. Call actions whose item has no type
     * id resolve a preferred or message-store number and return after the first item. Call SMS
     * Recipient with a type id does the same. Otherwise every item's value is used as a Data row
     * id of the contact, and the rows found replace the list.
     */
    private ArrayList<TypedItemData> getPhoneNoFilledList(ContactData cdd) {
        Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList");
        ArrayList<TypedItemData> phoneNos = new ArrayList<TypedItemData>();
        String contactId = cdd.getEntries().get(0).getContactId();
        String locale = N66_CommonHandler.getLocale();
        boolean isPrefix = true;
        StringBuilder idBuilder = new StringBuilder();
        ArrayList<String> idArgs = new ArrayList<String>();
        // The contact id is the first selection argument, matching the CONTACT_ID placeholder that
        // comes before the IN list.
        idArgs.add(String.valueOf(contactId));
        int phoneListSize = cdd.getEntries().get(0).getPhoneNumbers().size();

        Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 1");

        for (int i = 0; i < phoneListSize; i++) {
            Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 2");
            String phNo = (cdd.getEntries().get(0).getPhoneNumbers().get(i)).getValue();
            String style = (cdd.getEntries().get(0).getPhoneNumbers().get(i)).getType();

            String type = (cdd.getEntries().get(0).getPhoneNumbers().get(i)).getTypeId();

            // Call actions without a type id resolve the number right away
            if ((cdd.getActionName().equalsIgnoreCase("Call Contact Confirmed")
                    || (cdd.getActionName().equalsIgnoreCase("Video Call Contact Confirmed"))
                    || cdd.getActionName().equalsIgnoreCase("Call SMS Recipient")
                    || cdd.getActionName().equalsIgnoreCase("Call Contact Get Confirmation")
                    || cdd.getActionName().equalsIgnoreCase("Video Call Contact Get Confirmation"))
                    && (type == null || type.isEmpty())) {
                Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 3");
                if (style != null && !style.isEmpty()) {
                    Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 6");
                    if (contactId != null && !contactId.isEmpty()) {
                        String query = ContactsHFDUtils.performAvoidanceLogic(contactId, style, mContext);
                        phoneNos.add(new TypedItemData("", style, query));
                    } else {
                        Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 7");
                        // Without a contact id, the first value is treated as a sender token. An
                        // SMS token returns the list from MessageUtils straight away.
                        String unkwnNo = cdd.getEntries().get(0).getPhoneNumbers().get(0).getValue();
                        if (unkwnNo.contains("UnknownSenderSMS")) {
                            Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 8");
                            return MessageUtils.getPhoneNOListFromSMSThreadId(unkwnNo, mContext);
                        } else if (unkwnNo.contains("UnknownSenderMMS")) {
                            String query = MessageUtils.getPhoneNoFromMMSID(unkwnNo, mContext);
                            phoneNos.add(new TypedItemData("", style, query));
                        }
                    }
                } else {
                    Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 4");
                    if ((cdd.getActionName().equalsIgnoreCase("Call Contact Get Confirmation"))
                            || (cdd.getActionName().equalsIgnoreCase("Video Call Contact Get Confirmation"))) {
                        // Get Confirmation actions use this class's own lookup, which keeps the
                        // row's type label. The other call actions use ContactsHFDUtils and store
                        // an empty label.
                        phoneNos.add(performAvoidanceLogic(contactId));
                    } else {
                        Log.d("Riley", "SamsungHFDNativeDataHandler: getPhoneNoFilledList 5");
                        String query = ContactsHFDUtils.performAvoidanceLogic(contactId, null, mContext);
                        phoneNos.add(new TypedItemData("", "", query));
                    }

                }
                return phoneNos;
            }

            if (cdd.getActionName().equalsIgnoreCase("Call SMS Recipient")
                    && type != null) {
                if (contactId != null && !contactId.isEmpty()) {
                    phNo = ContactsHFDUtils.performAvoidanceLogic(contactId, style, mContext);
                    phoneNos.add(new TypedItemData("", style, phNo));
                }

                return phoneNos;
            }
            // Builds one placeholder per item, separated by commas. Two items with values 11 and
            // 12 give "IN (?,?)" with the arguments contact id, "11" and "12".
            if (isPrefix) {
                idBuilder.append("");
                isPrefix = false;
            } else {
                idBuilder.append(",");
            }
            // the row id is passed as a selection argument
            idBuilder.append("?");
            idArgs.add(String.valueOf(phNo));
            if (isPrefix) {
                idBuilder.append("");
            }

        }

        Cursor phones = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] { Phone.NUMBER, Phone.TYPE, Phone.LABEL, Phone.DISPLAY_NAME },
                ContactsContract.Data.CONTACT_ID + " = ?  AND " + ContactsContract.Data._ID + " IN (" + idBuilder
                        + ")",
                idArgs.toArray(new String[idArgs.size()]), Phone.TYPE + " ASC");

        try {

            // Rows come back ordered by TYPE. When none match, the entry's original list is
            // returned unchanged.
            if (phones != null && phones.getCount() >= 1) {
                int number = phones.getColumnIndex(Phone.NUMBER);
                int type = phones.getColumnIndex(Phone.TYPE);
                int label = phones.getColumnIndex(Phone.LABEL);
                while (phones.moveToNext()) {
                    String phoneNumber = phones.getString(number);
                    String phTypeId = phones.getString(type);
                    String stLabel = phones.getString(label);
                    String phoneType = (String) Phone.getTypeLabel(mContext.getResources(),
                            Integer.parseInt(phTypeId), stLabel);
                    if (locale.equalsIgnoreCase("zh-CN")) {
                        String universalString = "";
                        if (phoneType.equalsIgnoreCase("Home")) {
                            universalString = mContext.getResources().getString(R.string.call_home);
                            phoneType = universalString;
                        }
                        if (phoneType.equalsIgnoreCase("Work")) {
                            universalString = mContext.getResources().getString(R.string.call_work);
                            phoneType = universalString;
                        }
                        if (phoneType.equalsIgnoreCase("Other")) {
                            universalString = mContext.getResources().getString(R.string.call_other);
                            phoneType = universalString;
                        }
                        if (phoneType.equalsIgnoreCase("Mobile")) {
                            universalString = mContext.getResources().getString(R.string.call_mobile);
                            phoneType = universalString;
                        }
                        if (phoneType.equalsIgnoreCase("Home Fax")) {
                            universalString = mContext.getResources().getString(R.string.call_fax_home);
                            phoneType = universalString;
                        }
                        if (phoneType.equalsIgnoreCase("Work Fax")) {
                            universalString = mContext.getResources().getString(R.string.call_fax_work);
                            phoneType = universalString;
                        }
                        if (phoneType.equalsIgnoreCase("Pager")) {
                            universalString = mContext.getResources().getString(R.string.call_pager);
                            phoneType = universalString;
                        }
                        if (phoneType.equalsIgnoreCase("Callback")) {
                            universalString = mContext.getResources().getString(R.string.call_callback);
                            phoneType = universalString;
                        }
                    }

                    phoneNos.add(new TypedItemData(phoneType, phoneNumber, false));
                    // The display text is the last number. The spoken text strips separators and
                    // puts a space around each character, so "123" becomes " 1 2 3 ".
                    stringDisplayTextPatternValue = phoneNumber;
                    stringSpokenTextPatternValue = PhoneNumberUtils.stripSeparators(phoneNumber).replace("", " ");
                }
            } else {
                phoneNos = cdd.getEntries().get(0).getPhoneNumbers();
            }
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
        return phoneNos;

    }

    /**
     * Strips the eight-character prefix and reads NUMBER from the call log row with that _id.
     * Returns "" when the row is missing or the query fails.
     */
    private String getPhoneNOFromCallerID(String callerId) {
        String phoneNumber = "";
        String phIndex = callerId.substring("abcd1234".length());
        String order = Calls.DATE + " DESC";
        String selection = "_id" + " = ?";
        String[] projection = { Calls.NUMBER };
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Calls.CONTENT_URI,
                    projection, selection, new String[] { phIndex }, order);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                phoneNumber = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
            } else {
                phoneNumber = "";
            }
        } catch (SQLiteException e) {
            Log.d("Call SQLiteException", e.toString());

        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return phoneNumber;
    }

    /**
     * Second entry point, for display-side actions. It enriches the parsed ContactData in place
     * and returns a map with the spoken and display text under tag_spoken_pattern_value and
     * tag_display_pattern_value, the data object under data_object, and "true" or "false" under
     * override_resp. Keys added by branches or by MessageUtils sit alongside these. A null or
     * empty entry list skips every branch.
     */
    public HashMap<String, String> dataActionExecutor(SVResponse data) {
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        HashMap mMap = null;
        // The pattern fields are shared with getPhoneNoFilledList, so they are reset here to keep
        // text from an earlier call out of this reply.
        stringDisplayTextPatternValue = "";
        stringSpokenTextPatternValue = "";
        ContactData devData = (ContactData) data.getParsedData();
        String action = data.getActionName();
        mMap = new HashMap();
        String overridePLMResp = "false";
        if (devData.getEntries() != null && devData.getEntries().size() >= 1) {
            if (action.equalsIgnoreCase("Ignore SMS")) {
                String senderName = "";
                int count = devData.getEntries().size();
                for (int i = 0; i < count; i++) {
                    if (devData.getEntries().get(i).getContactId() != null
                            && !devData.getEntries().get(i).getContactId().isEmpty()
                            && !devData.getEntries().get(i).getContactId().equals("")) {
                        Bitmap img = getContactPhoto(devData.getEntries().get(i).getContactId());
                        devData.getEntries().get(i).setImageBitmap(img);
                    }
                }

                // The raw token is saved before getPhoneNumbersList replaces it, so the sender
                // lookup below still starts from the token.
                String senderRef = devData.getEntries().get(0).getPhoneNumbers().get(0).getValue();
                getPhoneNumbersList(devData);
                MessageUtils.loadSMSMMSBody(devData, mMap, mContext);

                if (senderRef.contains(
                        "UnknownSenderMMS")) {
                    senderName = MessageUtils.getPhoneNoFromMMSID(senderRef, mContext);
                    stringDisplayTextPatternValue = senderName;
                    // replaceAll with an empty pattern puts a space before and after every
                    // character, so "123" becomes " 1 2 3 ". The display text keeps the plain
                    // number.
                    senderName = senderName.replaceAll("", " ");
                    SVoiceLog.debug(TAG, "in dataActionExecutor overriding server response " + senderName);
                    stringSpokenTextPatternValue = senderName.toString();
                    SVoiceLog.debug(TAG, "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
                } else {
                    senderName = MessageUtils.getPhoneNOFromSMSThreadId(senderRef, mContext);
                    stringDisplayTextPatternValue = senderName;
                    senderName = senderName.replaceAll("", " ");
                    SVoiceLog.debug(TAG, "in dataActionExecutor overriding server response " + senderName);
                    stringSpokenTextPatternValue = senderName.toString();
                    SVoiceLog.debug(TAG, "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
                }
            } else if (action.equalsIgnoreCase("Call - By Name - Common Name Matched")) {
                // A common name match keeps the entries as they came from the server
            } else if (action.equalsIgnoreCase("List Phone Types")) {
                devData.getEntries().get(0).setPhoneNumbers(getPhoneNoFilledList(devData));
            } else if (action.equalsIgnoreCase("Call Back SMS Sender")) {
                String phoneDisplayText = "";
                if (devData.getEntries().get(0).getPhoneNumbers().get(0).getValue().contains(
                        "UnknownSenderMMS")) {
                    String senderName = MessageUtils.getPhoneNoFromMMSID(devData.getEntries().get(0)
                            .getPhoneNumbers().get(0).getValue(), mContext);
                    stringDisplayTextPatternValue = senderName;
                    senderName = senderName.replaceAll("", " ");
                    SVoiceLog.debug(TAG, "in dataActionExecutor overriding server response " + senderName);

                    stringSpokenTextPatternValue = senderName.toString();

                    SVoiceLog.debug(TAG, "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
                    // The original token is mapped to the resolved number.
                    mMap.put(devData.getEntries().get(0).getPhoneNumbers().get(0).getValue(),
                            stringDisplayTextPatternValue);

                } else {
                    phoneDisplayText = MessageUtils.getPhoneNOFromSMSThreadId(devData.getEntries().get(0)
                            .getPhoneNumbers().get(0).getValue(), mContext);
                    stringDisplayTextPatternValue = phoneDisplayText;
                    phoneDisplayText = phoneDisplayText.replaceAll("", " ");
                    SVoiceLog.debug(TAG, "in dataActionExecutor overriding server response " + phoneDisplayText);
                    stringSpokenTextPatternValue = phoneDisplayText.toString();
                    mMap.put(devData.getEntries().get(0).getPhoneNumbers().get(0).getValue(),
                            stringDisplayTextPatternValue);
                    SVoiceLog.debug(TAG, "in dataActionExecutor final Override text :: " + stringSpokenTextPatternValue);
                }

            } else if (action.equalsIgnoreCase("Call Number")) {
                mMap.put("contactPhoneNumber", (devData.getEntries().get(0)).getPhoneNumbers().get(0).getValue());
            } else if (action.equalsIgnoreCase("Missed Calls")
                    || action.equalsIgnoreCase("Missed Calls From Contact")
                    || action.equalsIgnoreCase("One Missed Call From Unknown")
                    || action.equalsIgnoreCase("Missed Calls - 2 Contacts")) {
                // Each entry's prefixed call id is replaced by the real number, type label and
                // date.
                devData = fillMissedCallNumbers(devData);
            } else if (action.equalsIgnoreCase("Call Contact Get Confirmation")
                    || action.equalsIgnoreCase("Video Call Contact Get Confirmation")) {
                String contactId = devData.getEntries().get(0).getContactId();
                ArrayList<TypedItemData> pNumbers = new ArrayList<TypedItemData>();
                pNumbers = getPhoneNoFilledList(devData);
                Bitmap contactImage = getContactPhoto(contactId);
                devData.getEntries().get(0).setImageBitmap(contactImage);
                devData.getEntries().get(0).setPhoneNumbers(pNumbers);

            } else if (action.equalsIgnoreCase("Call  Confirmed")) {
                // This branch matches "Call  Confirmed" with two spaces. The first value is a
                // prefixed call id, resolved through the call log into a single untyped item.
                String mSimIndex = devData.getEntries().get(0).getPhoneNumbers().get(0).getValue();

                ArrayList<TypedItemData> phnList = new ArrayList<TypedItemData>();
                String addr = getPhoneNOFromCallerID(mSimIndex);
                TypedItemData pdata_SMS_1 = new TypedItemData("", "", addr);

                phnList.add(pdata_SMS_1);

                devData.getEntries().get(0).setPhoneNumbers(phnList);
            } else if (action.equalsIgnoreCase("Redial Confirmed")) {
                // Engine 202 takes the no-id redial path. Otherwise the resolved list replaces the
                // numbers and its first value goes into the map as unknownNumber, which needs a
                // non-empty list.
                if (data.getRecognitionEngine() == 202) {
                    ContactsHFDUtils.redialWithoutId(devData, mContext);
                } else {
                    ArrayList<TypedItemData> contPhoneList = ContactsHFDUtils.redial(devData, mContext);
                    devData.getEntries().get(0).setPhoneNumbers(contPhoneList);
                    mMap.put("unknownNumber", contPhoneList.get(0).getValue());
                }
            } else if (action.equalsIgnoreCase("Show Incoming Message")
                    || action.equalsIgnoreCase("Show Incoming Message - Known")
                    || action.equalsIgnoreCase("Show Incoming Message - Unknown")
                    || action.equalsIgnoreCase("Show Incoming Messages - Unknown")
                    || action.equalsIgnoreCase("Read SMS")
                    || action.equalsIgnoreCase("Show Incoming SMS")
                    || action.equalsIgnoreCase("Show Incoming Messages")
                    || action.equalsIgnoreCase("Show Incoming Messages - Known")
                    || action.equalsIgnoreCase("Show Incoming Messages From Number")
                    || action.equalsIgnoreCase("Show Incoming Message From Number")
                    ) {
                SVoiceLog.debug(TAG, " Display query for action name : " + action);
                int count = devData.getEntries().size();
                for (int i = 0; i < count; i++) {
                    if (devData.getEntries().get(i).getContactId() != null
                            && !devData.getEntries().get(i).getContactId().isEmpty()
                            && !devData.getEntries().get(i).getContactId().equals("")) {
                        Bitmap img = getContactPhoto(devData.getEntries().get(i).getContactId());
                        devData.getEntries().get(i).setImageBitmap(img);
                    }
                }
                // Bodies are loaded before the tokens are replaced, the reverse of the Ignore SMS
                // branch. The number map is built afterwards from the resolved values.
                MessageUtils.loadSMSMMSBody(devData, mMap, mContext);
                getPhoneNumbersList(devData);

                MessageUtils.loadMapForPhoneNumber(devData, mMap);

            } else if (action.equalsIgnoreCase("Select Incoming Message Sender")
                    || action.equalsIgnoreCase("Read Incoming Messages")
                    || action.equalsIgnoreCase("Send SMS Cancel - List Senders")
                    || action.equalsIgnoreCase(("Read All Incoming Messages"))
                    ) {
                SVoiceLog.debug(TAG, " Display query for action name : " + action);
                String condition = devData.getDataType();
                if (condition != null) {
                    if (condition.equalsIgnoreCase("Incoming Messages")) {

                    } else if (condition.equalsIgnoreCase("Incoming Message")) {

                    }
                }
                int count = devData.getEntries().size();
                ArrayList<ContactDescData> dd = devData.getEntries();
                for (int i = 0; i < count; i++) {
                    if (dd.get(i).getContactId() != null && !dd.get(i).getContactId().isEmpty()
                            && !dd.get(i).getContactId().equals("")) {
                        Bitmap img = getContactPhoto(dd.get(i).getContactId());
                        dd.get(i).setImageBitmap(img);
                    }
                }
                MessageUtils.loadSMSMMSBody(devData, mMap, mContext);
                getPhoneNumbersList(devData);
                MessageUtils.loadMapForPhoneNumber(devData, mMap);

            } else if (action.equalsIgnoreCase("Send SMS Confirmed - List Senders")) {
                ArrayList<TypedItemData> pNumbers = new ArrayList<TypedItemData>();
                // The first value is read as an SMS thread id. The number is stored under the
                // value and again under the value with a trailing space, and it becomes the
                // entry's only phone item.
                String phR = MessageUtils.getPhoneNOFromSMSThreadId(devData.getEntries().get(0)
                        .getPhoneNumbers().get(0).getValue(), mContext);
                mMap.put(devData.getEntries().get(0).getPhoneNumbers().get(0).getValue(), phR);

                mMap.put(devData.getEntries().get(0).getPhoneNumbers().get(0).getValue() + " ", phR);
                pNumbers.add(new TypedItemData("", "", phR));
                devData.getEntries().get(0).setPhoneNumbers(pNumbers);
                stringDisplayTextPatternValue = phR;
                stringSpokenTextPatternValue = stringDisplayTextPatternValue.replaceAll("", " ").toString();
            } else if (action.equalsIgnoreCase("List Partial Name Matches")
                    || action.equalsIgnoreCase("List Partial Name Matches - SMS")
                    || action.equalsIgnoreCase("List Partial Name Matches - SMS With Body")) {

                Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber 1 :: ");
                for (int i = 0; i < devData.getEntries().size(); i++) {

                    Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber 2 :: ");
                    String phoneNumber = "";
                    ArrayList<TypedItemData> phnList = new ArrayList<TypedItemData>();
                    String contactId = devData.getEntries().get(i).getContactId();
                    if (contactId != null && !contactId.isEmpty()) {
                        Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber 3 :: ");
                        // A contact id that local data cannot back marks the reply as overridden
                        // and renames its action, but its numbers are still resolved.
                        boolean override = checkForOverridingResp(contactId).equalsIgnoreCase("true");
                        if (override) {
                            Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber 4 :: ");
                            overridePLMResp = "true";
                            devData.setAction("Contact Data Mismatched with Local Data");
                        }

                        for (int j = 0; j < devData.getEntries().get(i).getPhoneNumbers().size(); j++) {
                            Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber 5 :: ");
                            String phoneType = devData.getEntries().get(i).getPhoneNumbers().get(j).getType();
                            if (phoneType != null && !phoneType.isEmpty()) {
                                Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber 7 :: ");
                                // A typed item asks ContactsHFDUtils for that type's number, and
                                // an untyped one asks for the default number. Either way the entry
                                // ends up with one item per original item.
                                phoneNumber = ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType, mContext);
                                Log.d("N66NobleCarMode", "HFD 2 :: PhoneNumber :: " + phoneNumber);
                                Log.d("N66NobleCarMode", "HFD 2 :: PhoneType :: " + phoneType);
                                phnList.add(new TypedItemData("", phoneType, phoneNumber));
                            } else {
                                Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber 6 :: ");
                                phoneNumber = ContactsHFDUtils.performAvoidanceLogic(contactId, null, mContext);
                                Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber :: " + phoneNumber);
                                Log.d("N66NobleCarMode", "HFD 1 :: PhoneType :: " + phoneType);
                                phnList.add(new TypedItemData("", phoneType, phoneNumber));
                            }

                        }
                        devData.getEntries().get(i).setPhoneNumbers(phnList);
                    }
                }
            } else if (action.equalsIgnoreCase("List Partial Name Matches No Confirm - SMS")
                    || action.equalsIgnoreCase("List Partial Name Matches No Confirm")
                    || action.equalsIgnoreCase("List Partial Name Matches No Confirm - SMS With Body")) {

                for (int i = 0; i < devData.getEntries().size(); i++) {

                    Log.d("N66NobleCarMode", "HFD PARTIAL MATCH NO CONFIRM::");
                    ArrayList<TypedItemData> phnList = new ArrayList<TypedItemData>();
                    String contactId = devData.getEntries().get(i).getContactId();
                    // These No Confirm actions use the entry's own phone type and replace its list
                    // with a single item.
                    String phType = devData.getEntries().get(i).getPhoneType();

                    if (contactId != null && !contactId.isEmpty()) {
                        String phoneNumber = "";
                        Log.d("N66NobleCarMode", "HFD PARTIAL MATCH NO CONFIRM 1::");
                        if (phType != null && !phType.isEmpty()) {
                            Log.d("N66NobleCarMode", "HFD PARTIAL MATCH NO CONFIRM 3::");
                            phoneNumber = ContactsHFDUtils.performAvoidanceLogic(contactId, phType, mContext);

                        } else {
                            Log.d("N66NobleCarMode", "HFD PARTIAL MATCH NO CONFIRM 2::");
                            phoneNumber = ContactsHFDUtils.performAvoidanceLogic(contactId, null, mContext);

                        }
                        phnList.add(new TypedItemData("", phType, phoneNumber));
                        devData.getEntries().get(i).setPhoneNumbers(phnList);
                    }
                }
            } else if (action.equalsIgnoreCase("Call Contact Confirmed")
                    || action.equalsIgnoreCase("Video Call Contact Confirmed")
                    || action.equalsIgnoreCase("Call Back SMS Sender")
                    || action.equalsIgnoreCase("Call Contact Get Confirmation")
                    || action.equalsIgnoreCase("Dictate SMS")
                    || action.equalsIgnoreCase("Get SMS Confirmation")) {
                ArrayList<TypedItemData> phnList = new ArrayList<TypedItemData>();
                String contactId = devData.getEntries().get(0).getContactId();
                if (contactId != null && !contactId.isEmpty()) {
                    if (checkForOverridingResp(contactId).equalsIgnoreCase("true")) {
                        overridePLMResp = "true";
                        devData.setAction("Contact Data Mismatched with Local Data");
                    }
                    for (int j = 0; j < devData.getEntries().get(0).getPhoneNumbers().size(); j++) {
                        String phoneType = devData.getEntries().get(0).getPhoneNumbers().get(j).getType();
                        if (phoneType != null && !phoneType.isEmpty()) {
                            String phoneNumber = ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType,
                                    mContext);
                            Log.d("N66NobleCarMode", "HFD 2 :: PhoneNumber :: " + phoneNumber);
                            Log.d("N66NobleCarMode", "HFD 2 :: PhoneType :: " + phoneType);
                            phnList.add(new TypedItemData("", phoneType, phoneNumber));
                        } else {
                            // Items without a type fall back to this class's
                            // performAvoidanceLogic, whose result carries the type label of the
                            // chosen row.
                            TypedItemData avoided = performAvoidanceLogic(contactId);
                            String avoidedType = avoided.getType();
                            Log.d("N66NobleCarMode", "HFD 1 :: PhoneNumber :: " + avoided.getValue());
                            Log.d("N66NobleCarMode", "HFD 1 :: PhoneType :: " + avoided.getType());
                            phnList.add(new TypedItemData("", avoidedType, avoided.getValue()));
                        }
                    }
                    devData.getEntries().get(0).setPhoneNumbers(phnList);
                }
            } else if (action.equalsIgnoreCase("Recent Calls From One Caller")) {
                Log.d(TAG, "RECENT_CALLS_FROM_ONE_CALLER+ContactID:" + devData.getEntries().get(0).getContactId());
                // The overload re-reads the entry's call row. The first resolved number becomes
                // the display text and the unknownPhoneNumber value, so the row must still exist.
                devData = recentCalls(devData);
                stringDisplayTextPatternValue = devData.getEntries().get(0).getPhoneNumbers().get(0).getValue();
                stringSpokenTextPatternValue = stringDisplayTextPatternValue.replaceAll("", " ").toString();
                mMap.put("unknownPhoneNumber", stringDisplayTextPatternValue);

            } else {
                int sizeOfEntries = devData.getEntries().size();
                // When local data does not back the first entry's id, the reply text becomes the
                // app's override string and data_object is set to null.
                if (devData != null && sizeOfEntries > 0) {
                    if (devData.getEntries().get(0).getContactId() != null
                            && !devData.getEntries().get(0).getContactId()
                                    .isEmpty()) {
                        overridePLMResp = checkForOverridingResp(devData.getEntries().get(0).getContactId());
                        if ("true".equalsIgnoreCase(overridePLMResp)) {
                            SVoiceLog.debug("ContactsNativeDataHandler",
                                    "PLM ::  response is  overriden contact id not present");
                            stringDisplayTextPatternValue = mContext.getResources()
                                    .getString(R.string.contacts_override_display_tts_text);
                            stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                            devData.setAction("Contact Data Mismatched with Local Data");
                            devData = null;
                        }
                    }
                }

            }
        }
        // These four keys are written whenever the method returns, including when no branch ran.
        mMap.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
        mMap.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        mMap.put("data_object", devData);
        mMap.put("override_resp", overridePLMResp);
        return mMap;
    }

    /**
     * Returns "true" when the id cannot be confirmed in local data and "false" otherwise. Ids
     * starting with grp are checked in Groups, and con ids are decoded first. unkn, priv, null and
     * "0" are accepted without a query. Any other id must have at least one Data row for that
     * contact id.
     */
    private String checkForOverridingResp(String conId) {
        SVoiceLog.debug(TAG, "checkForOverridingResp conId:" + conId);
        if (conId != null && conId.startsWith("grp")) {
            Uri URI = ContactsContract.Groups.CONTENT_URI;
            String Projection[] = { ContactsContract.Groups._ID };
            // The group branch decodes the full id with its prefix, unlike getDecodedID, which
            // drops four characters first.
            String groupId = PLMUtils.decodedId(conId);
            Cursor c = mContext.getContentResolver().query(URI, Projection, ContactsContract.Groups._ID + " = ?",
                    new String[] { String.valueOf(groupId) }, null);
            try {
                if (c != null && c.getCount() > 0) {
                    return "false";
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } else {
            if (conId != null && conId.startsWith("con")) {
                conId = PLMUtils.decodedId(conId);
            }
            if (conId != null && conId.startsWith("unkn")) {
                return "false";
            }
            if (conId != null && conId.startsWith("priv")) {
                return "false";
            }
            if (conId == null || conId.equals("0")) {
                return "false";
            }

            Cursor c = null;
            try {
                // A failed query leaves c null, which counts as not found and gives "true".
                c = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.Data.DISPLAY_NAME },
                        ContactsContract.Data.CONTACT_ID + " = ?", new String[] { conId }, null);
            } catch (Exception e) {
                Log.d("SamsungHFDNativeHandler", "Exception " + e.toString());
            }
            try {
                if (c != null && c.getCount() > 0) {
                    return "false";
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return "true";
    }

    /**
     * Looks up the contact's name and numbers and finds the SMS thread for each number. The
     * request's entries are replaced with one entry per number that has a thread, each holding
     * that thread's unread messages. When the contact is not found, the request is returned
     * unchanged.
     */
    private ContactData getAllUnreadMessageForSpecificContact(ContactData data) {
        ArrayList<ContactDescData> cddArray = new ArrayList<ContactDescData>();
        String contactID = getDecodedID(data.getEntries().get(0).getContactId());
        if (data.getEntries().get(0).getContactId() != null && !data.getEntries().get(0).getContactId().isEmpty()) {
            Cursor cursor = getContactsNameByContactId(contactID);
            try {
                if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    ArrayList<TypedItemData> pNumbers_Contact = ContactsHFDUtils.getPhoneNumbers(
                            contactID, mContext, this);
                    for (int i = 0; i < pNumbers_Contact.size(); i++) {
                        String number = pNumbers_Contact.get(i).getValue();
                        // Separators are stripped and one leading zero is removed before the
                        // thread lookup, so "012-345" becomes "12345".
                        number = PhoneNumberUtils.stripSeparators(number);
                        pNumbers_Contact.get(i).setValue(number);
                        String number_replace = pNumbers_Contact.get(i).getValue();
                        char first = number_replace.charAt(0);
                        if (first == '0') {
                            StringBuilder sb = new StringBuilder(number_replace);
                            sb.deleteCharAt(0);
                            number_replace = sb.toString();
                        }
                        String threadID = MessageUtils.getThreadIDFromPhoneNumber(number_replace,
                                mContext);
                        // The item's value is overwritten with the thread id, or null, and every
                        // entry built below shares this same list object.
                        pNumbers_Contact.get(i).setValue(threadID);
                        if (threadID != null) {
                            ArrayList<MessageData> mDataObj_Contact = unreadMessagesForSpecificContact(
                                    displayName, threadID);
                            if (mDataObj_Contact != null) {
                                ContactDescData cdd = new ContactDescData(contactID, displayName, "", "",
                                        pNumbers_Contact,
                                        null, null, null, null, null, null, null, null, null, null);
                                cdd.setUnreadMessageList(mDataObj_Contact);
                                cddArray.add(cdd);
                            }
                        }
                    }
                    data.setEntries(cddArray);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return data;

    }

    private ContactData getAllUnreadMessageForSpecificPhoneNumber(ContactData data) {
        // Normalises the first entry's number with the dialling code of the SIM's country, finds
        // its SMS thread and attaches that thread's unread messages to the first entry. Without a
        // thread, the request is returned unchanged.
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager.getSimCountryIso().toUpperCase();
        SVoiceLog.debug(TAG, "the sim country iso is " + country);
        String phnCode = "";
        String[] countryCodes = mContext.getResources().getStringArray(R.array.country_codes);
        for (int i = 0; i < countryCodes.length; i++) {
            // Each country_codes item is read as a code, a comma and an ISO country code. The
            // first item whose second field equals the SIM country supplies the code, and no match
            // leaves it empty.
            String[] code = countryCodes[i].split(",");
            if (code[1].trim().equals(country.trim())) {
                phnCode = code[0];
                break;
            }
        }
        SVoiceLog.debug(TAG, "the old phone number for query is " + data.getEntries().get(0).getPhoneNumbers().get(0).getValue());
        String phoneNo = data.getEntries().get(0).getPhoneNumbers().get(0).getValue();
        String phoneNbrForTest = null;
        // A number without "+" gets "+" and the code in front; code "9" turns "8765" into
        // "+98765".
        if (!phoneNo.startsWith("+")) {
            phoneNbrForTest = data.getEntries().get(0).getPhoneNumbers().get(0).getValue();
            StringBuilder phoneBuilder = new StringBuilder(phoneNbrForTest);
            phoneBuilder.insert(0, "+" + phnCode);
            phoneNbrForTest = phoneBuilder.toString();
        } else {
            // A number with "+" is formatted for the SIM country, everything before the first
            // space is dropped, and spaces and dashes are removed. If formatting gives "+9
            // 876-543", the result is "876543".
            phoneNbrForTest = PhoneNumberUtils.formatNumber(phoneNo, country);
            SVoiceLog.info(TAG, "phone number after db query and formatting is " + phoneNbrForTest);
            int index = phoneNbrForTest.indexOf(" ");
            if (index != -1) {
                phoneNbrForTest = phoneNbrForTest.substring(index);
            }
            phoneNbrForTest = phoneNbrForTest.replaceAll(" ", "");
            phoneNbrForTest = phoneNbrForTest.replaceAll("-", "");
        }
        SVoiceLog.debug(TAG, "the new phone number with country code is " + phoneNbrForTest);
        // Both the rewritten number and the original one go to MessageUtils for the thread lookup.
        String threadID_contact_FilledNum = MessageUtils.getThreadIDFromFullPhoneNumber(phoneNbrForTest, phoneNo, mContext);
        if (threadID_contact_FilledNum != null) {
            ArrayList<MessageData> mDataObj_contact_FilledNum = unreadMessagesForSpecificContact(
                    null, threadID_contact_FilledNum);
            data.getEntries().get(0).setUnreadMessageList(mDataObj_contact_FilledNum);
        } else {
            SVoiceLog.debug(TAG, "ThreadID for the given number is null");
        }
        return data;
    }

    /**
     * Returns an open cursor over the contact's _id and display name. The caller must close it.
     */
    private Cursor getContactsNameByContactId(String contactId) {
        Uri Contacts_DATA_URI = ContactsContract.Contacts.CONTENT_URI;
        String projection[] = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };
        String constraint = ContactsContract.Contacts._ID + " = ?";
        String[] arg = { contactId };
        return mContext.getContentResolver().query(Contacts_DATA_URI, projection, constraint, arg, null);
    }

}
