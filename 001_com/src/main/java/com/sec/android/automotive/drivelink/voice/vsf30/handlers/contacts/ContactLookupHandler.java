package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.N66ContactCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

public class ContactLookupHandler {

    /**
     * A phone, address or all-data lookup that hit a common name: no contact, only the partial
     * name goes to the listeners.
     */
    public static ResponseHandler handleLookup = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleLookup");
            for (IContactsCommandListener listener : CarmodeVoiceEngine.getInstance().getContactsCommandListenerList()) {
                listener.onHandleContactLookup(null, ContactsHandlerUtils.getPartialName(out_contactData),
                        N66ContactCmdHandler.getResponseTTS());
            }
            return true;
        }
    };
}
