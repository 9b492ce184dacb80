package com.samsung.android.sdk.smp.common;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts to the app (its own package only) the results of push registration and SMP init and
 * the marketing display events.
 */
public class BroadcastUtil {
    private static final String TAG = BroadcastUtil.class.getSimpleName();

    public static final String ACTION_PUSH_REGISTRATION_RESULT = "com.samsung.android.sdk.smp.pushRegistrationResult";
    public static final String ACTION_SMP_INITIALIZE_RESULT = "com.samsung.android.sdk.smp.smpInitializeResult";
    public static final String ACTION_SMP_EVENT = "com.samsung.android.sdk.smp.smpEvent";

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastPushRegSuccess(Context context, String pushType, String pushToken) {
        SmpLog.d(TAG, "push registration success : " + pushType);
        Intent intent = new Intent(ACTION_PUSH_REGISTRATION_RESULT);
        intent.putExtra("is_success", true);
        intent.putExtra("push_type", pushType);
        intent.putExtra("push_token", pushToken);
        send(context, intent);
    }

    public static void broadcastPushRegFail(Context context, String pushType, String errorCode, String errorMessage) {
        SmpLog.d(TAG, "push registration fail : " + pushType + ", " + errorCode);
        Intent intent = new Intent(ACTION_PUSH_REGISTRATION_RESULT);
        intent.putExtra("is_success", false);
        intent.putExtra("push_type", pushType);
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error_message", errorMessage);
        send(context, intent);
    }

    public static void broadcastSmpInitSuccess(Context context) {
        SmpLog.d(TAG, "smp init success");
        Intent intent = new Intent(ACTION_SMP_INITIALIZE_RESULT);
        intent.putExtra("is_success", true);
        send(context, intent);
    }

    public static void broadcastSmpInitFail(Context context, String errorCode, String errorMessage) {
        SmpLog.d(TAG, "smp init fail : " + errorCode);
        Intent intent = new Intent(ACTION_SMP_INITIALIZE_RESULT);
        intent.putExtra("is_success", false);
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error_message", errorMessage);
        send(context, intent);
    }

    /**
     * A marketing message was shown: type "noti" or "popup", with its title, text and links.
     */
    public static void broadcastMarketingDisplay(Context context, String event, String type, String mid,
            boolean initialDisplay, String notiTitle, CharSequence bodyText, String[] links) {
        Intent intent = new Intent(ACTION_SMP_EVENT);
        intent.putExtra("event", event);
        intent.putExtra("type", type);
        intent.putExtra("mid", mid);
        intent.putExtra("initial_display", initialDisplay);
        intent.putExtra("noti_title", notiTitle);
        intent.putExtra("body_text", bodyText);
        intent.putExtra("link", links);
        send(context, intent);
    }

    public static void broadcastMarketingClear(Context context, String event, String type, String mid) {
        Intent intent = new Intent(ACTION_SMP_EVENT);
        intent.putExtra("event", event);
        intent.putExtra("type", type);
        intent.putExtra("mid", mid);
        send(context, intent);
    }
}
