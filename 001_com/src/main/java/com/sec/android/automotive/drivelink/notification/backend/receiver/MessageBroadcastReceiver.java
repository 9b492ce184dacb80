package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.samsung.sophie.smartnotilib.SmartNotification;
import com.samsung.sophie.smartnotilib.SmartNotificationException;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Hears the messaging app's received-message broadcast ("com.android.mms.RECEIVED_MSG": msg_type,
 * msgid, msg_body, msg_address, date) for messages of getMessageType() ("sms" here) and makes a
 * MessageNotification keyed by the sender. The first message of a sender opens a card
 * (onMessageChanged); later ones wait in NativeMessageManager to be read with it.
 */
public abstract class MessageBroadcastReceiver extends AbstractBroadcastNotificationReceiver {
    private static final String TAG = "[MessageBroadcastReceiver]";

    public static final String ACTION_RECEIVED_MSG = "com.android.mms.RECEIVED_MSG";

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_RECEIVED_MSG);
    }

    /**
     * The msg_type extra this receiver handles.
     */
    protected String getMessageType() {
        return "sms";
    }

    protected int getDLMessageType() {
        return Constants.MessageConstants.MESSAGE_TYPE_SMS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !getMessageType().equalsIgnoreCase(extras.getString("msg_type"))) {
            return;
        }
        String number = extras.getString("msg_address");
        String body = extras.getString("msg_body");
        long date = extras.getLong("date", System.currentTimeMillis());
        int msgId = (int) extras.getLong("msgid", -1);
        Log.d(TAG, "onReceive " + getMessageType() + " message " + msgId);

        DLContact contact = getDLContactFromPhoneNumber(context, number);
        DLMessage message = new DLMessage(msgId, date, body, getDLMessageType(), 0, number);
        message.setContactID(contact.getmContactId());
        if (contact.getmContactId() != -1) {
            message.setContactName(contact.getmDisplayName());
            message.setContactImage(contact.getImage());
        }

        MessageNotification notification = new MessageNotification(System.currentTimeMillis());
        notification.setSenderNumber(number);
        notification.setmSenderName(message.getContactName());
        notification.setmMessageBody(body);
        notification.setFromTTS(message.getContactName() != null ? message.getContactName() : number);
        notification.setTag(number);
        notification.setDLMessage(message);

        if (NativeMessageManager.getInstance().putMessages(number, notification)) {
            onMessageChanged(notification);
        } else {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("incoming_message_badge_count_change"));
        }
    }

    /**
     * The sender's contact, or an empty contact (id -1) when the number is in no contact.
     */
    protected DLContact getDLContactFromPhoneNumber(Context context, String phoneNumber) {
        DLContact contact = null;
        if (phoneNumber != null && phoneNumber.length() > 0) {
            contact = ContactDataManager.getInstance(context).getDLContactFromPhoneNumber(phoneNumber);
        }
        if (contact == null) {
            contact = new DLContact(-1, null);
        }
        return contact;
    }

    /**
     * The message as the notification analysis highlights it for reading aloud.
     */
    public static String getSummarizedText(String packageName, String senderName, String messageBody) {
        try {
            return SmartNotification.getInstance().analyzeNotification(packageName, senderName, messageBody)
                    .getHighlightedMessage();
        } catch (SmartNotificationException e) {
            Log.e(TAG, "getSummarizedText " + e);
            return messageBody;
        }
    }

    /**
     * A new card for a sender.
     */
    public abstract void onMessageChanged(MessageNotification messageNotification);

    /**
     * The card to show, or null when the message is not to be shown.
     */
    public abstract void onMessageReceived(MessageNotification messageNotification);
}
