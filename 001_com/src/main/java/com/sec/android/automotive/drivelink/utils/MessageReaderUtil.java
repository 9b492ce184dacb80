package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.framework.manager.content.message.DLInboxImpl;
import com.sec.android.automotive.drivelink.message.MessageHolder;
import com.sec.android.automotive.drivelink.message.MessageReaderActivity;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;

import java.util.List;

/**
 * Builds the intent that opens the message reader on a conversation. The reader reads its
 * conversation from MessageHolder's current inbox and loads that thread's messages itself, so the
 * inbox is made from the first message's thread and sender. A messenger message's image is not
 * read by the reader.
 */
public class MessageReaderUtil {

    public static Intent getReaderIntent(Context context, List<DLMessage> messages) {
        return getReaderIntent(context, messages, false, null);
    }

    public static Intent getReaderIntent(Context context, List<DLMessage> messages, boolean isIMMessage, Bitmap contactImage) {
        int unreadCount = 0;
        for (DLMessage message : messages) {
            if (message.getReadStatus() == 0) {
                unreadCount++;
            }
        }
        DLMessage first = messages.get(0);
        MessageHolder.getMessageHolder().setInbox(new DLInboxImpl(null, unreadCount, first.getThreadId(),
                first.getReceivedTime(), first.getSenderPhoneNumber()));
        return new Intent(context, MessageReaderActivity.class);
    }
}
