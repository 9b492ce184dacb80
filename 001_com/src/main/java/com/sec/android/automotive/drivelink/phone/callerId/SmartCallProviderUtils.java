package com.sec.android.automotive.drivelink.phone.callerId;

import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.backend.CursorManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Optional;

/**
 * Static helpers for looking up caller info and keeping whether the caller ID setting is on.
 */
public class SmartCallProviderUtils {

    public static boolean isCallerIdEnabled;

    /**
     * Gets caller info from Smart call provider with provided phone number
     *
     * @param phoneNumber the phone number to look up
     * @return Caller info
     */
    public static CallerInfo getCallerInfo(String phoneNumber) {
        Log.d("[SmartCallProviderUtils]", "getCallReputationType()!");
        Cursor cursor = null;
        CallerInfo callerInfo = null;

        Uri smartCallCallerUri = Uri
                .parse("content://com.samsung.android.smartcallprovider.directory.provider/callerInfo");
        String[] selectionArgs = new String[] { phoneNumber };
        String[] projection = { "name", "reputationTypeCode" };

        try {
            cursor = CursorManager.getCursor(smartCallCallerUri, projection, "phoneNumber=?",
                    selectionArgs,
                    null);
            // Every matching row is read, but each one replaces callerInfo, so the last row is
            // returned. With no rows or a null cursor the result is null.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    callerInfo = new CallerInfo(cursor.getString(0), cursor.getInt(1));
                    Log.d("[SmartCallProviderUtils]", "Caller Name: " + callerInfo.getCallerName()
                            + "\n SpamLevel: " + callerInfo.getReputationTypeCode());
                }
            }
        } finally
        {
            // The cursor is closed even when reading it throws.
            if(cursor != null)
                cursor.close();
        }
        return callerInfo;
    }

    /**
     * Sets Caller ID flag
     */

    public static void setCallerIdFlag() {
        // The flag is a snapshot; it changes only when this method is called again.
        isCallerIdEnabled = isSmartCallSettingEnabled();
    }

    /**
     * Gets Caller ID flag
     *
     * @return true when Caller ID is enabled or false when it is disabled
     */
    public static boolean getCallerIdFlag() {
        return isCallerIdEnabled;
    }

    /**
     * Check the Smart Call provider setting (spam_call_enable) from Settings
     *
     * @return true when it is enabled
     */
    public static boolean isSmartCallSettingEnabled() {
        // Only a stored value of exactly 1 counts as enabled; a missing setting reads as 0.
        return Optional.of(DLApplication.getInstance().getApplicationContext())
                .map(context -> Settings.Global.getInt(context.getContentResolver(),
                        "spam_call_enable", 0))
                .filter(i -> i == 1)
                .isPresent();
    }

}
