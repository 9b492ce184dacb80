/*
 * Forwards voice-engine events to the main looper, keyed on msg.what. Code 1 reports a wipe result
 * to the engine's data-deleted listener. Code 2 sets package volume control, but only when the mic
 * is not listening and no speech is playing. Code 3 sends a local VOICE_SERVICE_UPDATE_BROADCAST.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.Listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

public class MainThreadHandler extends Handler {
    private VoiceEngine mVoiceEngine;

    public MainThreadHandler(VoiceEngine voiceEngine) {
        // Binding to the main looper makes every handleMessage call run on the UI thread, whatever
        // thread posts the message.
        super(Looper.getMainLooper());
        this.mVoiceEngine = voiceEngine;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("[MainThreadHandler]", "DataWipedHandler : handleMessage : " + msg.what);
        switch (msg.what) {
            case 1:
                // Bundle.getBoolean returns false for a missing key, so a message without the
                // USER_DATA_WIPED_STATE flag is reported as a failure.
                boolean isSuccess = msg.getData().getBoolean("USER_DATA_WIPED_STATE");
                // With no listener registered, the wipe result is dropped without any callback.
                if (this.mVoiceEngine.getmDataDeletedListener() != null) {
                    if (isSuccess) {
                        this.mVoiceEngine.getmDataDeletedListener().onSuccess();
                        break;
                    }
                    this.mVoiceEngine.getmDataDeletedListener().onFailure();
                    break;
                }
                break;
            case 2:
                // While the mic is listening or speech is playing, volume is left alone and the
                // message is simply consumed.
                if (!(CarmodeVoiceEngine.getInstance().getMicState() == VoiceConstants.MicState.LISTENING || CarmodeVoiceEngine.getInstance().isTTSPlaying())) {
                    CarmodeVoiceEngine.getInstance().setPackageVolumeControl(100);
                    break;
                }
                break;
            case 3:
                Log.d("[MainThreadHandler]", "MainThreadHandler : voice incompatibility error received, calling stopApplication()");
                LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("VOICE_SERVICE_UPDATE_BROADCAST"));
                break;
        }
    }
}
