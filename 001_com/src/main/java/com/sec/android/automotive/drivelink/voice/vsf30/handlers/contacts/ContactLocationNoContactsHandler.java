/*
 * Handles the response that says there are no contacts for a location request. Each registered
 * contacts listener gets onHandleNoContacts, and no contact data or response text is passed on.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class ContactLocationNoContactsHandler {

    public static ResponseHandler handleLocationNoContacts = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleLocationNoContacts");
            ArrayList<IContactsCommandListener> listenerList = CarmodeVoiceEngine.getInstance().getContactsCommandListenerList();
            Log.i(" VSF3.0 : N66ContactCmdHandler", "NO CONTACTS FOUND IN DEVICE 1");
            for (IContactsCommandListener commandListener : listenerList) {
                // The callback takes no arguments, because neither out_contactData nor response is
                // read here.
                commandListener.onHandleNoContacts();
            }
            // Returns true even when the listener list is empty and nothing was notified.
            return true;
        }
    };

}
