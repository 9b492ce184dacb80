/*
 * Switches a message flow to a voice call by calling onMakeVoiceCall on every message listener.
 * The call carries no contact or number from the response, whose data is ignored.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

public class MessageMakeCallHandler {
    public static ResponseHandler handleMakeCall = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleMakeCall");
            for (final IMessageCommandListener listener : CarmodeVoiceEngine.getInstance().getMessageCommandListenerList()) {
                listener.onMakeVoiceCall();
            }
            return true;
        }
    };
}
