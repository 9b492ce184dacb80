/*
 * Reacts to speech-output lifecycle callbacks by updating the shared VoiceEngine flags, audio
 * focus, phrase spotting and Bluetooth SCO state, then notifying the engine's single TTS listener
 * and its listener collection. On start it takes focus and marks speech as playing. On stop or
 * cancel it restarts phrase spotting and clears the in-progress flag, then either requests an SCO
 * disconnect or releases focus and notifies listeners. The single listener is cleared before it is
 * called, so it hears at most one end event per registration, while collection listeners hear
 * every event.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.Listeners;

import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.TTSStateListener;
import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

public class N66TTSListener implements TTSStateListener {
    private static final String TAG = "[VoicePhoneStateListener]";
    private VoiceEngine mVoiceEngine;

    public N66TTSListener(VoiceEngine voiceEngine) {
        this.mVoiceEngine = voiceEngine;
    }

    @Override
    public void onTtsStart() {
        Log.i(TAG, "tts started");
        // Focus is requested before the playing flag is set and before any listener hears
        // onTTSStart.
        CarModeAudioFocusManager.getInstance().getAudioFocus();
        this.mVoiceEngine.setIsTTSPlaying(true);
        if (this.mVoiceEngine.getmTTSListener() != null) {
            this.mVoiceEngine.getmTTSListener().onTTSStart();
        }
        if (this.mVoiceEngine.getmTTSListeners() != null) {
            for (CarmodeTTSListener listener : this.mVoiceEngine.getmTTSListeners()) {
                listener.onTTSStart();
            }
        }
    }

    @Override
    public void onTtsStop() {
        Log.i(TAG, "onTtsStop");
        // Phrase spotting restarts and the in-progress flag clears first, on both the Bluetooth
        // and the local path.
        this.mVoiceEngine.startPhraseSpotting();
        this.mVoiceEngine.setIsTTSInProgress(false);
        // When a Bluetooth device is connected and the state is TTS_PLAYING, the method only
        // requests an SCO disconnect and returns: isTTSPlaying stays true, focus is kept and no
        // listener is told here.
        if (this.mVoiceEngine.isBTConnected() && this.mVoiceEngine.getCurrentState() == CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING) {
            Log.i(TAG, "stop sco is called not as mic is idle ");
            CarmodeVoiceUtil.BLUETOOTH_STATES currState = this.mVoiceEngine.getCurrentState();
            if (this.mVoiceEngine.isBTConnected() && this.mVoiceEngine.getCurrentState() == CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING) {
                Log.i(TAG, "stop sco is called not as mic is idle ");
                if (!(currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING || currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED || currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP || currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED)) {
                    Log.i(TAG, "stop sco is called");
                    // The state moves to SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP before stopSCO, so
                    // a later stop event no longer sees TTS_PLAYING and takes the local cleanup
                    // path instead.
                    this.mVoiceEngine.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP);
                    this.mVoiceEngine.getmBTManager().stopSCO();
                }
            }
            return;
        }
        Log.i(TAG, "tts stopped" + Thread.currentThread().getName());
        this.mVoiceEngine.setIsTTSPlaying(false);
        // The audio context is unregistered only when a session exists; the focus release and
        // listener notifications below happen either way.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            Log.i(TAG, "ML session is established so lets unregister audio context ");
            DrabeFenManager.getInstance().unRegisterAudioContext();
        }
        this.mVoiceEngine.releaseAudioFocus();
        if (this.mVoiceEngine.getmTTSListener() != null) {
            // The listener is copied to a local and cleared before the callback, so a listener
            // that registers a new one inside onTTSStop is not wiped out afterwards.
            CarmodeTTSListener listenerTTS = this.mVoiceEngine.getmTTSListener();
            this.mVoiceEngine.setmTTSListener(null);
            listenerTTS.onTTSStop();
        }
        if (this.mVoiceEngine.getmTTSListeners() != null) {
            // Collection listeners are never cleared here, unlike the single listener.
            for (CarmodeTTSListener listener : this.mVoiceEngine.getmTTSListeners()) {
                listener.onTTSStop();
            }
        }
    }

    @Override
    public void onTtsCancelStopped() {
        Log.i(TAG, "tts cancelStopped");
        this.mVoiceEngine.startPhraseSpotting();
        this.mVoiceEngine.setIsTTSInProgress(false);
        // Local cleanup runs when no Bluetooth device is connected, or when SCO is down and the
        // state is not TTS_PLAYING; for example, Bluetooth connected with SCO up skips to the
        // disconnect request below.
        if (!this.mVoiceEngine.isBTConnected() || (!this.mVoiceEngine.getmBTManager().isSCOConnected() && this.mVoiceEngine.getCurrentState() != CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING)) {
            this.mVoiceEngine.setIsTTSPlaying(false);
            this.mVoiceEngine.releaseAudioFocus();
            if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                Log.i(TAG, "ML session is established so lets unregister audio context ");
                DrabeFenManager.getInstance().unRegisterAudioContext();
            }
            if (this.mVoiceEngine.getmTTSListener() != null) {
                CarmodeTTSListener listenerTTS = this.mVoiceEngine.getmTTSListener();
                this.mVoiceEngine.setmTTSListener(null);
                // Cancellation is reported as onTTSCanceled rather than onTTSStop, to both the
                // single listener and the collection.
                listenerTTS.onTTSCanceled();
            }
            if (this.mVoiceEngine.getmTTSListeners() != null) {
                for (CarmodeTTSListener listener : this.mVoiceEngine.getmTTSListeners()) {
                    listener.onTTSCanceled();
                }
            }
            Log.e(TAG, "onTtsCancelStopped :: checkResumeMusicPausedByVoice()");
            return;
        }
        Log.i(TAG, "stop sco is called not as mic is idle ");
        CarmodeVoiceUtil.BLUETOOTH_STATES currState = this.mVoiceEngine.getCurrentState();
        // A disconnect is requested only if none is pending or done: state TTS_PLAYING with SCO up
        // becomes SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED and calls stopSCO, while a state
        // already at SCO_DISCONNECT_REQUESTED_FOR_RECORDING leaves both unchanged.
        if (!(currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING || currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED || currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP || currState == CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED)) {
            Log.i(TAG, "stop sco is called");
            this.mVoiceEngine.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED);
            this.mVoiceEngine.getmBTManager().stopSCO();
        }
    }

    @Override
    public void onTtsError(int error) {
        // Unlike stop and cancel, the error path does not restart phrase spotting, check Bluetooth
        // or SCO state, or unregister the audio context.
        Log.i(TAG, "tts onTtsError - " + error);
        // The flags are reset, focus is released and the listeners are told that speech stopped.
        this.mVoiceEngine.setIsTTSInProgress(false);
        this.mVoiceEngine.setIsTTSPlaying(false);
        this.mVoiceEngine.releaseAudioFocus();
        if (this.mVoiceEngine.getmTTSListener() != null) {
            CarmodeTTSListener listenerTTS = this.mVoiceEngine.getmTTSListener();
            this.mVoiceEngine.setmTTSListener(null);
            listenerTTS.onTTSStop();
        }
        if (this.mVoiceEngine.getmTTSListeners() != null) {
            for (CarmodeTTSListener listener : this.mVoiceEngine.getmTTSListeners()) {
                listener.onTTSStop();
            }
        }
        Log.e(TAG, "onTtsError This is a case which should never happen - check root cause");
    }
}
