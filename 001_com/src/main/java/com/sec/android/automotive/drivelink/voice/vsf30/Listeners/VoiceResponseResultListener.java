/*
 * Receives recognition lifecycle callbacks from the voice controller and turns them into state
 * changes on the shared VoiceEngine. These changes cover mic state, recording state, music and
 * device volume, and UI level updates. A session normally runs onInitComplete or onReady
 * (LISTENING), then onRmsChanged and onBufferReceived while audio arrives, then onEnd (THINKING,
 * volume restored), then onResults or onCancel. onInitComplete mutes device volume through
 * N66Utils and onEnd restores it, so the two bracket the listening window. Wake-up phrases arrive
 * separately through onSoftwareVoiceWakeupCommandRecognized, which mutes music before recognition
 * starts.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.Listeners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.samsung.voicecontroller.ResponseResultListener;
import com.samsung.voicecontroller.SVResponse;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;
import com.sec.android.automotive.drivelink.voice.backend.engine.N66Utils;
import com.sec.android.automotive.drivelink.voice.vsf30.CarModeNLUResponseHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

import java.util.Arrays;

/**
 * Handles callbacks from the voice engine.
 */
public class VoiceResponseResultListener implements ResponseResultListener {

    /**
     * Engine shared by every callback; mic state, recording state, the server-TTS flag and the UI
     * updater list are all read or written through it.
     */
    private VoiceEngine mVoiceEngine;

    /**
     * Constructs a new VoiceResponseResultListener object.
     *
     * @param voiceEngine the voiceEngine object.
     */
    public VoiceResponseResultListener(VoiceEngine voiceEngine) {
        // No null check is made here; every callback except onEvent, onBeginning and
        // onPartialResults dereferences this field.
        this.mVoiceEngine = voiceEngine;
    }

    /**
     * Clears the pending incoming-message and call-screen flags so they do not carry into this
     * session, mutes volume and shows LISTENING. Recording only advances to RECORDING_STARTED when
     * a request is pending; from any other recording state the current command is cancelled, so an
     * init with no outstanding request does not leave the engine recording.
     */
    @Override
    public void onInitComplete(int i) {
        Log.i("[MainThreadHandler]", "onInitComplete : start onListening");
        if (MessageManager.getInstance().isIncomingMsg()) {
            MessageManager.getInstance().setIncomingMsg(false);
        }
        if (PhoneManager.getInstance().isLaunchCallScreen()) {
            PhoneManager.getInstance().setLaunchCallScreen(false);
        }
        N66Utils.setVolumeMute(DLApplication.getInstance().getApplicationContext());
        Log.i("[MainThreadHandler]", "onInitComplete setMicState LISTENING ");
        mVoiceEngine.setMicState(VoiceConstants.MicState.LISTENING);
        if (mVoiceEngine.getmRecordingStates() == CarmodeVoiceUtil.RecordingStates.RECORDING_REQUESTED) {
            Log.i("[MainThreadHandler]", "m recording sate = recording requested");
            mVoiceEngine.setmRecordingStates(CarmodeVoiceUtil.RecordingStates.RECORDING_STARTED);

        } else {
            mVoiceEngine.cancelCurrentCommand();
        }
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        Log.d("[MainThreadHandler]", "onEvent : " + i);
    }

    @Override
    public void onBeginning(int i) {
        Log.d("[MainThreadHandler]", "onBeginning");
    }

    /**
     * Clears the same flags and sets LISTENING like onInitComplete, but does not mute volume or
     * touch the recording state.
     */
    @Override
    public void onReady(int i) {
        Log.i("[MainThreadHandler]", "onReady");

        if (MessageManager.getInstance().isIncomingMsg()) {
            MessageManager.getInstance().setIncomingMsg(false);
        }
        if (PhoneManager.getInstance().isLaunchCallScreen()) {
            PhoneManager.getInstance().setLaunchCallScreen(false);
        }
        Log.i("[MainThreadHandler]", "onReady setMicState LISTENING ");
        mVoiceEngine.setMicState(VoiceConstants.MicState.LISTENING);
    }

    /**
     * The server-TTS flag is read before it is reset, so it suppresses the IDLE transition for
     * exactly one cancel and later cancels go to IDLE again. Recording state becomes
     * PROCESSING_CANCELLED either way.
     */
    @Override
    public void onCancel() {
        Log.i("[MainThreadHandler]", "onCancel setMicState IDLE ");
        if (!mVoiceEngine.isCallbackForServerTTS()) {
            mVoiceEngine.setMicState(VoiceConstants.MicState.IDLE);
        }
        mVoiceEngine.setCallbackForServerTTS(false);
        mVoiceEngine.setmRecordingStates(CarmodeVoiceUtil.RecordingStates.PROCESSING_CANCELLED);
    }

    /**
     * Forwards raw audio samples to every registered UI updater. Locking the updater collection
     * keeps the loop from running while other code that locks the same object is changing it; a
     * null collection skips the loop entirely.
     */
    @Override
    public void onBufferReceived(short[] shorts) {
        Log.i("[MainThreadHandler]", "onBufferReceived : " + Arrays.toString(shorts));
        if (mVoiceEngine.getUiUpdaters() != null) {
            synchronized (mVoiceEngine.getUiUpdaters()) {
                for (IUiUpdater uiUpdater : mVoiceEngine.getUiUpdaters()) {
                    uiUpdater.onBufferLevel(shorts);
                }
            }
        }
    }

    /**
     * Marks the end of speech by setting the mic to THINKING and clearing a chipset wake-up on
     * both CarmodeVoiceEngine and DLWakeupManager. It then restores the volume muted in
     * onInitComplete and the music stream muted at wake-up, and only then sets recording to
     * PROCESSING_STARTED.
     */
    @Override
    public void onEnd(int i) {
        Log.i("[MainThreadHandler]", "onEnd : start processing : " + i);
        Log.i("[MainThreadHandler]", "onEnd setMicState THINKING ");
        mVoiceEngine.setMicState(VoiceConstants.MicState.THINKING);
        if (DLWakeupManager.getInstance().getChipsetWakeup()) {
            CarmodeVoiceEngine.getInstance().setIsCPWakeup(false);
            DLWakeupManager.getInstance().setSeamlessWakeup(DLApplication.getInstance()
                    .getApplicationContext(), false);
        }

        N66Utils.setVolumeNormal(DLApplication.getInstance().getApplicationContext());
        mVoiceEngine.unMuteMusicStream();
        mVoiceEngine.setmRecordingStates(CarmodeVoiceUtil.RecordingStates.PROCESSING_STARTED);
    }

    @Override
    public void onRmsChanged(float v) {
        Log.i("[MainThreadHandler]", "onRmsChanged : " + v);
        if (mVoiceEngine.getUiUpdaters() != null) {
            synchronized (mVoiceEngine.getUiUpdaters()) {
                Log.i("[MainThreadHandler]", "rms value is getting changed and ther is a ui listening to this " + v);
                for (IUiUpdater uiUpdater : mVoiceEngine.getUiUpdaters()) {
                    // The cast truncates toward zero, so an RMS of 7.9 reaches the UI as 7 and
                    // -0.5 as 0.
                    uiUpdater.updateMicRMSChange((int) v);
                }
            }
        }
    }

    @Override
    public void onPartialResults(SVResponse svResponse) {
        Log.d("[MainThreadHandler]", "onPartialResults : ");
    }

    /**
     * Only type 102 changes any state: it is handed to CarModeNLUResponseHandler, optionally shown
     * as a toast, and then recording is marked PROCESSING_COMPLETED. Types 101, 107 and any other
     * value leave the recording state where onEnd put it.
     */
    @Override
    public void onResults(SVResponse svResponse) {
        // 107: server TTS response
        if (svResponse.getResultType() == 107) {
            Log.d("[MainThreadHandler]", "onResults : ignoring server tts response from recognition module");
            return;
        }

        Log.i("[MainThreadHandler]", "onResults :We have received response from serever ");
        // 101: ASR only, 102: ASR with NLU
        if (svResponse.getResultType() == 101) {
            Log.i("[MainThreadHandler]", "onResults : ASR RESPONSE FROM SERVER SO IGNORING");
        } else if (svResponse.getResultType() == 102) {
            Log.i("[MainThreadHandler]", "onResults : NLU RESPONSE FROM SERVER SO CONSUMING");
            CarModeNLUResponseHandler.getInstance().handleNLUResponse(svResponse);
            if (mVoiceEngine.isTTSToastEnabled()) {
                Toast.makeText(DLApplication.getInstance().getApplicationContext(),
                        "utterance =" + svResponse.getUtterance() + " action = " + svResponse
                                .getActionName(), Toast.LENGTH_SHORT).show();
            }
            mVoiceEngine.setmRecordingStates(CarmodeVoiceUtil.RecordingStates.PROCESSING_COMPLETED);
        }
    }

    /**
     * Called when the wake-up phrase is spotted; it records the recognition, mutes music (restored
     * in onEnd) and collapses an expanded barge-in view before choosing a path. With a ringing
     * incoming call, it mutes the call, signals the repeat-TTS handler if repeat is on, and
     * broadcasts WakeupOnIncomingCall locally. Otherwise it clears the chipset wake-up flag and
     * notifies the phrase spotter listener, if one is set. strResult, intResult and
     * phoneMuteChange are only logged.
     */
    @Override
    public void onSoftwareVoiceWakeupCommandRecognized(String strResult,
                                                       int intResult, boolean phoneMuteChange) {
        Log.i("[MainThreadHandler]", "onSoftwareVoiceWakeupCommandRecognized");
        Log.i("[MainThreadHandler]", "onPhraseRecognized : strResult = " + strResult + ", intResult = " + intResult +
                ", seamless = " + phoneMuteChange);
        mVoiceEngine.setPhraseRecognised(true);
        mVoiceEngine.muteMusicStream();

        if (BargeInViewManager.getInstance().isBargeInDetailMode()) {
            BargeInViewManager.getInstance().minimizeDetailLayout();
        }

        // Handle phrase spotted while an incoming call is ringing.
        if (PhoneManager.getInstance().getIncomingCall() != null) {
            Log.d("[MainThreadHandler]", "onPhraseRecognized : incoming call ringing");
            PhoneManager.getInstance().muteCall();

            if (PhoneManager.getInstance().getRepeatTtsStatus()) {
                // Sent only while repeat TTS is active; the handler receives message code 1.
                PhoneManager.getInstance().getRepeatTTSHandler().sendEmptyMessage(1);
            }
            // Broadcast that wakeup happened during an incoming call
            Intent intent = new Intent("WakeupOnIncomingCall");
            LocalBroadcastManager.getInstance(DLApplication.getInstance()
                    .getApplicationContext()).sendBroadcast(intent);
        } else {
            Log.d("[MainThreadHandler]", "onPhraseRecognized : no incoming call");
            if (mVoiceEngine.getPhraseSpotterListener() != null) {
                CarmodeVoiceEngine.getInstance().setIsCPWakeup(false);
                mVoiceEngine.getPhraseSpotterListener().onPhraseSpotted();
            }
        }

    }


}
