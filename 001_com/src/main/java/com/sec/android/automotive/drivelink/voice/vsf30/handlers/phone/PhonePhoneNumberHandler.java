/*
 * Passes a spoken phone number to every contacts command listener as a single DLPhoneNumber. The
 * number is the first number of the first response entry.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class PhonePhoneNumberHandler {
	public static ResponseHandler handlePhoneNumber = new ResponseHandler() {

		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG, "handlePhoneNumber.handleResponse");
			ArrayList<IContactsCommandListener> mContactListeners = CarmodeVoiceEngine.getInstance().getContactsCommandListenerList();
			
			// Only entry 0 and its number 0 are read, and the line type is a fixed value, not one
			// taken from the response. An empty entry or number list throws
			// IndexOutOfBoundsException, and all listeners share this one object.
			DLPhoneNumber  phoneNumber = new DLPhoneNumber(2, data.getEntries().get(0).getPhoneNumbers().get(0).getValue());

			for (IContactsCommandListener listener : mContactListeners) {
				listener.onHandlePhoneNumber(phoneNumber);
			}
			return true;
		}

	};
	
}
