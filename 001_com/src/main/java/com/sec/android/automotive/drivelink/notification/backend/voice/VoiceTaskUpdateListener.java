package com.sec.android.automotive.drivelink.notification.backend.voice;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

/**
 * Told on the UI thread how the voice flow of a notification goes: each finished handler, then
 * the whole chain completed or cancelled.
 */
public interface VoiceTaskUpdateListener {

    void onHandlerCompleted(ANotification notification, CORBaseHandler handler);

    void onCompletedTask(ANotification notification, CORBaseHandler handler);

    void onCancelledTask(ANotification notification, CORBaseHandler handler);
}
