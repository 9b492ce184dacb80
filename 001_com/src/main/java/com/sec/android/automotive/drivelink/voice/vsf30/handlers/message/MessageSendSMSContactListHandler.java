/*
 * Handles a send-message command whose spoken name matched several contacts. It gathers the
 * partial matches through MessageHandlerUtils and removes a phone-type word from the spoken name
 * to get the name shown with the list. It then passes both to every registered listener, adding
 * the message body when the first recognised message is non-empty. The phone-type words come from
 * localized string resources, so the stripping follows the app's current locale.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageSendSMSContactListHandler {
    public static ResponseHandler handleSendSMSContactList = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(N66MessageCmdHandler.TAG, "handleSendSMSContactList");

            Context context = DLApplication.getInstance().getApplicationContext();

            ArrayList<IMessageCommandListener> messageCmdListenerList = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();

            // Matching runs on the unmodified contact data, so the stripped display name does not
            // affect which contacts are listed.
            List<DLContact> dlContactList = MessageHandlerUtils.getPartialMatchedDLContacts(contactData);
            // Starts as the raw partial name and keeps it when no token is found. The name must be
            // non-null because the checks below call contains on it. Tokens are tried in the order
            // home, work, main, work mobile, home mobile, mobile. Only the first token found is
            // removed, in every place it occurs: a name containing both the home and the work
            // tokens loses only the home one.
            String displayName = contactData.getPartialName();

            // Strip the first phone type token found from the spoken name
            if (contactData.getPartialName().contains(context.getResources().getString(R.string.vpHomePhoneToken)))
                displayName = contactData.getPartialName().replace(context.getResources().getString(R.string.vpHomePhoneToken), "");
            else if (contactData.getPartialName().contains(context.getResources().getString(R.string.vpWorkPhoneToken)))
                displayName = contactData.getPartialName().replace(context.getResources().getString(R.string.vpWorkPhoneToken), "");
            else if (contactData.getPartialName().contains(context.getResources().getString(R.string.vpMainPhoneToken)))
                displayName = contactData.getPartialName().replace(context.getResources().getString(R.string.vpMainPhoneToken), "");
            else if (contactData.getPartialName().contains(context.getResources().getString(R.string.vpWorkMobilePhoneToken)))
                displayName = contactData.getPartialName().replace(context.getResources().getString(R.string.vpWorkMobilePhoneToken), "");
            else if (contactData.getPartialName().contains(context.getResources().getString(R.string.vpHomeMobilePhoneToken)))
                displayName = contactData.getPartialName().replace(context.getResources().getString(R.string.vpHomeMobilePhoneToken), "");
            else if (contactData.getPartialName().contains(context.getResources().getString(R.string.vpMobilePhoneToken)))
                displayName = contactData.getPartialName().replace(context.getResources().getString(R.string.vpMobilePhoneToken), "");

                // This log runs after the whole if-else chain whether or not a token was removed,
                // because the braceless branches do not enclose it.
                Log.e(N66MessageCmdHandler.TAG, "displayName :: " + displayName);

            // A null or empty message list, or an empty first message, falls through to the
            // body-less call below.
            if (contactData.getMessages() != null && contactData.getMessages().size() > 0) {
                String body = contactData.getMessages().get(0);
                if (!TextUtils.isEmpty(body)) {
                    Log.d(N66MessageCmdHandler.TAG, "List Partial Name Matches - SMS with body");
                    for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                        messageCmdListener.onSendSMSContact(dlContactList, displayName, body);
                    }
                    // Returning here keeps listeners from also receiving the body-less call.
                    return true;
                }
            }

            Log.d(N66MessageCmdHandler.TAG, "List Partial Name Matches - SMS");
            for (IMessageCommandListener messageCmdListener : messageCmdListenerList) {
                messageCmdListener.onSendSMSContact(dlContactList, displayName);
            }
            return true;
        }
    };
}
