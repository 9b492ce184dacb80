/*
 * Callback interface with one no-argument method, sendReadIntent.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

public interface IReadIntentSender {
    public void sendReadIntent();
}
