/*
 * Reports a failed list-position choice in the send flow by passing -1 to onSendSMSContact on
 * every registered message listener. This is the same value the index handler produces for an
 * unparsable index. The contact data is ignored and true is always returned.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageSendSMSInvalidIndexHandler {
    public static ResponseHandler handleSendSMSInvalidIndex = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleSendSMSInvalidIndex");

            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                // No message-context check is made here, so the send flow is told even while a
                // read flow is active.
                messageCmdListener.onSendSMSContact(-1);
            }

            return true;
        }
    };
}
