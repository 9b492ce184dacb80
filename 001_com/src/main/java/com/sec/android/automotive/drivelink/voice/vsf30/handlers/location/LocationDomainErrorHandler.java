/*
 * Reports a voice result from an unsupported domain: the static handler ignores the search data,
 * sends ERROR_DOMAIN_NOT_SUPPORTED with a null second argument to the error listener held by the
 * CarmodeVoiceEngine singleton, and then returns true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

public class LocationDomainErrorHandler {
    public static ResponseHandler handleDomainError = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleDomainError");

            // No location listener is notified here; the error listener alone receives this
            // outcome.
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
            return true;
        }
    };
}
