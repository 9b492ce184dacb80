/*
 * Reports a mismatch between server and local contact data as an error: the static contact handler
 * ignores both the contact search data and the resolved contact list, and forwards a
 * CONTACT_DATA_MISMATCH code with no extra payload to the engine's error listener.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseContactHandler;

import java.util.ArrayList;

public class LocationContactDataMismatchLocalHandler {
    public static ResponseContactHandler handleContactDataMismatchLocal = new ResponseContactHandler() {
        @Override
        public boolean handleResponse(ContactData localSearchData, ArrayList<DLContact> contacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleContactDataMismatchLocal");
            Log.d(N66LocationCmdHandler.TAG, "onLocationShareCommandReceived : NLU Server data and Local data mismatched, cleared the context, plz try after some time");

            // The error listener is taken from the CarmodeVoiceEngine singleton and receives null
            // as its second argument; the handler returns true regardless of what the listener
            // does.
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CONTACT_DATA_MISMATCH, null);
            return true;
        }
    };
}
