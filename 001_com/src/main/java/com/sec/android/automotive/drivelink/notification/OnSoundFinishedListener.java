/*
 * Callback fired when a notification sound has finished.
 */
package com.sec.android.automotive.drivelink.notification;

public interface OnSoundFinishedListener {
    void onNotiSoundFinished();
}
