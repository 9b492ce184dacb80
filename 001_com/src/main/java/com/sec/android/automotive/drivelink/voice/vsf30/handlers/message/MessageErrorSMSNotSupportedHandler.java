/*
 * Reports that sending SMS by voice is not supported and attaches the text the user spoke. The
 * spoken text comes from the voice command handler singleton, and the error goes to the engine's
 * error listener as VOICE_SMS_NOT_SUPPORTED.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66VoiceCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class MessageErrorSMSNotSupportedHandler {

    public static ResponseHandler handleErrorSMSNotSupported = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleErrorSMSNotSupported");
            // Fetched before the null check on the error listener, so it is read even when nothing
            // will be reported.
            final String spokenText = N66VoiceCmdHandler.getInstance().getSpokenText();
            final IErrorListener errorListener = CarmodeVoiceEngine.getInstance().getErrorListener();
            // No error listener means no report, but the handler still returns true.
            if (errorListener != null) {
                errorListener.onError(VoiceRecognitionErrors.VOICE_SMS_NOT_SUPPORTED, spokenText);
            }
            return true;
        }
    };
}
