/*
 * Reports a missing SIM or voice service as a recognition error. The engine's single error
 * listener, if one is set, receives NO_SIM_OR_VOICE_SERVICE with null as the detail text.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class MessageErrorNoSimOrVoiceHandler {
    public static ResponseHandler handleErrorNoSimOrVoice = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleErrorNoSimOrVoice");
            final IErrorListener errorListener = CarmodeVoiceEngine.getInstance().getErrorListener();
            // With a null listener the error is dropped without notice. The handler still returns
            // true, so callers cannot tell whether the error was reported.
            if (errorListener != null) {
                errorListener.onError(VoiceRecognitionErrors.NO_SIM_OR_VOICE_SERVICE, null);
            }
            return true;
        }
    };
}
