/*
 * Handles a send-message command with no recipient or body by calling the argument-free
 * onSendSMSContact on each listener registered with the CarmodeVoiceEngine singleton. The contact
 * data is never read, and true is returned on every call.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageSendSMSHandler {
    public static ResponseHandler handleSendSMS = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleSendSMS");

            // An empty listener list leaves the command without any effect.
            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                messageCmdListener.onSendSMSContact();
            }

            return true;
        }
    };
}
