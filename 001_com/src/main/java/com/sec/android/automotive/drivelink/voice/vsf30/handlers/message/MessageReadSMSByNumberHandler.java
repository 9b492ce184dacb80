/*
 * Forwards a read-messages-by-number command to the engine's message command listeners, passing
 * one identifier taken from the first contact entry. The full name is used when it is non-empty
 * and the phone number otherwise. If both are empty, nothing is forwarded and only a log line is
 * written.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import android.text.TextUtils;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MessageReadSMSByNumberHandler {
    public static ResponseHandler handleReadSMSByNumber = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleReadSMSByNumber");

            // Prefer the contact's full name, fall back to the phone number
            String phoneNumber = contactData.getEntries().get(0).getFullName();
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = contactData.getEntries().get(0).getPhoneNumber();
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
                for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                    messageCmdListener.onReadSMSContactByNumber(phoneNumber);
                }
            } else {
                Log.d(N66MessageCmdHandler.TAG, "handleReadSMSByNumber : number not available");
            }

            // True is returned even when no identifier was found and no listener was called.
            return true;
        }
    };
}
