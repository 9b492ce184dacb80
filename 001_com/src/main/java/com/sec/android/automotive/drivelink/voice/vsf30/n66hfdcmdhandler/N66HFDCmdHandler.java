/*
 * Decides whether a contact-domain voice result fits a response pattern. Each non-empty pattern
 * field (action, command, data type) must equal the matching result field, ignoring case, while an
 * empty pattern field accepts any value. For example, a pattern with action "Call" and an empty
 * command and data type matches a result with action "call" and any command.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler;

import android.text.TextUtils;
import android.util.Log;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.voice.vsf30.N66VoiceResponse;

public class N66HFDCmdHandler {
    private static final String TAG = " VSF3.0 : "
            + N66HFDCmdHandler.class.getSimpleName();

    public static boolean matchResponse(N66VoiceResponse entry, ContactData contactData) {
        String action = contactData.getAction();
        String command = contactData.getCommandName();
        String datatype = contactData.getDataType();

        // Null result fields become empty strings before comparison, so a pattern that sets that
        // field rejects them.
        if (action == null) {
            action = "";
        }

        if (command == null) {
            command = "";
        }

        if (datatype == null) {
            datatype = "";
        }

        if (!TextUtils.isEmpty(entry.getAction())
                && !entry.getAction().equalsIgnoreCase(action)) {
            return false;
        }
        if (!TextUtils.isEmpty(entry.getCommand())
                && !entry.getCommand().equalsIgnoreCase(command)) {
            return false;
        }
        if (!TextUtils.isEmpty(entry.getDataType())
                && !entry.getDataType().equalsIgnoreCase(datatype)) {
            return false;
        }

        Log.d(TAG, "matched the entry");
        return true;
    }
}
