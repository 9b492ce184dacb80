/*
 * Turns an address lookup response into a no-result notice. Each registered contacts listener gets
 * onHandleAddressLookUp with a null contact, the partial name taken from the contact data, and the
 * current response TTS.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.N66ContactCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class ContactAddressLookupHandler {

    public static ResponseHandler handleAddressLookup = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleAddressLookup");

            ArrayList<IContactsCommandListener> listenerList = CarmodeVoiceEngine.getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener commandListener : listenerList) {
                // The contact argument is null on purpose, so listeners get only the partial name
                // and the spoken text. The log after the loop records this case as no address
                // found.
                commandListener.onHandleAddressLookUp(null, ContactsHandlerUtils.getPartialName(out_contactData),
                        N66ContactCmdHandler.getResponseTTS());
            }
            Log.i(" VSF3.0 : N66ContactCmdHandler", "No Address found");
            // Returns true even when the listener list is empty and nobody was notified.
            return true;
        }
    };
}
