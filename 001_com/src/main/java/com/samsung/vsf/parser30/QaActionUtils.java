/*
 * Builds a fixed table from Q&A action phrases to int action ids once, when the class is first
 * initialized, and exposes it as a public map. Ids come partly from DataConstants and partly from
 * int literals.
 */
package com.samsung.vsf.parser30;

import android.util.Log;

import com.samsung.vsf.sharedlib30.database.DataConstants;

import java.util.HashMap;

/**
 * Maps device Q&A action names to their action ids.
 */
public class QaActionUtils {
    /**
     * Public and mutable, so any caller can change the shared entries. Keys must match exactly,
     * including case and spacing, and get returns null for an unknown phrase.
     */
    public static final HashMap<String, Integer> QaActionMap = new HashMap<String, Integer>(20);

    static {
        QaActionMap.put("Add Or Remove Widget",
                DataConstants.APPLICATION_SVOICE);
        QaActionMap.put("Answer Call via Voice Help",
                DataConstants.APPLICATION_CONTACT);
        QaActionMap.put("Change Language",
                177);
        QaActionMap.put("App Related Help Page", 50);
        QaActionMap.put("Download User Manual", DataConstants.APPLICATION_CALLING);
        // Three phrases here map to the same id 214, so the map cannot be reversed into a unique
        // id-to-phrase lookup.
        QaActionMap.put("Email Account Settings Help", DataConstants.APPLICATION_BUTTON);
        QaActionMap.put("Email Setting", DataConstants.APPLICATION_BUTTON);

        QaActionMap.put("Finger Print Recognition", 227);
        QaActionMap.put("Move Data to SD Card", DataConstants.APPLICATION_LOCAL_SEARCH);
        QaActionMap.put("Remote Control Use Help", DataConstants.APPLICATION_CAR_MODE_ROOT);

        QaActionMap.put("Wallpaper Settings Help", DataConstants.APPLICATION_SOCIAL_MEDIA);
        QaActionMap.put("Lock Screen Settings Help",
                224);

        QaActionMap.put("Sync Contacts with Gmail Help", 212);

        QaActionMap.put("Transfer Contacts Help", 213);
        QaActionMap.put("Transfer Data by Smart Switch", DataConstants.APPLICATION_BUTTON);
        QaActionMap.put("Transfer Data Help", DataConstants.APPLICATION_WEATHER);

        QaActionMap.put("Unsupported Feature", 216);
        Log.d("SamsungDeviceQ&A", "hashmap built");
    }
}
