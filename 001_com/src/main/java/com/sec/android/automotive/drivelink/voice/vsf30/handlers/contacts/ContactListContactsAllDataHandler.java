/*
 * Handles a response that lists several contacts with all their data. It builds DLContact matches
 * from the contact data and first stores them, with the partial name, as the voice engine's lookup
 * disambiguation state. It then hands the same list to each registered listener's
 * onHandleContactLookupMultiMatch along with the response TTS.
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

public class ContactListContactsAllDataHandler {

    public static ResponseHandler handleListContactsAllData = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleListContactsAllData");
            Log.i(" VSF3.0 : N66ContactCmdHandler", "sending LIST_CONTACTS_ALL_DATA");
            ArrayList<IContactsCommandListener> contactsCommandListeners = CarmodeVoiceEngine.getInstance()
                    .getContactsCommandListenerList();
            ArrayList<DLContact> dlContacts = ContactsHandlerUtils.generateMatchDLContacts(out_contactData);

            // The disambiguation state is stored before any listener is called. A listener that
            // reads it back from the engine inside its callback therefore already sees these
            // matches. The phone-number multi-match handler runs the same two steps in the
            // opposite order.
            CarmodeVoiceEngine.getInstance().setContactLookUpDisambiguation(dlContacts,
                    ContactsHandlerUtils.getPartialName(out_contactData));
            for (IContactsCommandListener contactsCommandListener : contactsCommandListeners) {
                // getPartialName is called again for each listener instead of reusing the value
                // passed to the engine above.
                contactsCommandListener.onHandleContactLookupMultiMatch(dlContacts,
                        ContactsHandlerUtils.getPartialName(out_contactData), N66ContactCmdHandler.getResponseTTS());
            }

            return true;
        }
    };
}
