package com.samsung.vsf.database;

import com.samsung.vsf.database30.StringUtils;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.MessageData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utility methods for querying SMS and MMS messages.
 */
public class MessageUtils {
    private static final String TAG = "MessageUtils";

    /**
     * Columns used from the SMS database table.
     */
    private static final String MESSAGE_ID = "_id";
    private static final String THREAD_ID = "thread_id";
    private static final String SMSADDRESS = "address";
    private static final String SMSBODY = "body";

    /**
     * SMS Database Uri to query for SMS Table.
     */
    private static final Uri SMSDATABASEURI = Uri.parse("content://sms/inbox/");

    /**
     * Get the MMS Id from valid MMS Thread Id.
     *
     * @param threadID Thread Id.
     * @param context Android Context Interface.
     * @return MMS Id.
     */
    public static String getMMSIDFromMMSThreadID(String threadID, Context context) {
        // Stays "" when the query returns no row or throws; a null cursor returns null instead, so
        // callers see two different empty results.
        String _ID = "";
        Cursor cursor = null;
        String[] projection = { MESSAGE_ID };
        String where = THREAD_ID + " = ?";
        // String.valueOf turns a null id into the text "null" rather than throwing.
        String[] whereArgs = { String.valueOf(threadID) };
        Uri uri = Uri.parse("content://mms/");

        try {
            SVoiceLog.debug(TAG, "MMS Thread ID --> ID where clause : " + where
                    + " and URI : " + uri);
            // Sorting by date descending makes the first row the newest MMS in the thread, which
            // is the only row read.
            cursor = context.getContentResolver().query(uri, projection, where,
                    whereArgs, " date DESC");

            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    SVoiceLog.debug(TAG, "MMS Thread ID --> ID query has data");
                    _ID = cursor.getString(cursor.getColumnIndexOrThrow(MESSAGE_ID));
                }
            }
        } catch (SQLiteException ex) {
            SemLog.d(TAG, "SQLiteException " + ex.toString());
            SVoiceLog.debug(TAG, "MMS Thread ID --> ID query is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return _ID;
    }

    /**
     * Get the sender phone number of the MMS in the given thread.
     * @param _ID MMS Thread Id, optionally prefixed with "UnknownSenderMMS".
     * @param context Android Context Interface.
     * @return Phone Number.
     */
    public static String getPhoneNoFromMMSID(String _ID, Context context) {
        // The marker's length is cut from the front, leaving the thread id. Both branches then
        // swap the thread id for the id of that thread's newest MMS.
        if(_ID.contains("UnknownSenderMMS")) {
            _ID = _ID.substring("UnknownSenderMMS".length());
            _ID = getMMSIDFromMMSThreadID(_ID, context);
        } else{
            _ID = getMMSIDFromMMSThreadID(_ID, context);
        }
        String incomingNumber = "";
        String ADDRESS = "address";
        String MMS_BASE = "content://mms/{0}/addr";
        String URI = MessageFormat.format(MMS_BASE, _ID);
        Uri MMS_URI = Uri.parse(URI);
        String[] PROJECTION = { ADDRESS };

        Cursor cursor = null;
        String[] selectionArg = new String[]{_ID};
        try {
            // The message id is both in the URI path and in the msg_id selection. Every address
            // row of that message comes back.
            cursor = context.getContentResolver().query(MMS_URI, PROJECTION,
                    "msg_id = ?", selectionArg, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    SVoiceLog.debug(TAG, "MMS query has data.");
                    incomingNumber = cursor.getString(0);
                    // The first address can be the "insert-address-token" placeholder. In that
                    // case the next row's address is used. With no next row, the placeholder
                    // itself is returned.
                    if (incomingNumber.equalsIgnoreCase("insert-address-token")) {
                        if (cursor.moveToNext()) {
                            incomingNumber = cursor.getString(0);
                        }
                    }
                }
            }
        } catch (SQLiteException ex) {
            SVoiceLog.debug(TAG, "retrival query failed for MMS table");
            SemLog.d(TAG, "SQLiteException " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        // Returns "" when the message has no address rows. A null cursor returns null earlier.
        return incomingNumber;
    }

    /**
     * Get the phone number from provided SMS Thread id.
     * @param threadId SMS Thread Id.
     * @param context Android Context Interface.
     * @return Phone Number.
     */
    public static String getPhoneNOFromSMSThreadId(String threadId,
            Context context) {
        if(threadId.contains("UnknownSenderSMS")){
            threadId = threadId.substring("UnknownSenderSMS".length());
        }
        String phoneNo = "";
        String[] projection = { SMSADDRESS, THREAD_ID };
        // The query runs outside the try, so a failing query leaves nothing to close. Only inbox
        // messages are searched.
        Cursor pCur = context.getContentResolver().query(SMSDATABASEURI,
                projection, THREAD_ID + " = ?", new String[] { threadId }, null);
        try {
            if (pCur != null) {
                // Only the first row's address is used; "" is returned when the thread has no
                // inbox message.
                if (pCur.moveToFirst()) {
                    if (pCur.getCount() > 0) {
                        phoneNo = pCur.getString(pCur
                                .getColumnIndex(SMSADDRESS));
                    }
                }
            }
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }
        return phoneNo;
    }

    /**
     * Get the phone numbers of all inbox messages in the given SMS thread.
     *
     * @param threadId Thread Id.
     * @param context Android Context Interface.
     * @return Phone Numbers.
     */
    public static ArrayList<TypedItemData> getPhoneNOListFromSMSThreadId(
            String threadId, Context context) {
        if(threadId.contains("UnknownSenderSMS")){
            threadId = threadId.substring("UnknownSenderSMS".length());
        }
        String phoneNo = "";
        String[] projection = { SMSADDRESS, THREAD_ID };
        Cursor pCur = context.getContentResolver().query(SMSDATABASEURI,
                projection, THREAD_ID + " = ?", new String[] { threadId }, null);
        ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
        try {
            if (pCur != null) {
                // The column index is looked up once, before the loop. The list gets one item per
                // inbox message, so the same sender can appear many times.
                int value = pCur.getColumnIndex(SMSADDRESS);
                while (pCur.moveToNext()) {
                    SVoiceLog.debug(TAG, "SMS query has data.");
                    phoneNo = pCur.getString(value);
                    TypedItemData item = new TypedItemData("", phoneNo, false);
                    phoneNumbers.add(item);
                }
            }
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }
        return phoneNumbers;
    }


    /**
     * Get the SMS-MMS body based on valid SMS-MMS Id.
     * @param msgType Message type, either SMS or MMS.
     * @param _IDType ID type; only "id" is handled.
     * @param _ID Message Id.
     * @param context Android Context Interface.
     * @return SMS-MMS Body.
     */
    public static String getSMSMMSBody(String msgType, String _IDType,
            String _ID, Context context) {
        // Type and id-type are matched case-insensitively. Any other pair returns "" without a
        // query.
        if (null != msgType && msgType.equalsIgnoreCase("SMS")) {
            if (null != _IDType && _IDType.equalsIgnoreCase("id")) {
                SVoiceLog.debug(TAG, "Calling SMSBodyFromID: ");
                return getSMSBodyFromID(_ID, context);
            }
        } else if (null != msgType && msgType.equalsIgnoreCase("MMS")) {
            if (null != _IDType && _IDType.equalsIgnoreCase("id")) {
                SVoiceLog.debug(TAG, "Calling MMSBodyFromID: ");
                return getMmsBody(_ID, context);
            }
        }
        return "";
    }

    /**
     * Get the SMS Body from provided SMSID,
     *
     * @param _ID Message Id.
     * @param context Android Context Interface.
     * @return SMS Body.
     */
    private static String getSMSBodyFromID(String _ID, Context context) {
        Cursor cursor = null;
        String body = "";
        String[] PROJECTION = new String[] { SMSBODY };
        String selection = MESSAGE_ID + " = ?";
        String[] selectionArgs = new String[] { _ID };
        SVoiceLog.debug(TAG, "Retrive SMS body for ID : " + _ID);
        try {
            cursor = context.getContentResolver().query(SMSDATABASEURI,
                    PROJECTION, selection, selectionArgs, null);
            // The null check must come first; the && chain stops before getCount is called on a
            // null cursor.
            if ((cursor != null) && (cursor.getCount() > 0)
                    && cursor.moveToFirst()) {
                body = cursor.getString(cursor
                        .getColumnIndexOrThrow(SMSBODY));
                SVoiceLog.debug(TAG, "SMS Body ::" + body);
            }
        } catch (SQLException ex) {
            // A query failure and any other exception are both only logged. Either way the body
            // stays "".
            SemLog.d(TAG, "Exception " + ex.toString());
        } catch (Exception ex){
            SemLog.d(TAG, "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return body;
    }

    /**
     * Get the MMS Body from provided MMSID.
     * @param _ID MMS Id.
     * @param context Android Context Interface.
     * @return MMS Body.
     */
    public static String getMmsBody(String _ID, Context context) {
        Cursor cursor = null;
        String body = "";
        String[] PROJECTION = new String[] { "text" };
        // Only parts whose content type is exactly text/plain are read. The literal is escaped
        // into the SQL, and only the first matching part is used.
        String selection = "mid = ?" + " and ct = "
                + DatabaseUtils.sqlEscapeString("text/plain");
        String[] selectionArgs = new String[] { _ID };
        Uri mms_part_uri = Uri.parse("content://mms/part/");
        SVoiceLog.debug(TAG, "Retrive MMS body for ID : " + _ID);
        try {
            cursor = context.getContentResolver().query(mms_part_uri,
                    PROJECTION, selection, selectionArgs, null);

            if ((cursor != null) && (cursor.getCount() > 0)
                    && cursor.moveToFirst()) {
                body = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                SVoiceLog.debug(TAG, "MMS Body ::" + body);
            }
        } catch (Exception ex) {
            SemLog.d(TAG, "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A blank body, including one left by a failed query, becomes the localized
        // attachment-only text. This method therefore does not return a blank string.
        if (StringUtils.isBlank(body)) {
            SVoiceLog
                    .debug(TAG,
                            "MMS subject and body both are NULL so MMS body will be 'attachement only' ");
            body = context.getResources().getString(R.string.Attachment_only);
        }
        return body;
    }

    /**
     * Resolve the body of each unread message from its body tag, store it in
     * the provided map keyed by the tag without braces, and set it on the message.
     * @param messages Message Data Map.
     * @param smsBodyData SMS-Body hash Map.
     * @param context Android Context Interface.
     */
    public static void loadSMSMMSBody(ContactData messages,
            HashMap<String, String> smsBodyData, Context context) {
        for (MessageData msg : messages.getUnreadMessage()) {
            String body = null;
            String bodyTag = msg.getBody();
            SVoiceLog.debug(TAG, "1 bodyTag : " + bodyTag);
            // Example: "{SMS_12}" becomes "SMS_12", which splits into ["SMS", "12"]. "SMS_1_2"
            // would use id "1".
            bodyTag = bodyTag.replace("{","").replace("}", "");
            SVoiceLog.debug(TAG, "2 bodyTag : " + bodyTag);
            String[] typeAndID = bodyTag.split("_");
            // A tag without "_" yields a one-element array. The index error is swallowed, body
            // stays null, and the message and map are left unchanged.
            try {
                body = getSMSMMSBody(typeAndID[0], "id",
                        typeAndID[1], context);
            } catch (ArrayIndexOutOfBoundsException exception) {
                // ignore need no action to perform.
            }
            SVoiceLog.debug(TAG, "4 Body: " + body);
            // The map key is the tag without braces. The message body is overwritten with the
            // resolved text.
            if (null != body) {
                smsBodyData.put(bodyTag, body);
                msg.setBody(body);
            }
        }
    }

    /**
     * Gets the Thread ID from the provided Phone Number.
     *
     * @param phoneNumber Phone number to get Thread Id.
     * @param context Android Context Interface.
     * @return Thread Id.
     */
    public static String getThreadIDFromPhoneNumber(String phoneNumber,
            Context context) {
        // Spaces are removed so the LIKE pattern matches addresses stored without them.
        phoneNumber = phoneNumber.replace(" ", "");
        String threadId = null;
        String cursor = null;
        String[] projection = { THREAD_ID };
        String selection = SMSADDRESS + " like ?";
        // The leading % makes this a suffix match. "5551234" matches an address "+15551234", and
        // only the first matching row's thread is returned.
        String[] selectionArgs = { "%" + phoneNumber };
        Cursor pCur = context.getContentResolver().query(SMSDATABASEURI,
                projection, selection, selectionArgs, null);
        try {
            if (pCur != null) {
                if (pCur.moveToFirst()) {

                    if (pCur.getCount() > 0) {
                        cursor = pCur.getString(pCur
                                .getColumnIndex(THREAD_ID));
                        threadId = cursor;
                    }
                }
            }
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }
        return threadId;
    }

    /**
     * Gets the thread id of the inbox message whose formatted address matches
     * either of the given numbers.
     * @param fullPhoneNumber Full phone number.
     * @param phoneNumber Phone number used to search the address column.
     * @param context Android Context Interface.
     * @return Thread Id, or null if none matches.
     */
    public static String getThreadIDFromFullPhoneNumber(String fullPhoneNumber,String phoneNumber,
            Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's region code is upper-cased before it goes to formatNumber.
        String countryCode = telephonyManager.getSimCountryIso().toUpperCase();
        String threadId = null;
        String cursor = null;
        String[] projection = { THREAD_ID,SMSADDRESS };
        String selection = SMSADDRESS + " like ?";
        String[] selectionArgs = { "%" + phoneNumber };
        Cursor pCur = context.getContentResolver().query(SMSDATABASEURI,
                projection, selection, selectionArgs, null);
        // Every suffix match is checked, and threadId is overwritten on each exact match, so the
        // last matching row wins. An exception on one row is logged and the loop moves to the next
        // row.
        while(pCur != null && pCur.moveToNext()){
            try {
                String phone= pCur.getString(pCur.getColumnIndex(SMSADDRESS));
                String formatted = PhoneNumberUtils.formatNumber(phone, countryCode);
                if (formatted != null) {
                    phone = formatted;
                }
                SVoiceLog.info(TAG, "phone number after db query and formatting is "  + phone);
                // For a formatted number such as "+1 650-555-1234", everything before the first
                // space is dropped and the separators are removed, giving "6505551234".
                // Parentheses are not removed in this branch.
                if(phone.startsWith("+")){
                    //get rid of country code
                    int x= phone.indexOf(" ");
                    if(x!=-1){
                        phone= phone.substring(x);
                    }
                    //get rid of spaces and "-"
                    phone=phone.replaceAll(" ", "").replaceAll("-", "");
                    SVoiceLog.info(TAG, "phone number for comaprison is " + phone);
                }else{
                    // Example: "(650) 555-1234" becomes "6505551234".
                    phone= phone.replaceAll(" ", "").replaceAll("-", "").replaceAll("[()]", "");
                }
                // The result is accepted if it equals either the short or the full number given by
                // the caller.
                if (phone.equalsIgnoreCase(phoneNumber) || phone.equalsIgnoreCase(fullPhoneNumber)) {
                    cursor = pCur.getString(pCur.getColumnIndex(THREAD_ID));
                    threadId = cursor;
                }
            } catch (Exception ex) {
                    SemLog.d(TAG, "Exception " + ex.toString());
            }
        }

        if (pCur != null) {
            pCur.close();
        }
        SVoiceLog.info(TAG, "Thread ID is " + threadId);
        return threadId;
    }

    /**
     * Gets the phone number for the MMS and SMS using their
     * respective id's, based on which we can get the Phone Number.
     * @param phnsmsId Phone, SMS or MMS ID.
     * @param context Android Context Interface.
     * @return Phone Number.
     */
    public static String getPhoneNumberFromSMSType(String phnsmsId,
            Context context) {
        String identifier = "";
        SVoiceLog.debug(TAG, "getPhoneNumberFromSMSType() called.");
        // Only the MMS marker is checked here. Everything else is treated as an SMS thread id, and
        // any SMS marker is stripped by the callee.
        if (phnsmsId.contains("UnknownSenderMMS")) {
            identifier = getPhoneNoFromMMSID(phnsmsId, context);
        } else{
            identifier = getPhoneNOFromSMSThreadId(phnsmsId, context);
        }
        return identifier;
    }

    /**
     * Gets all the contact entities without a contact id and adds their
     * phone number to the map, keyed by the full name without its first and
     * last character.
     *
     * @param entities Contact Entities.
     * @param contactNamePhoneNumberMap hashMap for containing contact name
     *            and number.
     */
    public static void loadMapForPhoneNumber(ContactData entities,
            HashMap<String, String> contactNamePhoneNumberMap) {
        SVoiceLog.debug(TAG, "loadMapForPhoneNumber(,) called.");
        String contactName;

        // The entry count is read once, before the loop.
        int sizeOfEntities = entities.getEntries().size();
        for (int i = 0; i < sizeOfEntities; i++) {
            // A blank contact id or "0" means the entry has no stored contact.
            if (StringUtils.isBlank(entities.getEntries().get(i)
                    .getContactId())
                    || (entities.getEntries().get(i).getContactId()
                            .equalsIgnoreCase("0"))) {
                // Only the first phone number is used, so each such entry must have at least one.
                String phoneNumber = entities.getEntries().get(i)
                        .getPhoneNumbers().get(0).getValue();
                String nameFullName = entities.getEntries().get(i)
                        .getFullName();
                phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
                // The name must be at least two characters long. Example: "{John}" becomes "John".
                contactName = nameFullName.substring(1,
                        nameFullName.length() - 1);
                // The number is stored under the name with and without a trailing space, so
                // lookups in either form find it.
                contactNamePhoneNumberMap.put(contactName + " ", phoneNumber);
                contactNamePhoneNumberMap.put(contactName, phoneNumber);
            }
        }
    }

    /**
     * Add the contact name (body) and Phone Number to the hashMap when the
     * phone number is blank.
     *
     * @param phoneNumber Phone number.
     * @param body Tag whose first and last character are dropped to get the contact name.
     * @param contactNamePhoneNumberMap hashMap for containing contact name
     *            and number.
     */
    public static void loadMapForPhoneNumber(String phoneNumber, String body,
            HashMap<String, String> contactNamePhoneNumberMap) {
        SVoiceLog.debug(TAG, "loadMapForPhoneNumber(,,) called.");
        // Only a blank number is stored; a non-blank number leaves the map unchanged. The body
        // must be at least two characters long, since its first and last character are dropped.
        if (StringUtils.isBlank(phoneNumber)) {
            phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
            String contactName = body.substring(1, body.length() - 1);
            contactNamePhoneNumberMap.put(contactName + " ", phoneNumber);
            contactNamePhoneNumberMap.put(contactName, phoneNumber);
        }

    }

    /**
     * Is Unknown Contact.
     *
     * @param fullName Contact full name.
     * @return true or false.
     */
    public static boolean isUnknownContact(String fullName) {

        // A null or blank name counts as unknown. The other checks are case-sensitive substring
        // matches.
        return StringUtils.isBlank(fullName)
                || fullName.contains("UnknownSenderSMS")
                || fullName.contains("UnknownSenderMMS")
                || fullName.contains("Unknown")
                || fullName.contains("{unknownPhoneNumber}");
    }

    /**
     * Make it read for a respective Phone number.
     *
     * @param messages Message data.
     * @param context Android Context Interface.
     */
    public static void makeReadMessageBySender(ContactData messages,
            Context context) {
        // The size is read once. Each request id must be a decimal integer. Otherwise parseInt
        // throws and stops the loop, after the earlier broadcasts have already gone out.
        int size = messages.getUnreadMessage().size();
        for (int iterator = 0; iterator < size; iterator++) {
            String id = messages.getUnreadMessage().get(iterator).getReqId();
            String type = messages.getUnreadMessage().get(iterator)
                    .getMessageType();
            setMessageStateToRead(Integer.parseInt(id), type, context);
        }
    }

    /**
     * Set the message state to read.
     *
     * @param messageID Message id.
     * @param type MMS or SMS.
     * @param context Android Context Interface.
     */
    private static void setMessageStateToRead(int messageID, String type,
            Context context) {
        // The item-id extra carries an array, so the single id is wrapped in one.
        int[] itemIds = { messageID };
        String smsPkg = AppUtility.getMessagePackageName();
        Intent i = new Intent(
                "com.samsung.accessory.intent.action.UPDATE_NOTIFICATION_ITEM");
        i.putExtra("NOTIFICATION_PACKAGE_NAME", smsPkg);
        i.putExtra("NOTIFICATION_ITEM_ID", itemIds);
        // The match is exact and case-sensitive: only "MMS" selects the MMS URI, and any other
        // value is sent as SMS. A null type throws.
        if (type.equals("MMS")) {
            i.putExtra("NOTIFICATION_ITEM_URI", "content://mms");
        } else {
            i.putExtra("NOTIFICATION_ITEM_URI", "content://sms/");
        }
        context.sendBroadcast(i);
    }
}
