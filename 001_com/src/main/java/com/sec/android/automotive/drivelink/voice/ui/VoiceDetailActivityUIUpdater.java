/*
 * Pauses and resumes the activity's delay timer from microphone state changes. IDLE sends
 * RESTART_DELAY to the delay handler, while LISTENING and THINKING send STOP_DELAY, so the timer
 * counts down only while the mic is idle. Buffer-level and RMS updates are ignored.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;

public class VoiceDetailActivityUIUpdater implements IUiUpdater {
    private static final String TAG = VoiceDetailActivityUIUpdater.class.getSimpleName();
    private VoiceDetailactivity mVoiceDetailactivity;

    public VoiceDetailActivityUIUpdater(VoiceDetailactivity activity) {
        this.mVoiceDetailactivity = activity;
    }

    @Override
    public void onBufferLevel(short[] buffer) {

    }

    @Override
    public void updateMicState(VoiceConstants.MicState newState) {
        Log.d(TAG, "updateMicState : newState = " + newState);

        switch (newState) {
            case IDLE:
                Log.d(TAG, "updateMicState restartDelay  IDLE");
                mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.RESTART_DELAY);
                break;

            case LISTENING:
                Log.d(TAG, "updateMicState stopDelay LISTENING");
                // LISTENING and THINKING both send STOP_DELAY, so the timer stays paused through
                // both the listening and the recognition phase of a command.
                mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.STOP_DELAY);
                break;

            case THINKING:
                Log.d(TAG, "updateMicState stopDelay THINKING");
                mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.STOP_DELAY);
                break;

            // Any other mic state leaves the timer as it is.
            default:
                break;
        }
    }

    @Override
    public void updateMicRMSChange(int rmsValue) {

    }

}
