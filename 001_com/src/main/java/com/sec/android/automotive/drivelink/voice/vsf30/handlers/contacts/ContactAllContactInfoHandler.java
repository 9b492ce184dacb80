/*
 * Handles a response that asks for all info on one contact. The contact data is converted once
 * into DLContact matches. Each registered listener then gets onHandleContactLookup with the first
 * match, or with null when no list was built, along with the partial name and response TTS.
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

public class ContactAllContactInfoHandler {

    public static ResponseHandler handleAllContactInfo = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleAllContactInfo");
            Log.i(" VSF3.0 : N66ContactCmdHandler", "sending CONTACT_ALL_CONTACT_INFO");
            ArrayList<IContactsCommandListener> contactsCommandListeners = CarmodeVoiceEngine.getInstance()
                    .getContactsCommandListenerList();
            // The matches are built once before the loop, so every listener receives the same
            // contact object.
            ArrayList<DLContact> dlContacts = ContactsHandlerUtils.generateMatchDLContacts(out_contactData);

            for (IContactsCommandListener contactsCommandListener : contactsCommandListeners) {

                // This null check guards against generateMatchDLContacts returning null. In that
                // case listeners still get the partial name and TTS, but a null contact.
                if (dlContacts != null) {
                    // Only the first entry is passed on. Any further matches in the list are
                    // dropped for this single-contact callback.
                    contactsCommandListener.onHandleContactLookup(dlContacts.get(0),
                            ContactsHandlerUtils.getPartialName(out_contactData), N66ContactCmdHandler.getResponseTTS());
                } else {
                    contactsCommandListener.onHandleContactLookup(null,
                            ContactsHandlerUtils.getPartialName(out_contactData), N66ContactCmdHandler.getResponseTTS());
                }
            }
            return true;
        }
    };
}
