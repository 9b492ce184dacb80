/*
 * Opens message composition for a single recognised contact, but only when the command's action
 * text equals "List Phone Types - SMS", ignoring case. A DLContact is built from the first entry's
 * id and full name and handed to onComposeSMS on every registered listener. Any other action
 * leaves the listeners untouched.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageSendSMSWithContactHandler {
    public static ResponseHandler handleSendSMSWithContact = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleSendSMSWithContact");

            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            // The contact is built before the action check, so the first entry must exist and its
            // id must parse as an int. A non-numeric id throws NumberFormatException out of
            // handleResponse.
            DLContact contact = new DLContact(Integer.parseInt(contactData.getEntries().get(0).getContactId()), contactData.getEntries().get(0).getFullName());
            if (contactData.getAction().equalsIgnoreCase("List Phone Types - SMS")) {
                for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                    messageCmdListener.onComposeSMS(contact);
                }
            }

            // True is returned whether or not the action matched.
            return true;
        }
    };

}
