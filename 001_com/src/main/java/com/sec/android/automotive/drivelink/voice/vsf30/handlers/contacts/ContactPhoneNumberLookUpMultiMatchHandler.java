/*
 * Handles a response that lists the phone numbers of several contacts. The contact data becomes a
 * DLContact match list, which goes unchanged to each registered listener's
 * onHandlePhoneNumberLookUpMultiMatch with the partial name and response TTS. Afterwards the same
 * list and partial name are stored as the voice engine's disambiguation state.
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

public class ContactPhoneNumberLookUpMultiMatchHandler {

    public static ResponseHandler handlePhoneNumberLookUpMultiMatch = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handlePhoneNumberLookUpMultiMatch");
            Log.i(" VSF3.0 : N66ContactCmdHandler", "sending LIST_CONTACTS_PHONE");
            ArrayList<IContactsCommandListener> contactsCommandListeners = CarmodeVoiceEngine.getInstance()
                    .getContactsCommandListenerList();
            ArrayList<DLContact> dlContacts = ContactsHandlerUtils.generateMatchDLContacts(out_contactData);

            for (IContactsCommandListener contactsCommandListener : contactsCommandListeners) {
                // The list is forwarded without a null check. A null result from
                // generateMatchDLContacts reaches the listeners as null.
                contactsCommandListener.onHandlePhoneNumberLookUpMultiMatch(dlContacts,
                        ContactsHandlerUtils.getPartialName(out_contactData), N66ContactCmdHandler.getResponseTTS());
            }

            // The disambiguation state is stored after the listeners return. Any listener that
            // reads it from the engine during its callback sees the previous state, not these
            // matches. The list-all-data handler sets it first instead.
            CarmodeVoiceEngine.getInstance().setContactLookUpDisambiguation(dlContacts,
                    ContactsHandlerUtils.getPartialName(out_contactData));
            return true;
        }
    };

}
