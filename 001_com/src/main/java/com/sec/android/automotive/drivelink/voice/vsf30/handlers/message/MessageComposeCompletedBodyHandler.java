/*
 * Completes an SMS composition from a voice response. It converts the contact data to a contact
 * through MessageHandlerUtils, takes the first recognized message as the body, and hands both to
 * onComposeCompleted on each message listener.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageComposeCompletedBodyHandler {
    public static ResponseHandler handleComposeCompletedBody = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {

            Log.d(N66MessageCmdHandler.TAG, "handleComposeCompletedBody");
            final ArrayList<IMessageCommandListener> mListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            final DLContact contact = MessageHandlerUtils.getDLContactFromContactData(responseData);
            // Read before the loop and, unlike the contact handler, without an emptiness check, so
            // the message list must be non-null and non-empty even when no listeners are
            // registered. For messages ["on my way"] the body is "on my way".
            final String spokenText = responseData.getMessages().get(0);
            for (final IMessageCommandListener listener : mListenerList) {
                listener.onComposeCompleted(contact, spokenText);
            }
            return true;
        }
    };
}
