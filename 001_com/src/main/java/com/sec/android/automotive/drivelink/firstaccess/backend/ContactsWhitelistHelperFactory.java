/*
 * Maps a helper type key to the contacts-whitelist helper for that source, so callers get a picker
 * intent and result handling without naming the concrete class.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import com.sec.android.automotive.drivelink.utils.Log;

public class ContactsWhitelistHelperFactory {

    private static String TAG = "[ContactsWhitelistHelperFactory]";

    public static IDnDContactsWhitelistHelper getContactWhilteListHelper(String helperType) {
        Log.d(TAG, "getContactWhilteListHelper! " + helperType);
        switch(helperType) {
            case "Messages":
                return new MessageContactsWhitelistHelper();
            case "com.whatsapp":
                return new WhatsappContactsWhitelistHelper();
            default:
        }
        // Any key other than the two cases falls through the empty default to here, so callers
        // must handle a null helper.
        return null;
    }
}
