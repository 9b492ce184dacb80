package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.AppMessageNotification;

/**
 * Turns the "AppNotificationReceiver" local broadcast of ProcessNotification (a notification of
 * another allowed app) into an AppMessageNotification.
 */
public abstract class AppNotificationBroadcastReceiver extends AbstractLocalBroadcastNotificationReceiver {

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter("AppNotificationReceiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("package");
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        long time = System.currentTimeMillis();

        DLMessage message = new DLMessage(-1, time, text, Constants.MessageConstants.MESSAGE_TYPE_RCS, 0, title);
        message.setContactName(title);

        AppMessageNotification notification = new AppMessageNotification(time);
        notification.setPackageName(packageName);
        notification.setAppName(IMMessageBroadcastReceiver.getAppName(context, packageName));
        notification.setSenderNumber(title);
        notification.setmSenderName(title);
        notification.setmMessageBody(text);
        notification.setTag(packageName);
        notification.setDLMessage(message);
        onAppNotificationReceived(notification);
    }

    public abstract void onAppNotificationReceived(AppMessageNotification notification);
}
