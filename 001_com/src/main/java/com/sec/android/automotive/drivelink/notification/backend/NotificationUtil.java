package com.sec.android.automotive.drivelink.notification.backend;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.incomingcallnative.CallAcceptReceiver;
import com.sec.android.automotive.drivelink.notification.backend.incomingcallnative.CallRejectReceiver;
import com.sec.android.automotive.drivelink.notification.backend.incomingcallnative.EndCallReceiver;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;

import java.util.Arrays;
import java.util.List;

/**
 * Lists of the apps whose notifications car mode reads, and helpers for the status bar call
 * notification, reminders and mobile data.
 */
public class NotificationUtil {

    /** Messengers with their own parser (im.NotificationFactory). */
    public static final List<String> supportedThirdPartyIMs = Arrays.asList(
            "com.whatsapp", "com.kakao.talk", "com.facebook.orca", "jp.naver.line.android", "com.skype.raider",
            "com.bbm", "com.viber.voip", "com.tencent.mobileqqi", "org.telegram.messenger", "com.tencent.mm");

    /** Native apps (messages, clock, calendar) that have their own listeners. */
    public static final List<String> mNativeApps = Arrays.asList(
            "com.samsung.android.messaging", "com.sec.android.app.clockpackage", "com.samsung.android.calendar");

    /** Id of the status bar call notification, cancelled by the call action receivers. */
    public static final int CALL_NOTIFICATION_ID = 199;
    public static final String CALL_NOTIFICATION_CHANNEL = "carmode_call";

    /**
     * Line answers through the notification's remote input, which came with Android 7.0.
     */
    public static boolean isLineReplySupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Telegram is not offered where it cannot be used (SIM of China).
     */
    public static boolean isTelegramAllowed() {
        TelephonyManager telephonyManager = (TelephonyManager) ANotification.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        return !"cn".equalsIgnoreCase(country);
    }

    public static boolean isMobileDataConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The calendar's broadcast that dismisses (true) or snoozes (false) the reminder.
     */
    public static Intent getAlertIntent(boolean dismiss, ANotification notification) {
        Intent intent = new Intent(dismiss ? "com.android.calendar.DISMISS" : "com.android.calendar.SNOOZE");
        if (notification instanceof ReminderData) {
            ReminderData reminder = (ReminderData) notification;
            intent.putExtra("eventid", reminder.getEvent_id());
            intent.putExtra("eventstart", reminder.getEvent_st_time());
            intent.putExtra("eventend", reminder.getEvent_end_time());
        }
        return intent;
    }

    public static void createCallNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && notificationManager.getNotificationChannel(CALL_NOTIFICATION_CHANNEL) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CALL_NOTIFICATION_CHANNEL,
                    context.getString(R.string.call_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Posts the status bar notification of the call (for a display other than the car's): an
     * active call offers End, a ringing one Answer and Decline. Each action goes to its receiver
     * with the number in "ph_number".
     */
    public static void postStatusBarCallNotification(String number, boolean isActive, Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(context, CALL_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.drivelink_ic_call_holding)
                .setContentTitle(context.getString(isActive ? R.string.call_notification_ongoing
                        : R.string.call_notification_incoming))
                .setContentText(number)
                .setOngoing(true);
        if (isActive) {
            builder.addAction(new Notification.Action.Builder(null, context.getString(R.string.call_notification_end),
                    callAction(context, EndCallReceiver.class, number)).build());
        } else {
            builder.addAction(new Notification.Action.Builder(null, context.getString(R.string.call_notification_answer),
                    callAction(context, CallAcceptReceiver.class, number)).build());
            builder.addAction(new Notification.Action.Builder(null, context.getString(R.string.call_notification_decline),
                    callAction(context, CallRejectReceiver.class, number)).build());
        }
        notificationManager.notify(CALL_NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent callAction(Context context, Class<?> receiver, String number) {
        Intent intent = new Intent(context, receiver);
        intent.putExtra("ph_number", number);
        return PendingIntent.getBroadcast(context, receiver.getSimpleName().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
