/*
 * Handles a send-message command that may carry a spoken body but no recipient. With a non-empty
 * first message, every registered listener gets onSendSMSContactMessageOnly(body). Otherwise each
 * gets the argument-free onSendSMSContact, so the flow starts without a body.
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

public class MessageSendSMSBodyOnlyHandler {
    public static ResponseHandler handleSendSMSBodyOnly = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleSendSMSBodyOnly");

            // Stays null when the message list is null or empty. Only the first message is ever
            // used, so any further recognised messages are dropped.
            String body = null;

            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();

            if (contactData.getMessages() != null && contactData.getMessages().size() > 0) {
                body = contactData.getMessages().get(0);
            }
            // TextUtils.isEmpty treats both null and "" as empty, so an empty first message also
            // takes the no-body path.
            if (TextUtils.isEmpty(body)) {
                for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                    messageCmdListener.onSendSMSContact();
                }
            } else {
                Log.d(N66MessageCmdHandler.TAG, "hello body = body");
                for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                    messageCmdListener.onSendSMSContactMessageOnly(body);
                }
            }

            return true;
        }
    };
}
