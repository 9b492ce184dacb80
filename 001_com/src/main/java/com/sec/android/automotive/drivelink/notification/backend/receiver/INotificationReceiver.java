package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;

/**
 * A source of car mode notifications that CarModeNotificationManager switches on and off
 * (registerABNR / unregisterABNR).
 */
public interface INotificationReceiver {

    void register(Context context);

    void unregister(Context context);
}
