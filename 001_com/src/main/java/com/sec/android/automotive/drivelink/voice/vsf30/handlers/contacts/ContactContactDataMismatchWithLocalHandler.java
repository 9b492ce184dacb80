/*
 * Handles the response that reports the NLU server's contact data no longer matches local data. It
 * logs the mismatch and reports CONTACT_DATA_MISMATCH to the voice engine's error listener instead
 * of notifying the contacts listeners.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

public class ContactContactDataMismatchWithLocalHandler {

    public static ResponseHandler handleContactDataMismatchWithLocal = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleContactDataMismatchWithLocal");

            Log.d(" VSF3.0 : N66ContactCmdHandler",
                    "onContactCommandReceived : NLU Server data and Local data mismatched, cleared the context, plz try after some time");

            // Neither out_contactData nor response is read. The error goes out with a null second
            // argument, so only the error code reaches the listener.
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CONTACT_DATA_MISMATCH, null);
            return true;
        }
    };
}
