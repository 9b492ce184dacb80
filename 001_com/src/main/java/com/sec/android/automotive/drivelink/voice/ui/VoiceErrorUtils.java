package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

/**
 * Maps the error types that the voice engine reports to its error listener onto the spoken error.
 */
public class VoiceErrorUtils {

    /**
     * The types that mean the utterance was not understood; the screen counts them and listens
     * again instead of closing.
     */
    public static boolean isUtteranceMissErrorTypes(int errorType) {
        switch (errorType) {
            case VoiceRecognitionErrors.ERROR_NO_MATCH:
            case 14:
            case VoiceRecognitionErrors.ERROR_SERVER_RESPONSE_ERROR:
            case VoiceRecognitionErrors.ERROR_PLATFORM:
                return true;
            default:
                return false;
        }
    }

    /**
     * The spoken text for an error type; a type with no text of its own speaks the server's
     * message when there is one.
     */
    public static String getErrorTTSFromErrorType(int errorType, String errorMessage) {
        Context context = DLApplication.getInstance().getApplicationContext();
        switch (errorType) {
            case VoiceRecognitionErrors.ERROR_NETWORK_TIMEOUT:
                return context.getString(R.string.tts_voice_cmd_error_network_timedout);
            case VoiceRecognitionErrors.ERROR_NETWORK:
                return context.getString(R.string.tts_voice_cmd_error_network);
            case VoiceRecognitionErrors.ERROR_AUDIO:
                return context.getString(R.string.tts_voice_cmd_error_audio);
            case VoiceRecognitionErrors.ERROR_SERVER:
                return context.getString(R.string.tts_voice_cmd_error_server);
            case VoiceRecognitionErrors.ERROR_CLIENT:
                return context.getString(R.string.tts_voice_cmd_error_client);
            case VoiceRecognitionErrors.ERROR_SPEECH_TIMEOUT:
                return context.getString(R.string.tts_voice_cmd_error_speech_timedout);
            case VoiceRecognitionErrors.ERROR_RECOGNIZER_BUSY:
                return context.getString(R.string.tts_voice_cmd_error_recognizer_busy);
            case VoiceRecognitionErrors.ERROR_INSUFFICENT_PERMISSIONS:
                return context.getString(R.string.tts_voice_cmd_error_insufficent_permission);
            case VoiceRecognitionErrors.ERROR_VIDEO_CALL:
                return context.getString(R.string.tts_voice_cmd_error_vedio_call);
            case VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED:
                return context.getString(R.string.tts_voice_cmd_error_domain_not_supported);
            case VoiceRecognitionErrors.CANCELLED:
                return context.getString(R.string.tts_voice_cmd_error_cancelled);
            default:
                if (!TextUtils.isEmpty(errorMessage)) {
                    return errorMessage;
                }
                return context.getString(R.string.tts_voice_cmd_error_default);
        }
    }
}
