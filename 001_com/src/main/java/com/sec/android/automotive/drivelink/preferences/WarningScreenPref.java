/*
 * Records whether the warning screen has been accepted, under one preference key that reads as
 * false until setWarningDone stores true.
 */
package com.sec.android.automotive.drivelink.preferences;

import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.utils.Log;

public class WarningScreenPref {

    public static boolean isWarningDone() {
        // The logged value comes from a separate read from the one returned below.
        Log.d("[WarningScreenPref]" , "is warning done == " + CommonSharedPreferences.getInstance()
                .getValue("PREF_WARNING_ACCEPTED", false));
        return CommonSharedPreferences.getInstance()
                .getValue("PREF_WARNING_ACCEPTED", false);
    }

    public static void setWarningDone(boolean value) {
        Log.d("[WarningScreenPref]" , "set warning done == " + value);
        CommonSharedPreferences.getInstance().put("PREF_WARNING_ACCEPTED", value);
    }
}
