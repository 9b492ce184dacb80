/*
 * Reports a cancelled recognition by sending VoiceRecognitionErrors.CANCELLED to the engine's
 * error listener, with null as the second argument. The ContactData is not read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class PhoneCancelHandler {
	public static ResponseHandler handleCancel = new ResponseHandler() {

		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG, "handleCancel.handleResponse");
			// This goes to the single error listener and not to the contacts listener list, so
			// onError is called exactly once.
			CarmodeVoiceEngine.getInstance().getErrorListener()
					.onError(VoiceRecognitionErrors.CANCELLED, null);
			return true;
		}

	};

}
