/*
 * Handles a plain location share response by passing the contact data on to N66LocationCmdHandler
 * with no list of matched contacts.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

public class ContactShareLocationHandler {

    public static ResponseHandler handleShareLocation = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleShareLocation");
            Log.i(" VSF3.0 : N66ContactCmdHandler", "Location Share");
            // null is passed where the data-types handler passes its DLContact matches. The
            // response string is not used.
            N66LocationCmdHandler.onLocationShareCommandReceived(out_contactData, null);
            return true;
        }
    };
}
