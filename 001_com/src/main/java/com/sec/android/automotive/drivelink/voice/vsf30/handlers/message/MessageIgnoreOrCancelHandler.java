/*
 * Treats an ignore or cancel response as a CANCELLED error sent to the engine's error listener, so
 * a cancellation travels the same path as other recognition errors. No detail text is passed,
 * nothing happens when no error listener is set, and true is returned in both cases.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class MessageIgnoreOrCancelHandler {
    public static ResponseHandler handleIgnoreOrCancel = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleIgnoreOrCancel");
            final IErrorListener errorListener = CarmodeVoiceEngine.getInstance().getErrorListener();
            if (errorListener != null) {
                errorListener.onError(VoiceRecognitionErrors.CANCELLED, null);
            }
            return true;
        }
    };
}
