/*
 * Handles a plain read-message command by calling the argument-free onReadSMSContact on each
 * listener the CarmodeVoiceEngine singleton holds. It ignores the contact data and always returns
 * true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageReadSMSHandler {
    public static ResponseHandler handleReadSMS = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleReadSMS");

            // With no registered listeners the loop does nothing and the command has no effect.
            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                messageCmdListener.onReadSMSContact();
            }

            return true;
        }
    };
}
