/*
 * Asks message listeners to read out incoming SMS by calling onReadIncomingSMS on each listener in
 * the engine's message listener list. The contact data argument plays no part, and the handler
 * returns true after the loop, including when the list is empty.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class MessageReadIncomingSMSHandler {
    public static ResponseHandler handleReadIncomingSMS = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleReadIncomingSMS");
            for (final IMessageCommandListener listener : CarmodeVoiceEngine.getInstance().getMessageCommandListenerList()) {
                listener.onReadIncomingSMS();
            }
            return true;
        }
    };
}
