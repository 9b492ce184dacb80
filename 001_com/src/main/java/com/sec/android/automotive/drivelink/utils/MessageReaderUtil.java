package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.message.MessageReaderActivity;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;

import java.util.List;

/**
 * Builds the intent that opens the message reader on a list of messages. The messages go into the
 * extras field by field, in list order; a messenger message also takes the sender's image.
 */
public class MessageReaderUtil {

    public static final String EXTRA_MESSAGE_IDS = "MESSAGE_IDS";
    public static final String EXTRA_RECEIVED_TIMES = "RECEIVED_TIMES";
    public static final String EXTRA_MESSAGE_BODIES = "MESSAGE_BODIES";
    public static final String EXTRA_MESSAGE_TYPES = "MESSAGE_TYPES";
    public static final String EXTRA_READ_STATUSES = "READ_STATUSES";
    public static final String EXTRA_SENDER_NUMBERS = "SENDER_NUMBERS";
    public static final String EXTRA_THREAD_IDS = "THREAD_IDS";
    public static final String EXTRA_CONTACT_IDS = "CONTACT_IDS";
    public static final String EXTRA_CONTACT_NAMES = "CONTACT_NAMES";
    public static final String EXTRA_IS_IM_MESSAGE = "IS_IM_MESSAGE";
    public static final String EXTRA_CONTACT_IMAGE = "CONTACT_IMAGE";

    public static Intent getReaderIntent(Context context, List<DLMessage> messages) {
        return getReaderIntent(context, messages, false, null);
    }

    public static Intent getReaderIntent(Context context, List<DLMessage> messages, boolean isIMMessage, Bitmap contactImage) {
        int count = messages.size();
        int[] messageIds = new int[count];
        long[] receivedTimes = new long[count];
        String[] bodies = new String[count];
        int[] types = new int[count];
        int[] readStatuses = new int[count];
        String[] senderNumbers = new String[count];
        int[] threadIds = new int[count];
        long[] contactIds = new long[count];
        String[] contactNames = new String[count];
        for (int i = 0; i < count; i++) {
            DLMessage message = messages.get(i);
            messageIds[i] = message.getMessageID();
            receivedTimes[i] = message.getReceivedTime();
            bodies[i] = message.getMsgBody();
            types[i] = message.getMsgType();
            readStatuses[i] = message.getReadStatus();
            senderNumbers[i] = message.getSenderPhoneNumber();
            threadIds[i] = message.getThreadId();
            contactIds[i] = message.getContactID();
            contactNames[i] = message.getContactName();
        }
        Intent intent = new Intent(context, MessageReaderActivity.class);
        intent.putExtra(EXTRA_MESSAGE_IDS, messageIds);
        intent.putExtra(EXTRA_RECEIVED_TIMES, receivedTimes);
        intent.putExtra(EXTRA_MESSAGE_BODIES, bodies);
        intent.putExtra(EXTRA_MESSAGE_TYPES, types);
        intent.putExtra(EXTRA_READ_STATUSES, readStatuses);
        intent.putExtra(EXTRA_SENDER_NUMBERS, senderNumbers);
        intent.putExtra(EXTRA_THREAD_IDS, threadIds);
        intent.putExtra(EXTRA_CONTACT_IDS, contactIds);
        intent.putExtra(EXTRA_CONTACT_NAMES, contactNames);
        intent.putExtra(EXTRA_IS_IM_MESSAGE, isIMMessage);
        if (contactImage != null) {
            intent.putExtra(EXTRA_CONTACT_IMAGE, contactImage);
        }
        return intent;
    }
}
