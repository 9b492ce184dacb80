/*
 * Turns a contact-data-mismatch response into a CONTACT_DATA_MISMATCH error for the engine's error
 * listener. It passes null as the second argument and ignores the ContactData.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class PhoneContactDataMismatchHandler {

	public static ResponseHandler handleContactDataMismatch = new ResponseHandler() {

		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG,
					"handleContactDataMismatch.handleResponse");
			// Returns true right after reporting, so the caller treats the response as handled
			// even though no contacts listener is called.
			CarmodeVoiceEngine.getInstance().getErrorListener()
					.onError(VoiceRecognitionErrors.CONTACT_DATA_MISMATCH, null);
			return true;
		}

	};

}
