/*
 * Starts or finishes an SMS to a recognized contact, choosing the callback by whether a message
 * body came with the response. With no body, listeners get onComposeSMS with the contact; with a
 * body, they get onComposeCompleted with the contact and that text.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import android.text.TextUtils;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageComposeSMSContactHandler {
    public static ResponseHandler handleComposeSMSContact = new ResponseHandler() {
        public boolean handleResponse(final ContactData responseData) {
            Log.d(N66MessageCmdHandler.TAG, "handleComposeSMSContact");
            final ArrayList<IMessageCommandListener> mListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
            final DLContact contact = MessageHandlerUtils.getDLContactFromContactData(responseData);
            // If the conversion yields null, no listener is called at all, yet the handler still
            // returns true.
            if (contact != null) {
                // The null and size checks come first, so get(0) is only reached on a non-empty
                // list. Only the first message counts: for ["", "hi"] the first entry is empty, so
                // onComposeSMS is chosen despite the second entry.
                if (responseData.getMessages() == null || responseData.getMessages().size() <= 0 || TextUtils.isEmpty((CharSequence)responseData.getMessages().get(0))) {
                    for (final IMessageCommandListener listener : mListenerList) {
                        listener.onComposeSMS(contact);
                    }
                }
                else {
                    for (final IMessageCommandListener listener : mListenerList) {
                        listener.onComposeCompleted(contact, responseData.getMessages().get(0));
                    }
                }
            }
            return true;
        }
    };
}
