/*
 * Reports a server failure by sending VoiceRecognitionErrors.ERROR_SERVER to the engine's error
 * listener, with null as the second argument. The ContactData is ignored and no contacts listener
 * is called. True is returned, so the response counts as handled.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class PhoneServerErrorHandler {

	public static ResponseHandler handleServerError = new ResponseHandler() {
		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG, "handleServerError.handleResponse");
			CarmodeVoiceEngine.getInstance().getErrorListener()
					.onError(VoiceRecognitionErrors.ERROR_SERVER, null);
			return true;
		}

	};
}
