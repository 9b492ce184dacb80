package com.belviren.core.internal.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads text messages from the phone's SMS inbox or another SMS box.
 */
public final class SMSUtil {

    /** One text message of a box, with the contact of its address when there is one. */
    public static class TextMessage {
        public long id;
        public long contactId = -1;
        public String name;
        public String address;
        public String body;
        public String subject;
        public long date;
        /** The provider's message type ("1" for received). */
        public String type;
        public boolean read;
    }

    private SMSUtil() {
    }

    /**
     * The newest messages of the inbox, newest first, at most count of them (all when count is 0 or
     * less), with their senders' names from the contacts when asked.
     */
    public static List<TextMessage> getRecentMessagesFromInbox(Context context, boolean withSenderNames, int count) {
        return getRecentMessages(context, Telephony.Sms.Inbox.CONTENT_URI, withSenderNames, count);
    }

    /**
     * As getRecentMessagesFromInbox, from the given box (such as Telephony.Sms.Sent.CONTENT_URI);
     * the name looked up is that of the message's address, the recipient of a sent message.
     */
    public static List<TextMessage> getRecentMessages(Context context, Uri box, boolean withSenderNames, int count) {
        List<TextMessage> messages = new ArrayList<TextMessage>();
        Cursor cursor = context.getContentResolver().query(box,
                new String[] { Telephony.Sms._ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.SUBJECT,
                        Telephony.Sms.DATE, Telephony.Sms.TYPE, Telephony.Sms.READ },
                null, null, Telephony.Sms.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return messages;
        }
        try {
            while (cursor.moveToNext() && (count <= 0 || messages.size() < count)) {
                TextMessage message = new TextMessage();
                message.id = cursor.getLong(0);
                message.address = cursor.getString(1);
                message.body = cursor.getString(2);
                message.subject = cursor.getString(3);
                message.date = cursor.getLong(4);
                message.type = cursor.getString(5);
                message.read = cursor.getInt(6) != 0;
                if (withSenderNames) {
                    lookUpSender(context, message);
                }
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /** Fills in the name and contact id of the sender from the contacts, when the number is known. */
    private static void lookUpSender(Context context, TextMessage message) {
        if (StringUtils.isNullOrWhiteSpace(message.address)) {
            return;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(message.address));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                message.contactId = cursor.getLong(0);
                message.name = cursor.getString(1);
            }
        } catch (RuntimeException e) {
            // no contacts provider: the sender stays unnamed
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (message.name == null) {
            message.name = message.address;
        }
    }
}
