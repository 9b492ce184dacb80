/*
 * Handles one received status bar notification by asking the process manager for a card and, if
 * one comes back, broadcasting it in-process through LocalBroadcastManager. Packages in the
 * supported messenger list take the messaging path. That path gathers read and reply intents and a
 * remote input from car or wearable extensions, decides which reply capabilities to keep, and
 * stores the card with IMMessageManager. It then broadcasts either the full message or a
 * badge-count change. All other packages get a title-and-text broadcast.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class ProcessNotification {

    /**
     * The notification being handled and the context used to reach LocalBroadcastManager, both
     * fixed at construction.
     */
    private StatusBarNotification mSBN;
    private Context mContext;

    public ProcessNotification(Context context, StatusBarNotification sbn) {
        mSBN = sbn;
        mContext = context;
    }

    public void process() {
        Log.d("[ProcessNotification]", "Processing Received Notification!");
        ProcessedNotification processedNotification = NotificationProcessManager.getInstance().processNotification(mSBN);
        Log.d("[ProcessNotification]", "Notification Processing complete!: " + processedNotification);
        // A null card means the notification was filtered out, so nothing is broadcast.
        if (processedNotification == null) {
            return;
        }
        String packageName = processedNotification.getPackageName();
        if (NotificationUtil.supportedThirdPartyIMs.contains(packageName)) {
            sendIMNotificationBroadcast(processedNotification);
        } else {
            sendGeneralNotificationBroadcast(processedNotification);
        }
    }

    void sendIMNotificationBroadcast(ProcessedNotification processedNotification) {
        PendingIntent readIntent = null;
        PendingIntent replyIntent = null;
        RemoteInput mRemoteInput = null;
        Bundle extras = mSBN.getNotification().extras;
        Bundle carExtras = extras.getBundle("android.car.EXTENSIONS");
        Bundle wearableExtras = extras.getBundle("android.wearable.EXTENSIONS");
        // Car extensions take precedence; when they are present, wearable actions are not
        // consulted, even if the conversation bundle is missing and all three values stay null.
        if (carExtras != null) {
            Log.d("[ProcessNotification]", "carExtras is not null");
            Bundle convExtras = carExtras.getBundle("car_conversation");
            if (convExtras != null) {
                readIntent = convExtras.getParcelable("on_read");
                replyIntent = convExtras.getParcelable("on_reply");
                mRemoteInput = convExtras.getParcelable("remote_input");
            } else {
                Log.d("[ProcessNotification]", "convExtras is null");
            }
        } else if (wearableExtras != null) {
            Log.d("[ProcessNotification]", "wearableExtras is not null");
            // If building the extender or iterating its actions throws, the exception is logged
            // and any values found before it are kept.
            try{
                Notification.WearableExtender wearableExtender = new Notification.WearableExtender(mSBN.getNotification());
                List<Notification.Action> actions = wearableExtender.getActions();
                // Scans every action: one with remote inputs supplies the reply intent and its
                // first remote input, and one titled "Mark as read" supplies the read intent; a
                // later match overwrites an earlier one.
                for (Notification.Action act : actions) {
                    if(act!=null && act.getRemoteInputs()!=null) {
                        replyIntent = act.actionIntent;
                        mRemoteInput = act.getRemoteInputs()[0];
                    } else if(act != null && act.title.equals("Mark as read")) {
                        readIntent = act.actionIntent;
                    }
                }
            } catch(Exception e) {
                Log.d("[ProcessNotification]","WearableExtender: Runtime Exception occurred:=" + e);
            }

        } else {
            Log.d("[ProcessNotification]", "carExtras and wearableExtras are null");
        }
        Log.d("[ProcessNotification]","replyIntent: "+replyIntent);
        Log.d("[ProcessNotification]","readIntent: "+readIntent);
        Log.d("[ProcessNotification]","remoteIntent: "+mRemoteInput);

        // For packages listed as reply-capable, a notification lacking either a reply intent or a
        // remote input is dropped with no storage and no broadcast.
        if((replyIntent == null || mRemoteInput == null) && CommonUtils.replySupportedThirdPartyIMs.contains(mSBN.getPackageName())) {
            Log.d("[ProcessNotification]","Redundant notification!");
        } else {
            processedNotification.setReadIntent(readIntent);
            processedNotification.setReplyIntent(replyIntent);
            processedNotification.setRemoteInput(mRemoteInput);
            // Reply capability is removed, while the read intent is kept, for packages listed as
            // unable to reply, when the lite version is supported, or for the one package whose
            // reply support is checked separately.
            if (CommonUtils.replyNotSupportedThirdPartyIMs.contains(mSBN.getPackageName())
                    || CarmodeLiteUtils.isLiteVersionSupported()
                    || (mSBN.getPackageName().equals("jp.naver.line.android") && !NotificationUtil.isLineReplySupported())) {
                processedNotification.setReplyIntent(null);
                processedNotification.setRemoteInput(null);
            }

            // The result of putMessages picks the broadcast: true sends the full message to
            // IMMessageReceiver listeners, and false sends only a badge-count change.
            if (IMMessageManager.getInstance().putMessages(processedNotification.getUniqueId(), processedNotification)) {
                Intent intent = new Intent("IMMessageReceiver");
                intent.putExtra("package", mSBN.getPackageName());
                // Group cards are titled with the group name, and the others with the sender.
                if (processedNotification.isGroup()) {
                    intent.putExtra("title", processedNotification.getGroupName());
                } else {
                    intent.putExtra("title", processedNotification.getSender());
                }
                intent.putExtra("text", processedNotification.getMessage());
                intent.putExtra("time", processedNotification.getTime());
                intent.putExtra("large_icon", processedNotification.getLargeIcon());
                intent.putExtra("read_intent", processedNotification.getReadIntent());
                intent.putExtra("reply_intent", processedNotification.getReplyIntent());
                intent.putExtra("remote_input", processedNotification.getRemoteInput());
                intent.putExtra("tag", processedNotification.getUniqueId());
                intent.putExtra("is_from_group", processedNotification.isGroup());
                intent.putExtra("from_tts", processedNotification.getFromTTS());

                // The time string is parsed back to a long; a non-numeric time would throw
                // NumberFormatException here.
                intent.putExtra("post_time", Long.parseLong(processedNotification.getTime()));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } else {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("incoming_message_badge_count_change"));
            }
        }
    }

    /**
     * Cards from other apps carry only the package, sender and message; no intents, icon or time
     * are sent.
     */
    void sendGeneralNotificationBroadcast(ProcessedNotification processedNotification) {

        Intent intent = new Intent("AppNotificationReceiver");
        intent.putExtra("package", mSBN.getPackageName());
        intent.putExtra("title", processedNotification.getSender());
        intent.putExtra("text", processedNotification.getMessage());

        //Send the Title, text a broadcast
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }
}
