/*
 * Routes a spoken list-position choice to either the send flow or the read flow, depending on
 * which message context MessageHandlerUtils reports as active. The send context is checked first,
 * so if both report true only onSendSMSContact runs. If neither does, no listener is called.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageSMSContactWithIndexHandler {
    public static ResponseHandler handleSMSContactWithIndex = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleSMSContactWithIndex");

            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();

            // -1 is the fallback when the index cannot be parsed: "2" yields 2, while "two" or a
            // null index makes parseInt throw NumberFormatException and leaves -1. Listeners
            // receive that -1 as the index.
            int index = -1;
            try {
                index = Integer.parseInt(contactData.getIndex());
            } catch (NumberFormatException e) {
                Log.d(N66MessageCmdHandler.TAG, "number selection, invalid index");
            }
            if (MessageHandlerUtils.isSendSMSContext()) {
                for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                    messageCmdListener.onSendSMSContact(index);
                }
            } else if (MessageHandlerUtils.isReadSMSContext()) {
                for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                    messageCmdListener.onReadSMSContact(index);
                }
            }

            return true;
        }
    };
}
