/*
 * Builds the single contact and phone number chosen by a "Call Name" response and hands both to
 * the contacts command listeners. The first entry supplies the id, name, line type and number, and
 * PhoneManager maps the voice line type to an int. For an entry with a contact id, the number is
 * replaced by the result of MessageHandlerUtils.performAvoidanceLogic. The contact then takes a
 * location from the contact cache, looked up by that final number.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageHandlerUtils;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class PhonePhoneTypeSingleHandler {
	public static ResponseHandler handlePhoneTypeSingle = new ResponseHandler() {
		@Override
		public boolean handleResponse(ContactData data) {
			Log.d(N66PhoneCmdHandler.TAG,
					"handlePhoneTypeSingle.handleResponse : Say \"Call Name\"");

			// Expects at least one entry with at least one phone number. A missing id is -1;
			// Integer.parseInt throws NumberFormatException if the id is not numeric.
			int contactId = data.getEntries().get(0).getContactId() != null ? Integer.parseInt(data.getEntries().get(0).getContactId()) : -1;
			String displayName = data.getEntries().get(0).getFullName();
			// The response's type string becomes lineTypeInt through getLineTypeForVoice.
			// getLineType turns that int back into the form performAvoidanceLogic takes, and the
			// int itself goes into the DLPhoneNumber sent to listeners.
			String lineType = data.getEntries().get(0).getPhoneNumbers()
					.get(0).getType();

			int lineTypeInt = PhoneManager.getInstance().getLineTypeForVoice(
					lineType);
			String phoneNumber = data.getEntries().get(0).getPhoneNumbers()
					.get(0).getValue();

			Log.v(N66PhoneCmdHandler.TAG, "Received Name " + displayName + " Number "
					+ phoneNumber + " LineType " + lineType + " LineType Val "
					+ lineTypeInt);

			// Resolve the number through the avoidance logic
			if(data.getEntries().get(0).getContactId() != null){
				
				phoneNumber = MessageHandlerUtils.performAvoidanceLogic(data.getEntries().get(0).getContactId(), PhoneManager.getInstance().getLineType(lineTypeInt));
				// The replaced number is also written back into the incoming ContactData, so any
				// code that reads the same data object after this handler sees the resolved
				// number, not the spoken one.
				data.getEntries().get(0).getPhoneNumbers().get(0).setValue(phoneNumber);
				Log.d(N66MessageCmdHandler.TAG,  "phoneNumber :: "+phoneNumber+", lineTypeInt :: "+lineTypeInt);
			}
			
			DLContact contact = new DLContact(contactId, displayName);
			DLPhoneNumber mDLPhoneNumber = new DLPhoneNumber(lineTypeInt,
					phoneNumber);
			contact.addPhoneNumber(mDLPhoneNumber);
			
			// The cache is looked up by the final number, after any avoidance replacement. When no
			// cached contact is found, no location is copied onto the contact.
			DLContact contactFromCache = ContactDataManager.getInstance().getContactFromCache(phoneNumber);
			
			if(contactFromCache != null){
				contact.setContactLocation(contactFromCache.getContactLocation());
			}

			ArrayList<IContactsCommandListener> contactListeners = CarmodeVoiceEngine
					.getInstance().getContactsCommandListenerList();
			for (IContactsCommandListener listener : contactListeners) {
				listener.onHandlePhoneTypeSingle(contact, mDLPhoneNumber);
			}
			return true;
		}
	};

}
