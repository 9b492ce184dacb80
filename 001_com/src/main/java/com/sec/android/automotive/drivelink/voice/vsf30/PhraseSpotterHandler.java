/*
 * Decides, on a background looper, whether to start software phrase spotting for the voice engine
 * and with which audio source. Each message first checks the engine's recording and finishing
 * flags. It then starts spotting only while the spotter state is STARTING and chipset wakeup is
 * off, choosing the audio source from arg1, music playback and a feature setting. After starting,
 * it marks the spotter STARTED, and on every path it clears the engine's seamless-stop flag.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.voicecontroller.SVConstants;
import com.samsung.vsf.sharedlib30.database.CarmodeBgHandlerThread;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.DLWakeupManager;

public class PhraseSpotterHandler extends Handler {
    private static final String TAG = ("CM_VE : VSF3.0 : " + PhraseSpotterHandler.class.getSimpleName());
    private VoiceEngine mContext;

    PhraseSpotterHandler(VoiceEngine context) {
        // Messages run on the shared car-mode background thread, so engine state may change
        // between posting and handling.
        super(CarmodeBgHandlerThread.getLooper());
        this.mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i(TAG, "mPhraseSpotterHandler : isRecording ::" + this.mContext.isRecording() + ", getMicState() :: " + this.mContext.getMicState() + ", isFinishing :: " + this.mContext.isFinishingValue());
        // Recording or finishing takes precedence: spotting is not started and the spotter state
        // is left untouched.
        if (this.mContext.isRecording() || this.mContext.isFinishingValue()) {
            Log.i(TAG, "currently recording so no need to start the spotter calm down ");
            this.mContext.setSpotterStoppedDueToSeamlessValue(false);
            return;
        }
        Log.i(TAG, "mPhraseSpotterHandler : N66 framework api for starting phrase spotting is called ");
        Log.d(TAG, "mPhraseSpotterHandler : chipset wakeup = " + DLWakeupManager.getInstance().getChipsetWakeup());
        // Spotting starts only from STARTING. Any other state, or chipset wakeup being on, skips
        // the start, so a repeated message after the state becomes STARTED does nothing.
        if (this.mContext.getPhraseSpotterState() != CarmodeVoiceUtil.PhraseSpotterStates.STARTING || DLWakeupManager.getInstance().getChipsetWakeup()) {
            Log.d(TAG, "mPhraseSpotterHandler : phrase spotter not starting or chipset wakeup true(screen locked)");
        } else {
            // The Bundle comes from the engine and has its audio_source entry overwritten here
            // before being passed back to startSoftwareWakeup.
            Bundle config = this.mContext.getWakeupConfig();
            Log.d(TAG, "mPhraseSpotterHandler : music playing = " + MusicUtils.isMusicPlaying() + ", isMusicPlayingWhileGainingAudioFocus = " + this.mContext.isMusicPlayingWhileGainingAudioFocus());
            // arg1 == 1 signals an incoming call ringing
            if (msg.arg1 == 1 || MusicUtils.isMusicPlaying() || this.mContext.isMusicPlayingWhileGainingAudioFocus()) {
                // The music-while-gaining-focus flag is cleared whenever this branch runs, so it
                // affects only one start.
                this.mContext.setIsMusicPlayingWhileGainingAudioFocus(false);
                Log.d(TAG, "mPhraseSpotterHandler : incoming call ringing or music playing");
                // A feature value of "1" keeps VOICE_RECOGNITION even during ringing or music; any
                // other value selects MUSIC_ON.
                if (SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_BIXBY_CONFIG_BARGEIN_FUNCTION").equals("1")) {
                    config.putInt("audio_source", SVConstants.RecognitionConfig.AudioSource.VOICE_RECOGNITION.getIntValue());
                } else {
                    config.putInt("audio_source", SVConstants.RecognitionConfig.AudioSource.MUSIC_ON.getIntValue());
                }
            } else {
                Log.d(TAG, "mPhraseSpotterHandler : normal wakeup");
                config.putInt("audio_source", SVConstants.RecognitionConfig.AudioSource.VOICE_RECOGNITION.getIntValue());
            }
            this.mContext.startSoftwareWakeup(config);
            // The state is set only after startSoftwareWakeup returns, so an exception from that
            // call leaves it at STARTING.
            this.mContext.setPhraseSpotterState(CarmodeVoiceUtil.PhraseSpotterStates.STARTED);
        }
        this.mContext.setSpotterStoppedDueToSeamlessValue(false);
    }
}
