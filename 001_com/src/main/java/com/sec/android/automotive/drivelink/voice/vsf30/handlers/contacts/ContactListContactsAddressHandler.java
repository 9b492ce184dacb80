/*
 * Handles a response that lists the addresses of several contacts. The contact data is converted
 * once into DLContact matches. The whole list, together with the partial name and response TTS,
 * goes to each registered listener's onHandleAddressLookUpMultiMatch.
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

public class ContactListContactsAddressHandler {

    public static ResponseHandler handleListContactsAddress = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleListContactsAddress");
            ArrayList<IContactsCommandListener> contactsCommandListeners = CarmodeVoiceEngine.getInstance()
                    .getContactsCommandListenerList();
            // Built once outside the loop, so all listeners share the same list.
            ArrayList<DLContact> dlContacts = ContactsHandlerUtils.generateMatchDLContacts(out_contactData);

            for (IContactsCommandListener contactsCommandListener : contactsCommandListeners) {
                // The list is passed exactly as returned, with no null check or indexing. If
                // generateMatchDLContacts returned null, each listener receives null directly.
                contactsCommandListener.onHandleAddressLookUpMultiMatch(dlContacts,
                        ContactsHandlerUtils.getPartialName(out_contactData), N66ContactCmdHandler.getResponseTTS());
            }
            return true;
        }
    };
}
