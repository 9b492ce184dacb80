/*
 * Maps an unsupported-domain response to ERROR_DOMAIN_NOT_SUPPORTED on the engine's error
 * listener, with null as the extra text. It notifies one listener, not a list like the compose
 * handlers.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class MessageErrorNotSupportedHandler {
    public static ResponseHandler handleErrorNotSupported = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleErrorNotSupported");
            final IErrorListener errorListener = CarmodeVoiceEngine.getInstance().getErrorListener();
            // Skipped when no error listener is registered; the return value stays true either
            // way.
            if (errorListener != null) {
                errorListener.onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
            }
            return true;
        }
    };
}
