/*
 * Relays a replace-message command to every registered message listener via onReplaceSMS. It
 * attaches a DLContact built from the contact data when that data has entries. Listeners receive
 * null whenever the data carries no entries, so they must accept it.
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

public class MessageReplaceSMSHandler {
    public static ResponseHandler handleReplaceSMS = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleReplaceSMS");

            // Stays null unless the entry list is non-null and non-empty, so MessageHandlerUtils
            // is only called with at least one entry.
            DLContact dlContact = null;
            if (contactData.getEntries() != null && contactData.getEntries().size() > 0) {
                dlContact = MessageHandlerUtils.getDLContactFromContactData(contactData);
            }

            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                messageCmdListener.onReplaceSMS(dlContact);
            }

            return true;
        }
    };
}
