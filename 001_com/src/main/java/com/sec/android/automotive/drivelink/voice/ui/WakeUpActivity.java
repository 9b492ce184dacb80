/*
 * A short-lived entry point for voice triggers: a voice command, a voice-button click, hands-free
 * voice search and web search. For those actions, unless the phone is in its dialing-counter
 * state, it turns the screen on with a wake lock. It then opens the disclaimer if the warning
 * screen is not done, or starts the voice detail screen when no voice bar is active. If the bar is
 * active and TTS is silent, it restarts listening when the mic is IDLE, or otherwise flags the
 * current command for cancellation. onCreate always ends with finish(). onDestroy releases the
 * wake lock and runs the flagged cancellation there, at teardown.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

public class WakeUpActivity extends BaseActivity {

    private static final String TAG = WakeUpActivity.class.getSimpleName();
    /**
     * Holds the lock from acquireWakeLock in onCreate until onDestroy. It is null whenever no lock
     * is held.
     */
    private PowerManager.WakeLock screenWakeLock = null;
    /**
     * True only when the voice bar is active, TTS is not playing and the mic is not IDLE. It is
     * read in onDestroy, so the cancellation happens at teardown rather than in onCreate.
     */
    private boolean cancelVoiceDetailActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate() : action = "
                + getIntent().getAction());

        // The voice-button action is compared case-insensitively, and the other three exactly. Any
        // other action, including a null one, fails every comparison and goes straight to finish.
        if ("android.intent.action.VOICE_COMMAND".equals(getIntent().getAction())
                || "com.sec.android.drivelink.VoiceButtonClick".equalsIgnoreCase(getIntent().getAction())
                || "android.speech.action.VOICE_SEARCH_HANDS_FREE".equals(getIntent().getAction())
                || "android.speech.action.WEB_SEARCH".equals(getIntent().getAction())) {

            // The early return happens before the wake lock is taken, so the release in onDestroy
            // does nothing on this path.
            if (PhoneManager.getInstance().getDailingCounterState()) {
                Log.d(TAG, "Phone in Dialing 3 sec counter state or app exiting flow started, ignore the BT/Earphone event");
                finish();
                return;
            } else {
                // The lock is taken before branching. Every branch below falls through to
                // finish(), and the lock is released in onDestroy.
                acquireWakeLock(this);
                if (WarningScreenPref.isWarningDone()) {
                    Log.d(TAG, "Warning screen already done");
                    if (!VoiceBarLayout.isVoiceBarActive()) {
                        Log.d(TAG, "voice bar layout not shown");
                        Intent intent = VoiceDetailactivity.getVoiceIntent(getApplicationContext());
                        // The extra always says VOICE_COMMAND, whichever of the four accepted
                        // actions started this activity.
                        intent.putExtra("wakeup_type", "android.intent.action.VOICE_COMMAND");
                        startActivity(intent);
                    } else {
                        // With the voice bar active, the outcomes are: TTS playing means nothing
                        // is done; mic IDLE means listening restarts in the current domain; any
                        // other mic state sets the cancel flag.
                        boolean isTTSPlaying = CarmodeVoiceEngine.getInstance().isTTSPlaying();
                        if (isTTSPlaying) {
                            Log.d(TAG, "TTS playing, ignore and finish wakeup activity");
                        } else {
                            Log.d(TAG, "TTS not playing, check mic state and act");
                            VoiceConstants.MicState micState = CarmodeVoiceEngine.getInstance().getMicState();
                            int recognizer_state = CarmodeVoiceEngine.getInstance().getCurrentDomain();
                            Log.d(TAG, "micState = " + micState
                                    + ", isTTSPlaying = " + isTTSPlaying
                                    + ", recostate = " + recognizer_state);
                            if (micState == VoiceConstants.MicState.IDLE) {
                                CarmodeVoiceEngine.getInstance().startListening(recognizer_state);
                            } else
                                cancelVoiceDetailActivity = true;
                        }
                    }
                }
                else{
                    Intent homeIntent = new Intent(getApplicationContext(),DisclaimerActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK starts the disclaimer in its own task, since this
                    // activity finishes right after.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                }
            }
        }
        Log.d(TAG, "onCreate() - finish");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        releaseWakeLock();
        // Cancellation is tied to destruction, so it runs once, after this activity has already
        // finished.
        if(cancelVoiceDetailActivity)
        	cancelVDA();
    }

    private void cancelVDA() {

        // The current command is cancelled before the error is reported. The report is skipped if
        // the engine has no error listener.
        CarmodeVoiceEngine.getInstance().cancelCurrentCommand();

        if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
            Log.i(TAG, "ERROR_SERVER_RESPONSE | ERROR_OPERATION_FAILED");
            // 22: combined server-response and operation-failed error code
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(22, null);
        }
    }

    /**
     * This screen shows no global navigation buttons, so the details return 0 for any index.
     */
    @Override
    public boolean isGNBneeded() {
        return false;
    }

    @Override
    public int getGlobalNaviButtonDetails(int index) {
        return 0;
    }

    /**
     * Acquire wake lock.
     *
     * @param context
     *            the context
     */
    private void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. acquire() has no
        // timeout, so the lock stays held until releaseWakeLock runs.
        screenWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);

        if (screenWakeLock != null) {
            screenWakeLock.acquire();
        }

    }

    /**
     * Release wake lock.
     */
    private void releaseWakeLock() {
        // The null check makes release a no-op when no lock was taken. Clearing the field prevents
        // a second release.
        if (screenWakeLock != null) {
            screenWakeLock.release();
            screenWakeLock = null;
        }
    }
}
