package com.belviren.core.internal.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.belviren.core.internal.contacts.phoneticencoding.KoreanPhoneticEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the names of the people in the call log.
 */
public class CallLogUtil {
    /** How alike (0 to 1) a call log name must sound to a spoken name to be taken for it. */
    private static final double SIMILARITY_THRESHOLD = 0.75;
    private static final int MAX_CALLS = 500;

    /**
     * For each spoken name, the distinct call log names (spaces removed) that sound like it, most
     * recent call first. A spoken name with no such name maps to an empty list.
     */
    public static Map<String, List<String>> findSimilarNameFromCallLog(Context context, List<String> names) {
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        List<String> calledNames = getCalledNames(context);
        for (String name : names) {
            List<String> similar = new ArrayList<String>();
            for (String called : calledNames) {
                if (called.length() == 0 || similar.contains(called)) {
                    continue;
                }
                if (called.equals(name) || (called.matches("[\\uAC00-\\uD7A3]+") && name.matches("[\\uAC00-\\uD7A3]+")
                        && KoreanPhoneticEncoder.getDistanceBetweenNames(called, name) >= SIMILARITY_THRESHOLD)) {
                    similar.add(called);
                }
            }
            result.put(name, similar);
        }
        return result;
    }

    private static List<String> getCalledNames(Context context) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[] { CallLog.Calls.CACHED_NAME }, CallLog.Calls.CACHED_NAME + " IS NOT NULL", null,
                    CallLog.Calls.DATE + " DESC");
            while (cursor != null && cursor.moveToNext() && names.size() < MAX_CALLS) {
                String name = cursor.getString(0);
                if (name != null) {
                    names.add(name.replaceAll("\\s+", ""));
                }
            }
        } catch (RuntimeException e) {
            // no call log access: no names
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }
}
