package com.sec.android.automotive.drivelink.notification.backend.receiver;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;

import java.lang.ref.WeakReference;

/**
 * Filters a new message card through do-not-disturb and the message contacts setting in the
 * background (ProcessNormalSmsAsyncTask), which then calls onMessageReceived.
 */
public abstract class MessageFilterBroadcastReceiver extends MessageBroadcastReceiver {

    @Override
    public void onMessageChanged(MessageNotification messageNotification) {
        new ProcessNormalSmsAsyncTask(messageNotification,
                new WeakReference<MessageFilterBroadcastReceiver>(this)).execute();
    }
}
