/*
 * Callback that receives an integer message sharing state.
 */
package com.sec.android.automotive.drivelink.notification;

public interface OnMessageSharingNotiListener {
    public void onMessageSharingState(int state);
}
