/*
 * Turns a phone-number lookup response into a no-result notice. Each registered contacts listener
 * gets onHandlePhoneNumberLookup with a null contact, the partial name from the contact data, and
 * the current response TTS.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.N66ContactCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class ContactPhoneNumberLookupHandler {

    public static ResponseHandler handlePhoneNumberLookup = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handlePhoneNumberLookup");

            ArrayList<IContactsCommandListener> listenerList = CarmodeVoiceEngine.getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener commandListener : listenerList) {
                // No DLContact is built here and null is passed as the contact. Listeners learn
                // only which name was asked for and what to speak.
                commandListener.onHandlePhoneNumberLookup(null, ContactsHandlerUtils.getPartialName(out_contactData),
                        N66ContactCmdHandler.getResponseTTS());
            }
            Log.i(" VSF3.0 : N66ContactCmdHandler", "No number found");
            // Returns true even when the listener list is empty.
            return true;
        }
    };
}
