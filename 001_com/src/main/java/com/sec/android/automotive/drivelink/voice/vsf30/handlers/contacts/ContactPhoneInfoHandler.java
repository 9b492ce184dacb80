/*
 * Handles a response with phone info for one contact. The contact data is converted once into
 * DLContact matches. Each registered listener then gets onHandlePhoneNumberLookup with the first
 * match, or with null when no list was built, plus the partial name and response TTS.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.N66ContactCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class ContactPhoneInfoHandler {

    public static ResponseHandler handlePhoneInfo = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handlePhoneInfo");
            Log.i(" VSF3.0 : N66ContactCmdHandler", "sending CONTACT_PHONE_INFO");

            ArrayList<IContactsCommandListener> contactsCommandListeners = CarmodeVoiceEngine.getInstance()
                    .getContactsCommandListenerList();
            // The matches are built once before the loop, so every listener receives the same
            // contact object.
            ArrayList<DLContact> dlContacts = ContactsHandlerUtils.generateMatchDLContacts(out_contactData);

            for (IContactsCommandListener contactsCommandListener : contactsCommandListeners) {

                // This guards against generateMatchDLContacts returning null. Listeners then still
                // receive the partial name and spoken text, but the contact is null.
                if (dlContacts != null) {
                    // Only index 0 is forwarded. Any other matches are not sent through this
                    // single-number callback.
                    contactsCommandListener.onHandlePhoneNumberLookup(dlContacts.get(0),
                            ContactsHandlerUtils.getPartialName(out_contactData), N66ContactCmdHandler.getResponseTTS());
                } else {
                    contactsCommandListener.onHandlePhoneNumberLookup(null,
                            ContactsHandlerUtils.getPartialName(out_contactData), N66ContactCmdHandler.getResponseTTS());
                }
            }
            return true;
        }
    };
}
