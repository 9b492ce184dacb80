/*
 * Handles recognition errors reported by the voice controller. Code 16 marks the voice service
 * incompatible and, through the engine's main-thread handler, drops queued code 2 messages and
 * queues one code 3 message. Other codes are ignored while speech plays. Otherwise the stored
 * utterance is overwritten, the mic goes idle and known codes go to CarmodeVoiceEngine's error
 * listener. The recording state then becomes PROCESSING_CANCELLED. Code 13 stops right after the
 * utterance reset.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.Listeners;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.samsung.voicecontroller.ErrorResultListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

public class VoiceErrorResultListener implements ErrorResultListener {
    private static final String TAG = "[VoicePhoneStateListener]";
    private VoiceEngine mVoiceEngine;

    public VoiceErrorResultListener(VoiceEngine voiceEngine) {
        this.mVoiceEngine = voiceEngine;
    }

    @Override
    public void onError(int text, Bundle extra) {
        Log.i(TAG, "onError in VoiceEngine" + text);

        // 16: voice service incompatibility
        if (text == 16) {
            Log.d(TAG, "onError : Voice Incompatibility Error, exit the application");
            // With no handler, the incompatibility flag is not set either, so the error has no
            // effect beyond the log.
            if (this.mVoiceEngine.getmMainThreadHandler() != null) {
                CarmodeVoiceEngine.bIsVoiceServiceIncompatible = true;
                // Pending code 2 work is discarded, and code 3 is queued only if not already
                // pending, so repeated incompatibility errors yield a single message.
                if (this.mVoiceEngine.getmMainThreadHandler().hasMessages(2)) {
                    this.mVoiceEngine.getmMainThreadHandler().removeMessages(2);
                }
                if (!this.mVoiceEngine.getmMainThreadHandler().hasMessages(3)) {
                    this.mVoiceEngine.getmMainThreadHandler().sendEmptyMessage(3);
                }
            }
        } else if (this.mVoiceEngine.isTTSPlaying()) {
            Log.i(TAG, "tts playing so on error is not handled");
        } else {
            // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously on the calling thread,
            // replacing any earlier Utterance with the NO UTTERANCE! marker.
            SharedPreferences mSharedPref = DLApplication.getInstance().getApplicationContext().getSharedPreferences("SpokenText", 0);
            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putString("Utterance", "NO UTTERANCE!");
            editor.commit();
            if (extra != null) {
                // Both extras default to empty strings when absent, so the log prints empty text
                // rather than null.
                Log.d(TAG, "onError: responsetype = " + extra.getString("response_type", "") + ", error message = " + extra.getString("server_err_msg", ""));
            }
            // Code 13 returns after the utterance reset, so mic state and recording state stay as
            // they were.
            if (text == 13) {
                Log.d(TAG, "onError : error is 13, ignore");
                return;
            }
            Log.i(TAG, "onError setMicState IDLE ");
            // The mic is set idle before any listener is notified, so listener callbacks run after
            // this change.
            this.mVoiceEngine.setMicState(VoiceConstants.MicState.IDLE);
            // Map engine error codes to the error codes of the registered error listener
            switch (text) {
                // Several engine codes collapse to one listener code, for example 1, 2 and 5 all
                // become ERROR_NETWORK; each case does nothing when no listener is registered.
                case 1:
                case 2:
                case 5:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_NETWORK | ERROR_NETWORK_TIMEOUT");
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NETWORK, null);
                        break;
                    }
                    break;
                case 3:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_AUDIO");
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_AUDIO, null);
                        break;
                    }
                    break;
                case 6:
                case 17:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_SPEECH_TIMEOUT | ERROR_RETRY");
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_SPEECH_TIMEOUT, null);
                        break;
                    }
                    break;
                case 7:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_NO_MATCH");
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
                        break;
                    }
                    break;
                case 8:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_RECOGNIZER_BUSY");
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_RECOGNIZER_BUSY, null);
                        break;
                    }
                    break;
                case 15:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_INSUFFICIENT_PERMISSIONS");
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_INSUFFICENT_PERMISSIONS, null);
                        break;
                    }
                    break;
                case 18:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_SERVER_CONNECTION");
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_SERVER, null);
                        break;
                    }
                    break;
                case 4:
                case 19:
                case 32:
                    if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                        Log.i(TAG, "ERROR_SERVER_RESPONSE | ERROR_OPERATION_FAILED");
                        // Codes 4, 19 and 32 are passed on as the literal 14 rather than a named
                        // constant.
                        CarmodeVoiceEngine.getInstance().getErrorListener().onError(14, null);
                        break;
                    }
                    break;
                // Unlisted codes reach no listener but still lead to the cancelled recording state
                // below.
                default:
                    break;
            }

            Log.i(TAG, "tts not  playing so on error is  handled");
            // This runs for every code past the early return, mapped or not, after any listener
            // has been told.
            this.mVoiceEngine.setmRecordingStates(CarmodeVoiceUtil.RecordingStates.PROCESSING_CANCELLED);
        }
    }
}
