/*
 * Forwards a read-messages-from-contact command with a chosen name fragment, calling
 * onReadSMSContact(false, name) on every registered message listener. The top-level partial name
 * wins. Otherwise the first entry's partial name is used, falling back to that entry's full name.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import android.text.TextUtils;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageReadSMSWithContactHandler {

    public static ResponseHandler handleReadSMSWithContact = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleReadSMSWithContact");

            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();

            // A non-empty top-level partial name skips the entry lookup entirely, even when
            // entries are present.
            String partialStr = contactData.getPartialName();
            if (!TextUtils.isEmpty(partialStr)) {
                Log.d(N66MessageCmdHandler.TAG, "partialStr :: " + partialStr);
                for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                    messageCmdListener.onReadSMSContact(false, partialStr);
                }
            } else {
                // When there is no partial name and no entries, no listener is called, but true is
                // still returned.
                if (contactData.getEntries() != null && contactData.getEntries().size() > 0) {
                    String name = contactData.getEntries().get(0).getFullName();
                    Log.d(N66MessageCmdHandler.TAG, "Name :: " + name);
                    String pName = contactData.getEntries().get(0).getPartialName();
                    // Entry full name "Ann Lee" with an empty partial name sends "Ann Lee". With
                    // partial name "Ann" it sends "Ann". A null full name is passed on unchanged.
                    if (pName == null || pName.isEmpty()) {
                        pName = name;
                    }
                    Log.d(N66MessageCmdHandler.TAG, "PartialName :: " + pName);
                    for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                        messageCmdListener.onReadSMSContact(false, pName);
                    }
                }
            }
            return true;
        }
    };
}
