/*
 * Adjusts phrase spotting on incoming calls. It stops spotting when the device model contains
 * C7100 or the call count is not exactly one, and otherwise stops then starts spotting again.
 * Pre-dial events are only logged.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.Listeners;

import android.os.Build;

import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

public class VoicePhoneStateListener implements IPhoneStateListener {
    private static final String TAG = "[VoicePhoneStateListener]";
    private VoiceEngine mVoiceEngine;

    public VoicePhoneStateListener(VoiceEngine voiceEngine) {
        this.mVoiceEngine = voiceEngine;
    }

    @Override
    public void onCallPreDial(PhoneCallData callData, int Counter) {
        Log.d(TAG, "PhoneStateListener.onCallPreDial : counter = " + Counter);
    }

    @Override
    public void onCallIncoming(PhoneCallData callData) {
        String model = Build.MODEL;
        Log.d(TAG, "PhoneStateListener.onCallIncoming " + PhoneManager.getInstance().getTotalCallCount() + " iscallPresent = " + PhoneManager.getInstance().isCallPresent() + ", model = " + model);
        // Example: a second call while one is active gives a count of 2, so spotting stays
        // stopped; a first call on another model gives 1, so spotting is restarted.
        if (model.contains("C7100") || PhoneManager.getInstance().getTotalCallCount() != 1) {
            Log.d(TAG, "this is not first call or this model not support data during or incoming call, stop phrasespotter");
            this.mVoiceEngine.stopPhraseSpotting();
            return;
        }
        Log.d(TAG, "this is first call, so starting phrasespotter with MUSIC_ON");
        this.mVoiceEngine.stopPhraseSpotting();
        this.mVoiceEngine.startPhraseSpotting();
    }
}
