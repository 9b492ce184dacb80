/*
 * Tests whether a recognized action and command fit a reference entry, ignoring case.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

import android.text.TextUtils;
import android.util.Log;

public class N66GeneralCommandHandler {
    public static boolean matchResponse(N66VoiceResponse noMatchTypeEntry, String action, String command) {
        if (action == null) {
            action = "";
        }
        if (command == null) {
            command = "";
        }
        // An empty or null field in the entry acts as a wildcard, and null inputs become "" first.
        // For example, entry (null, "play") matches action "x" with command "PLAY".
        if ((TextUtils.isEmpty(noMatchTypeEntry.action) || noMatchTypeEntry.action.equalsIgnoreCase(action)) && (TextUtils.isEmpty(noMatchTypeEntry.command) || noMatchTypeEntry.command.equalsIgnoreCase(command))) {
            Log.d(" VSF3.0 : N66GeneralCommandHandler", "matched the entry");
            return true;
        }
        return false;
    }
}
