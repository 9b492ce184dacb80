/*
 * Begins an SMS with no recipient by calling onComposeSMS(null) on every message listener. Here
 * null means no contact was resolved, while the contact handler passes a converted contact to the
 * same method. The response data is ignored, and the handler returns true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageComposeSMSNoContactHandler {
    public static ResponseHandler handleComposeSMSNoContact = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleComposeSMSNoContact");
            final ArrayList<IMessageCommandListener> mListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            for (final IMessageCommandListener listener : mListenerList) {
                listener.onComposeSMS(null);
            }
            return true;
        }
    };
}
