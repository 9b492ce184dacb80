/*
 * Turns a read-previous-message voice command into an onReadPreviousSMS call on every message
 * command listener registered with the CarmodeVoiceEngine singleton. The contact data passed in is
 * never read, and the handler returns true on every call.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageReadPreviousSMSHandler {
    public static ResponseHandler handleReadPreviousSMS = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleReadPreviousSMS");

            // The list is fetched from the engine on each response, so listeners added or removed
            // there apply to the next command, and an empty list makes the call do nothing.
            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                messageCmdListener.onReadPreviousSMS();
            }

            return true;
        }
    };
}
