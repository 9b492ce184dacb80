package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.N66ContactCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class ContactAddressInfoHandler {

    /**
     * The address of one contact (address info, or the list of its address types): the first
     * match goes to the listeners, or null when the response had none.
     */
    public static ResponseHandler handleAddressInfo = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData out_contactData, String response) {
            Log.d(" VSF3.0 : N66ContactCmdHandler", "handleAddressInfo");
            ArrayList<DLContact> dlContacts = ContactsHandlerUtils.generateMatchDLContacts(out_contactData);
            DLContact contact = dlContacts != null ? dlContacts.get(0) : null;
            for (IContactsCommandListener listener : CarmodeVoiceEngine.getInstance().getContactsCommandListenerList()) {
                listener.onHandleAddressLookUp(contact, ContactsHandlerUtils.getPartialName(out_contactData),
                        N66ContactCmdHandler.getResponseTTS());
            }
            return true;
        }
    };
}
