/*
 * Starts a video call to a spoken number that matches no saved contact. A placeholder DLContact
 * with id -1 is built and given the first number of the first response entry. That contact is then
 * passed to the video-call callback of every contacts command listener.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class PhoneNoContactVideoCallHandler {
	public static ResponseHandler handleNoContactVideoCall = new ResponseHandler() {
		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG,
					"handleNoContactVideoCall.handleResponse");
			
			// No contact: the call goes to the bare number
			DLContact contact = new DLContact();
			contact.setmContactId(-1);

			// The response must hold at least one entry with at least one number. An empty list
			// throws IndexOutOfBoundsException before any listener is called, and any numbers
			// after the first are ignored.
			String phoneNo = data.getEntries().get(0).getPhoneNumbers()
					.get(0).getValue();
			DLPhoneNumber mobileNumber = new DLPhoneNumber(
					2, phoneNo);
			contact.addPhoneNumber(mobileNumber);
			
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IContactsCommandListener> contactListeners = mVEngine.getContactsCommandListenerList();

			for (IContactsCommandListener listener : contactListeners) {
				listener.onHandleVideoCall(contact);
			}			
			return true;
		}
	};

}
