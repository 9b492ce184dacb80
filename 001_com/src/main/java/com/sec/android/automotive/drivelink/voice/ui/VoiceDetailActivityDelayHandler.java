/*
 * Turns queued message codes into calls on VoiceDetailactivity: START_DELAY runs delay, STOP_DELAY
 * runs stopDelay and RESTART_DELAY runs restartDelay. Any other code is ignored. The no-argument
 * Handler constructor binds to the Looper of the thread that creates the handler, so these calls
 * run on that thread, after the sender's callback has returned.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.os.Handler;
import android.os.Message;

import com.sec.android.automotive.drivelink.utils.Log;

public class VoiceDetailActivityDelayHandler extends Handler {
    private static final String TAG = VoiceDetailActivityDelayHandler.class.getSimpleName();
    public static final int START_DELAY = 1;
    public static final int STOP_DELAY = 2;
    public static final int RESTART_DELAY = 3;

    private VoiceDetailactivity mVoiceDetailactivity;

    VoiceDetailActivityDelayHandler(VoiceDetailactivity vda){
        mVoiceDetailactivity = vda;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;

        Log.d(TAG, "handleMessage : what = " + what);

        switch (what) {
            case START_DELAY:
                mVoiceDetailactivity.delay();
                break;
            case STOP_DELAY:
                mVoiceDetailactivity.stopDelay();
                break;
            case RESTART_DELAY:
                mVoiceDetailactivity.restartDelay();
                break;
            default:
                break;
        }
    }
}
