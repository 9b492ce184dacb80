/*
 * Turns a voice-service contact result into a video-call request for every registered contacts
 * listener. The single static handler reads only the first entry and that entry's first phone
 * number, and builds a DLContact from them. It then hands that contact to each listener that
 * CarmodeVoiceEngine returns. When there are no entries, each listener receives null instead.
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

public class PhoneVideoCallHandler {

	public static ResponseHandler handleVideoCall = new ResponseHandler() {

		@Override
		public boolean handleResponse(ContactData contactData) {
			Log.d(N66PhoneCmdHandler.TAG, "handleVideoCall.handleResponse");

			final ArrayList<IContactsCommandListener> contactsCommandListeners = CarmodeVoiceEngine
					.getInstance().getContactsCommandListenerList();

			// A null or empty entry list still notifies every listener, but it passes null instead
			// of a contact.
			if (contactData.getEntries() == null
					|| contactData.getEntries().size() == 0) {
				for (final IContactsCommandListener listener : contactsCommandListeners) {
					listener.onHandleVideoCall(null);
				}
			} else {
				// Build the contact from the first entry of the VSF response
				// and pass it to the listeners.
				final int contactId = Integer.parseInt(contactData.getEntries()
						.get(0).getContactId());
				final String displayName = contactData.getEntries().get(0)
						.getFullName();
				final DLPhoneNumber contactPhoneNumber = new DLPhoneNumber();
				// Only the first phone number of the first entry is used. An entry with no numbers
				// throws IndexOutOfBoundsException here, and a non-numeric contact id has already
				// made parseInt throw NumberFormatException. Either way, no listener is notified.
				final int phoneNumberType = DLPhoneNumber
						.getPhoneType(contactData.getEntries().get(0)
								.getPhoneNumbers().get(0).getType());

				final String selectedNumber = contactData.getEntries().get(0)
						.getPhoneNumbers().get(0).getValue();

				final DLContact contact = new DLContact(contactId, displayName);
				contact.addPhoneNumber(new DLPhoneNumber(phoneNumberType,
						selectedNumber));

				for (final IContactsCommandListener listener : contactsCommandListeners) {
					listener.onHandleVideoCall(contact);
				}
			}
			Log.i(N66PhoneCmdHandler.TAG, "Video call action");
			// Returns true on both paths, whether or not a contact was built.
			return true;
		}

	};

}
