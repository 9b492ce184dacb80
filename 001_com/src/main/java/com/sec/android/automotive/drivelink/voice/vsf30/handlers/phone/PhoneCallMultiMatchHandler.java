/*
 * Converts a multi-match contact response into DLContact objects and hands that list, with the
 * spoken partial name, to the contacts command listeners. The entries are logged first, and then
 * each entry becomes one DLContact that carries at most its first phone number. Before each
 * listener is notified, the same list and partial name are stored in the engine as the current
 * disambiguation, so the engine and the listeners hold identical data.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class PhoneCallMultiMatchHandler {

	public static ResponseHandler handleCallMultiMatch = new ResponseHandler() {

		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG, "handleCallMultiMatch.handleResponse : Partial Name List || Contact List");
			
			ArrayList<IContactsCommandListener> contactListeners = CarmodeVoiceEngine
					.getInstance().getContactsCommandListenerList();

			ArrayList<DLContact> contacts = new ArrayList<DLContact>();
			int contactsReceived = data.getEntries().size();
			Log.d(N66PhoneCmdHandler.TAG, "The Contacts received here is "
					+ contactsReceived);

			for (int i = 0; i < contactsReceived; i++) {
				Log.d(N66PhoneCmdHandler.TAG, " Received Contact " + data.getEntries().get(i).getFullName() + " Phone Number size = "+data.getEntries().get(i).getPhoneNumbers().size());
			}

			// With two entries, where the first has numbers and the second has none, the result is
			// two DLContacts: one with a single DLPhoneNumber and one with an empty phone list.
			for (int i = 0; i < contactsReceived; i++) {				
				ArrayList<DLPhoneNumber> phones = new ArrayList<DLPhoneNumber>();
				
				// Only the first phone number of each contact is used
				if( data.getEntries().get(i).getPhoneNumbers().size() > 0)
				{	
				    String phoneNumber = data.getEntries().get(i).getPhoneNumbers().get(0).getValue();
					Log.d(N66PhoneCmdHandler.TAG, "The phone number here is "
							+ phoneNumber);
					DLPhoneNumber subPhone = new DLPhoneNumber(
							2, phoneNumber);
					phones.add(subPhone);
				}
				
				// Integer.parseInt throws NumberFormatException on a null or non-numeric contact
				// id, which ends the whole handler before any listener is called.
				DLContact dlc = new DLContact(
						Integer.parseInt(data.getEntries().get(i).getContactId()),
						data.getEntries().get(i).getFullName(),
						phones);
				contacts.add(dlc);
			}

			// If no listeners are registered, the disambiguation is never stored in the engine,
			// because the store happens inside this loop.
			for (IContactsCommandListener listener : contactListeners) {

				CarmodeVoiceEngine.getInstance().setContactDisambiguation(
						contacts, data.getPartialName());
				listener.onHandleCallMultiMatch(contacts, data.getPartialName());
			}
			return true;
		}

	};

}
