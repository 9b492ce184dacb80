/*
 * Handles a location share response that carries contact data types. It builds DLContact matches
 * from the contact data and passes both the raw contact data and those matches to
 * N66LocationCmdHandler's location share entry.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class ContactShareLocationDataTypesHandler {

    public static ResponseHandler handleShareLocationDataTypes = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleShareLocationDataTypes");
            // Built before the share call so that the matched contacts travel with the contact
            // data. This list may be null if generateMatchDLContacts returns null.
            ArrayList<DLContact> dlContacts = ContactsHandlerUtils.generateMatchDLContacts(out_contactData);

            Log.i(" VSF3.0 : N66ContactCmdHandler", "Location Share : " + response);
            // This overload takes the contact data plus its matches. The response string is only
            // logged, not forwarded.
            N66LocationCmdHandler.onLocationShareCommandReceived(out_contactData, dlContacts);
            return true;
        }
    };
}
