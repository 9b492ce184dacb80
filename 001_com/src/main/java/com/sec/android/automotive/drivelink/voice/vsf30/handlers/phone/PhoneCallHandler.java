/*
 * Turns a recognized "Call" response into an onHandleCall notification for every contacts command
 * listener registered with the CarmodeVoiceEngine singleton. The ContactData argument is not read,
 * so the callback carries no contact or number.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class PhoneCallHandler {
	public static ResponseHandler handleCall = new ResponseHandler() {

		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG, "handleCall.handleResponse : Call Catch: Say \"Call\"");
			
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IContactsCommandListener> contactListeners = mVEngine.getContactsCommandListenerList();
			for (IContactsCommandListener listener : contactListeners) {
				listener.onHandleCall();
			}
			// Returns true however many listeners were notified, including none.
			return true;
		}

	};

}
