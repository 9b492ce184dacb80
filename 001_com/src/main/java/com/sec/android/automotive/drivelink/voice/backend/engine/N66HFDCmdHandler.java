/*
 * Matches a ContactData result against fixed patterns: an N66VoiceResponse holds an action,
 * command and data type, and matchResponse compares each with the result's corresponding field,
 * ignoring case. ResponseHandler is the abstract form for handlers that report whether they
 * handled a ContactData.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.text.TextUtils;
import android.util.Log;

import com.samsung.vsf.sharedlib.database.ContactData;

public class N66HFDCmdHandler {
    private final String TAG = N66HFDCmdHandler.class.getSimpleName();

    protected static final String EMPTY_STRING = "";

    abstract static class ResponseHandler {
        abstract boolean handleResponse(ContactData contactData);
    }

    static class N66VoiceResponse {
        String action;
        String command;
        String datatype;

        /**
         * Parameters map in order: key to action, value to command, data to datatype.
         */
        public N66VoiceResponse(String key, String value, String data) {
            action = key;
            command = value;
            datatype = data;
        }
    }

    /**
     * Returns true only when all three fields pass. For example, an entry with action Contact No
     * Phone and empty command and data type matches a result whose action is contact no phone in
     * any case, whatever its command or data type.
     */
    protected boolean matchResponse(N66VoiceResponse entry, ContactData contactData) {
        boolean handled = false;
        String keyCheck = contactData.getAction();
        String valueCheck = contactData.getCommandName();
        String dataCheck = contactData.getDataType();
        // Null result fields become empty strings so equalsIgnoreCase never receives null; a
        // non-empty entry field then fails against such a field.
        if (keyCheck == null) keyCheck = EMPTY_STRING;
        if (valueCheck == null) valueCheck = EMPTY_STRING;
        if (dataCheck == null) dataCheck = EMPTY_STRING;
        // An empty field in the entry matches any value
        if ((TextUtils.isEmpty(entry.action) || entry.action.equalsIgnoreCase(keyCheck))
                && (TextUtils.isEmpty(entry.command) || entry.command.equalsIgnoreCase(valueCheck))
                && (TextUtils.isEmpty(entry.datatype) || entry.datatype.equalsIgnoreCase(dataCheck))) {
            Log.d(TAG, "matched the entry");
            handled = true;
        }
        return handled;
    }
}
