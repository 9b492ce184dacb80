package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;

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
            case 6:
            case 14:
            case 15:
            case 16:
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
            case 0:
                return context.getString(R.string.tts_voice_cmd_error_network_timedout);
            case 1:
                return context.getString(R.string.tts_voice_cmd_error_network);
            case 2:
                return context.getString(R.string.tts_voice_cmd_error_audio);
            case 3:
                return context.getString(R.string.tts_voice_cmd_error_server);
            case 4:
                return context.getString(R.string.tts_voice_cmd_error_client);
            case 5:
                return context.getString(R.string.tts_voice_cmd_error_speech_timedout);
            case 7:
                return context.getString(R.string.tts_voice_cmd_error_recognizer_busy);
            case 8:
                return context.getString(R.string.tts_voice_cmd_error_insufficent_permission);
            case 9:
                return context.getString(R.string.tts_voice_cmd_error_vedio_call);
            case 10:
                return context.getString(R.string.tts_voice_cmd_error_domain_not_supported);
            case 11:
                return context.getString(R.string.tts_voice_cmd_error_cancelled);
            default:
                if (!TextUtils.isEmpty(errorMessage)) {
                    return errorMessage;
                }
                return context.getString(R.string.tts_voice_cmd_error_default);
        }
    }
}
