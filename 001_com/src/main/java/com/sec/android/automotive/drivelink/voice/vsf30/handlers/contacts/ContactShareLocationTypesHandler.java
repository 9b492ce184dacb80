/*
 * Handles a location share types response by forwarding only the response string to
 * N66LocationCmdHandler. The contact data is ignored.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

public class ContactShareLocationTypesHandler {

    public static ResponseHandler handleShareLocationTypes = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleShareLocationTypes");
            Log.i(" VSF3.0 : N66ContactCmdHandler", "Location Share : " + response);
            // This overload takes the response string itself. The string is also logged just
            // before the call.
            N66LocationCmdHandler.onLocationShareCommandReceived(response);
            return true;
        }
    };

}
