/*
 * Handles two incoming-message broadcasts: a raw SMS_RECEIVED carrying PDUs, and an action whose
 * extras already hold a message id, body, address and date. Each path builds a DLMessage, looks
 * the sender up in the contacts provider by phone number, and sets the contact id and a display
 * name on the message. onReceive stores its Context in a field before dispatching, because the
 * lookup helper reads it from there to reach the content resolver.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.util.Log;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;

/**
 * Incoming SMS receiving receiver.
 */
public class IncomingSMSReceiver extends BroadcastReceiver {

    public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Overwritten at every onReceive and read by both process methods for the contact query.
     */
    private Context mcontext;

    private static final String TAG = IncomingSMSReceiver.class.getSimpleName();

    public IncomingSMSReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mcontext = context;

        // Only the two actions tested below are handled; any other action falls through and
        // nothing is done.
        String action = intent.getAction();
        Log.d(TAG, "Incoming msg broadcast received : action = " + action);

        // If incoming intent is for processSMSwithMsgId
        if (action.equals("com.android.mms.RECEIVED_MSG")) {

            processSMSWithMessageId(intent);

        } else if (action.equals(ACTION_SMS_RECEIVED)) {

            processSMS(intent);
        }
    }

    private void processSMS(Intent intent) {
        // Get the SMS message.
        Bundle bundle = intent.getExtras();
        // Without extras there are no PDUs to read, so the broadcast is ignored.
        if (bundle == null) {
            return;
        }
        SmsMessage[] msgs;

        // Retrieve the SMS message received.
        Object[] pdus = (Object[]) bundle.get("pdus");
        // One SmsMessage is built per PDU, since a long SMS arrives split over several PDUs.
        msgs = new SmsMessage[pdus.length];

        // Get incoming message
        for (int i = 0; i < msgs.length; i++) {
            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
        }

        String phoneNumber = null;
        StringBuilder bodyText = new StringBuilder();
        long time = 0;

        // Bodies are concatenated in PDU order, while the sender and timestamp are those of the
        // last PDU. For example, parts "Hel" and "lo" give "Hello". With no PDUs, the number stays
        // null and the time stays 0.
        for (SmsMessage currentSMS : msgs) {
            phoneNumber = currentSMS.getOriginatingAddress();
            bodyText.append(currentSMS.getMessageBody());
            time = currentSMS.getTimestampMillis();
        }

        String message = bodyText.toString();

        // A raw SMS has no provider message id yet, so -1 is used.
        int msgid = -1;

        // 1. get DLContact from phone number
        DLContact contact = getDLContactFromPhoneNumber(mcontext, phoneNumber);

        // 2. get DLMessage from raw message obj
        DLMessage incomingmsg = new DLMessage(msgid, time, message, 0, 0, phoneNumber);
        incomingmsg.setContactID(contact.getmContactId());

        // An id of -1 means no contact matched, and the phone number itself is then used as the
        // name.
        if (contact.getmContactId() != -1) {
            incomingmsg.setContactName(contact.getmDisplayName());

        } else {
            incomingmsg.setContactName(phoneNumber);
        }
    }

    private void processSMSWithMessageId(Intent intent) {
        Log.i(TAG, "processSMSWithMessageId");

        Bundle bundle = intent.getExtras();

        // Bundle.getLong returns 0 when a key is absent, so a missing id or date becomes 0.
        String msg_type = bundle.getString("msg_type");
        long msgId = bundle.getLong("msgid");
        String message = bundle.getString("msg_body");
        String contact_number = bundle.getString("msg_address");
        long date = bundle.getLong("date");

        // 1. get DLContact from phone number
        DLContact contact = getDLContactFromPhoneNumber(mcontext, contact_number);

        // The long id is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        DLMessage incomingmsg = new DLMessage((int) msgId, date, message, 0, 0, contact_number);
        incomingmsg.setContactID(contact.getmContactId());

        // if contact name is found or not
        if (contact.getmContactId() != -1) {
            incomingmsg.setContactName(contact.getmDisplayName());
        } else {
            // Unlike processSMS, an unmatched sender gets a null name here instead of the number.
            incomingmsg.setContactName(null);
        }

        Log.d(TAG, "processSMSWithMessageId : msg type = " + msg_type + ", msgId = " + msgId);

        // Only the "sms" and "im" types, in any letter case, reach the final log; any other type
        // returns early.
        if (msg_type.equalsIgnoreCase("sms")) {
            // SMS
        } else if (msg_type.equalsIgnoreCase("im")) {
            // Message Service

        } else {
            return;
        }

        Log.d(TAG, "processSMSWithMessageId SMS received :: " + message);
    }

    /**
     * Returns a new DLContact. It is filled with the id and display name of the first PhoneLookup
     * row that matches; otherwise it is returned unfilled.
     */
    private DLContact getDLContactFromPhoneNumber(Context context, String incomingPhoneNumber) {

        Cursor phoneCursor = null;
        int contactId = -1;

        DLContact contact = new DLContact();

        // Null, empty and the literal "-2" all skip the query and return the unfilled contact.
        if (incomingPhoneNumber == null) {
            return contact;
        }

        if (incomingPhoneNumber.length() == 0) {
            return contact;
        }

        if (incomingPhoneNumber.equals("-2")) {
            return contact;
        }

        // Uri.encode keeps characters such as '+' or '#' in the number from breaking the appended
        // path segment of the lookup URI.
        try {

            // Look up the contact id and name by phone number
            phoneCursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(incomingPhoneNumber)),
                    new String[] {
                            ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME
                    }, null, null, null);

            if (phoneCursor == null) {
                return contact;
            }

            // Only the first row is used when several contacts share the number.
            if (phoneCursor.moveToNext()) {
                contactId = phoneCursor.getInt(0);
                contact.setDLContact(contactId, phoneCursor.getString(1), null);
            }
        } catch (Exception ex) {
            // Any failure is logged, and the contact is returned as far as it had been filled.
            ex.printStackTrace();
            Log.e("", "ERROR getContactIDFromPhoneNumber : " + incomingPhoneNumber);
        } finally {
            // Closing in finally releases the cursor on the early return and on exceptions as
            // well.
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        return contact;
    }

}
