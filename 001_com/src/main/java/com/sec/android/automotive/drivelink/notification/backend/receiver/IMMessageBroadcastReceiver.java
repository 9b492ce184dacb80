package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMMessageNotification;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Turns the "IMMessageReceiver" local broadcast of ProcessNotification (a new messenger
 * conversation) into an IMMessageNotification.
 */
public abstract class IMMessageBroadcastReceiver extends AbstractLocalBroadcastNotificationReceiver {

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter("IMMessageReceiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("package");
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        long postTime = intent.getLongExtra("post_time", System.currentTimeMillis());
        Log.d("[IMMessageBroadcastReceiver]", "onReceive " + packageName);

        DLMessage message = new DLMessage(-1, postTime, text, Constants.MessageConstants.MESSAGE_TYPE_RCS, 0, title);
        message.setContactName(title);
        message.setContactImage((Bitmap) intent.getParcelableExtra("large_icon"));
        message.setReplyIntent((PendingIntent) intent.getParcelableExtra("reply_intent"));
        message.setRemoteInput((RemoteInput) intent.getParcelableExtra("remote_input"));

        IMMessageNotification notification = new IMMessageNotification(postTime);
        notification.setPackageName(packageName);
        notification.setAppName(getAppName(context, packageName));
        notification.setSenderNumber(title);
        notification.setmSenderName(title);
        notification.setmMessageBody(text);
        notification.setTag(intent.getStringExtra("tag"));
        notification.setIsFromGroup(intent.getBooleanExtra("is_from_group", false));
        notification.setFromTTS(intent.getStringExtra("from_tts"));
        notification.setReadIntent((PendingIntent) intent.getParcelableExtra("read_intent"));
        notification.setDLMessage(message);
        onIMMessageChanged(notification);
    }

    static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public abstract void onIMMessageChanged(IMMessageNotification notification);
}
