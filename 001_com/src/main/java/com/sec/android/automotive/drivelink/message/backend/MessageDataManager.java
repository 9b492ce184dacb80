package com.sec.android.automotive.drivelink.message.backend;

import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.CursorManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the incoming conversations and messages of the phone's messaging provider
 * (MessageCursorManager) into DLInbox and DLMessage, and sends SMS.
 */
public class MessageDataManager {
    private static final String TAG = "[MessageDataManager]";

    private static final String DEFAULT_MESSAGE_PACKAGE = "com.samsung.android.messaging";

    private static MessageDataManager sInstance;

    /**
     * While true, getMessageList reads only the read messages of each conversation
     * (GetReadMsgsThreadListTask).
     */
    public boolean totalOldMessagesList = false;

    public static synchronized MessageDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new MessageDataManager();
        }
        return sInstance;
    }

    /**
     * The package of the phone's default SMS app.
     */
    public static String getMessagePackageName() {
        String packageName = null;
        try {
            packageName = Telephony.Sms.getDefaultSmsPackage(DLApplication.getInstance().getApplicationContext());
        } catch (RuntimeException e) {
            Log.e(TAG, "getMessagePackageName " + e);
        }
        return packageName != null ? packageName : DEFAULT_MESSAGE_PACKAGE;
    }

    public static String getDefaultMessageAppPackageName() {
        return getMessagePackageName();
    }

    /**
     * The conversations with incoming messages, newest first, at most limit of them (limit 0 or
     * less: all).
     *
     * @param unreadOnly only conversations and messages that are unread
     */
    public List<DLInbox> getMessageList(int limit, boolean unreadOnly) {
        List<DLInbox> inboxList = new ArrayList<DLInbox>();
        Set<Integer> threadIds = new LinkedHashSet<Integer>();
        addThreadIds(threadIds, MessageCursorManager.getSMSInboxCursor(unreadOnly));
        addThreadIds(threadIds, MessageCursorManager.getMMSInboxCursor(unreadOnly));
        if (threadIds.isEmpty()) {
            return inboxList;
        }
        Cursor cursor = MessageCursorManager.getInboxListCursor(TextUtils.join(",", threadIds), limit);
        if (cursor == null) {
            return inboxList;
        }
        try {
            while (cursor.moveToNext()) {
                int threadId = cursor.getInt(cursor.getColumnIndex("_id"));
                DLInbox inbox = new DLInbox(threadId);
                inbox.setLastReceivedDate(cursor.getLong(cursor.getColumnIndex("date")));
                int unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
                inbox.setUnreadMsgCount(unreadCount);

                List<DLMessage> messages;
                if (unreadOnly) {
                    messages = readMessages(threadId, 0, true);
                } else if (totalOldMessagesList) {
                    messages = readMessages(threadId, 0, false);
                } else {
                    messages = readMessages(threadId, 0, true);
                    messages.addAll(readMessages(threadId, 0, false));
                }
                if (messages.isEmpty()) {
                    continue;
                }
                inbox.setDLMessageList(messages);
                String number = messages.get(0).getSenderPhoneNumber();
                inbox.setPhoneNumber(number);
                List<DLContact> contacts = new ArrayList<DLContact>();
                DLContact contact = ContactDataManager.getInstance().getDLContactFromPhoneNumber(number);
                if (contact != null) {
                    contacts.add(contact);
                }
                inbox.setDLContactList(contacts);
                inboxList.add(inbox);
            }
        } finally {
            cursor.close();
        }
        return inboxList;
    }

    /**
     * The conversations with unread messages.
     */
    public List<DLInbox> getConversationList(int limit) {
        return getMessageList(limit, true);
    }

    /**
     * The messages of a conversation: its unread ones when it has some, else its latest read ones.
     */
    public List<DLMessage> getMsgListByThreadId(int threadId, int unreadCount, int limit) {
        return readMessages(threadId, limit, unreadCount > 0);
    }

    public int getUnreadMessageCount() {
        return countUnread(Uri.parse("content://sms/inbox"), "read = 0")
                + countUnread(Uri.parse("content://mms/inbox"), "read = 0");
    }

    private int countUnread(Uri uri, String selection) {
        Cursor cursor = null;
        try {
            cursor = CursorManager.getCursor(uri, new String[]{"_id"}, selection, null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            Log.e(TAG, "countUnread " + e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void addThreadIds(Set<Integer> threadIds, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                threadIds.add(cursor.getInt(cursor.getColumnIndex("thread_id")));
            }
        } finally {
            cursor.close();
        }
    }

    private List<DLMessage> readMessages(int threadId, int limit, boolean unreadOnly) {
        List<DLMessage> messages = new ArrayList<DLMessage>();
        Cursor cursor = MessageCursorManager.getIncommingMsgListByThreadID(threadId, limit, unreadOnly);
        if (cursor == null) {
            return messages;
        }
        try {
            while (cursor.moveToNext()) {
                int mType = cursor.getInt(cursor.getColumnIndex("m_type"));
                boolean isMms = mType == 132 || mType == 130;
                String body = cursor.getString(cursor.getColumnIndex(isMms ? "sub" : "body"));
                int msgType;
                if (!isMms) {
                    msgType = Constants.MessageConstants.MESSAGE_TYPE_SMS;
                } else if (mType == 130) {
                    msgType = Constants.MessageConstants.MMS_NOT_DOWNLOADED;
                } else {
                    msgType = TextUtils.isEmpty(body) ? Constants.MessageConstants.MESSAGE_TYPE_OTHER_MMS
                            : Constants.MessageConstants.MESSAGE_TYPE_TEXT_MMS;
                }
                String number = cursor.getString(cursor.getColumnIndex("address"));
                DLMessage message = new DLMessage(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")), body, msgType,
                        cursor.getInt(cursor.getColumnIndex("read")), number);
                message.setThreadId(threadId);
                DLContact contact = ContactDataManager.getInstance().getDLContactFromPhoneNumber(number);
                if (contact != null && contact.getmContactId() > 0) {
                    message.setContactID(contact.getmContactId());
                    message.setContactName(contact.getmDisplayName());
                }
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Sends the text, in parts when it is long, from the SIM of simId (-1: the default SIM).
     * sentPI is reported for the last part.
     */
    public void sendSMS(int simId, String phoneNumber, String message, PendingIntent sentPI) {
        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId());
        if (simId >= 0) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) DLApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            try {
                android.telephony.SubscriptionInfo info = subscriptionManager
                        .getActiveSubscriptionInfoForSimSlotIndex(simId);
                if (info != null) {
                    smsManager = SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId());
                }
            } catch (SecurityException e) {
                Log.e(TAG, "sendSMS sim " + simId + " " + e);
            }
        }
        ArrayList<String> parts = smsManager.divideMessage(message);
        ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
        for (int i = 0; i < parts.size(); i++) {
            sentIntents.add(i == parts.size() - 1 ? sentPI : null);
        }
        Log.d(TAG, "sendSMS parts " + parts.size());
        smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, null);
    }

    /**
     * The message sent to a caller whose call was rejected, from the default SIM.
     */
    public void sendCallRejectSMS(String phoneNumber, String message, PendingIntent sentPI) {
        sendSMS(-1, phoneNumber, message, sentPI);
    }

    public Bitmap getContactImageFromContactId(Uri photoUri) {
        if (photoUri == null) {
            return null;
        }
        InputStream input = null;
        try {
            input = DLApplication.getInstance().getContentResolver().openInputStream(photoUri);
            return input == null ? null : BitmapFactory.decodeStream(input);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "getContactImageFromContactId " + e);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                    // closing a read stream
                }
            }
        }
    }
}
