/*
 * Maps a voice-recognition error to the prompt to speak next and to a flag saying whether it was
 * an utterance error. Four recognition failures get a retry prompt chosen by the retry count.
 * Cancellation gets its own prompt and changes the notification's handler state. Any other type
 * keeps the default text from VoiceErrorUtils and is not flagged.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.ui.VoiceErrorUtils;

public class CORHandlerErrorUtils {

    private static final String TAG =  CORHandlerErrorUtils.class.getSimpleName();

    /**
     * Result pair returned by onError: the text to speak and the utterance-error flag. The fields
     * are package-private, so callers in this package read them directly.
     */
    public static class Error{
        String errorMsg;
        boolean utteranceError;
        public Error(String errorMsg, boolean utteranceError) {
           this.errorMsg = errorMsg;
           this.utteranceError = utteranceError;
        }
    }

    public static Error onError(int errorType, String errorMsg, int retry, ANotification aNotification) {
        Log.d(TAG, "onError : errortype = " +errorType+ ", error msg = " + errorMsg);
        // This default prompt survives only for types outside the cases below, since those cases
        // overwrite msg.
        String msg = VoiceErrorUtils.getErrorTTSFromErrorType(errorType, errorMsg);
        boolean isError=true;
        switch (errorType) {
            // For these four failures, a retry of 0 or 1 gives the try-again prompt. A retry of 2
            // gives 2+1=3, which is greater than 2, so the last-time prompt is used.
            case VoiceRecognitionErrors.ERROR_NO_MATCH:
            case VoiceRecognitionErrors.ERROR_NO_UTTERANCE:
            case VoiceRecognitionErrors.ERROR_SERVER_RESPONSE_ERROR:
            case VoiceRecognitionErrors.ERROR_PLATFORM:
                // the retry prompt changes once the retry limit of 2 is passed
				if(retry+1>2)
	            	msg = CommonUtils.getLocaleBasedString(R.string.read_reply_retry_last_time);
	            else
	            	msg = CommonUtils.getLocaleBasedString(R.string.read_reply_retry_again);
                break;
            case VoiceRecognitionErrors.CANCELLED:
                msg = CommonUtils.getLocaleBasedString(2131690980);
                // Cancellation also sets the notification's message-handler state and is returned
                // with isError false.
                aNotification.setMessageHandlerState(3);
                isError = false;
                break;
            // Unlisted types keep the VoiceErrorUtils text and are returned with isError false.
            default:
                isError = false;
        }

        return new Error(msg, isError);
    }

}
