/*
 * Callbacks for three phone states: in a call, idle, or ringing.
 */
package com.sec.android.automotive.drivelink.common.receiver;

public interface PhoneStateBroadcastListener {
    public void onCall();

    public void onIdle();

    public void onRinging();
}
