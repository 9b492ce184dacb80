/*
 * Reports that the voice engine found no call logs by calling onHandleNoLogs on each contacts
 * command listener registered with the CarmodeVoiceEngine singleton. Nothing from the ContactData
 * argument is used.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class PhoneNoLogsHandler {

	public static ResponseHandler handleNoLogs = new ResponseHandler() {
		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG, "handleNoLogs.handleResponse");
			
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IContactsCommandListener> contactListeners = mVEngine.getContactsCommandListenerList();
			for (IContactsCommandListener listener : contactListeners) {
				listener.onHandleNoLogs();
			}
			// Returns true, so a missing log list is treated as a handled response and is not sent
			// to the error listener.
			return true;
		}
	};

}
