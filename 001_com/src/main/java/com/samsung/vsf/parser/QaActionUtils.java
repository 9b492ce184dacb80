/*
 * Holds a static lookup table from question-and-answer action names to integer codes; it is filled
 * once when the class is first loaded, a log line marks the end, and callers read QaActionMap
 * directly.
 */
package com.samsung.vsf.parser;

import android.util.Log;

import java.util.HashMap;

public class QaActionUtils {

    /**
     * The map is public and mutable, and lookups match keys exactly, including case.
     */
    public static final HashMap<String, Integer> QaActionMap = new HashMap<String, Integer>(
                                            20);

    static {
        QaActionMap.put("Add Or Remove Widget", 200);
        QaActionMap.put("Answer Call via Voice Help", 201);
        QaActionMap.put("Change Language", 177);
        QaActionMap.put("App Related Help Page", 50);
        QaActionMap.put("Download User Manual", 204);
        // Three names share code 214, so going back from a code to a single name is not possible.
        QaActionMap.put("Email Account Settings Help", 214);
        QaActionMap.put("Email Setting", 214);
        QaActionMap.put("Finger Print Recognition", 227);
        QaActionMap.put("Move Data to SD Card", 232);
        QaActionMap.put("Remote Control Use Help", 245);
        QaActionMap.put("Wallpaper Settings Help", 210);
        QaActionMap.put("Lock Screen Settings Help", 224);
        QaActionMap.put("Sync Contacts with Gmail Help", 212);
        QaActionMap.put("Transfer Contacts Help", 213);
        QaActionMap.put("Transfer Data by Smart Switch", 214);
        QaActionMap.put("Transfer Data Help", 215);
        QaActionMap.put("Unsupported Feature", 216);

        Log.d("SamsungDeviceQ&A", "hashmap built");

    }

}
