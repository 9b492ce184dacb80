/*
 * Delivers an accepted-incoming-call voice response to every contacts command listener registered
 * with the CarmodeVoiceEngine singleton. Accepting and rejecting share the onHandleIncomingCall
 * callback: this handler passes true, and its reject counterpart passes false.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class PhoneIncomingCallAcceptHandler {

	public static ResponseHandler handleIncomingCallAccept = new ResponseHandler() {

		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG, "handleIncomingCallAccept.handleResponse");
			
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IContactsCommandListener> contactListeners = mVEngine.getContactsCommandListenerList();
			for (IContactsCommandListener listener : contactListeners) {
				// Nothing from the ContactData is passed along, so the boolean is the only
				// information the listeners receive.
				listener.onHandleIncomingCall(true);
			}			
			// Returns true even if the listener list is empty.
			return true;
		}

	};

}
