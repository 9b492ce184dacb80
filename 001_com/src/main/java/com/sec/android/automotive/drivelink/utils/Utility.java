/*
 * Checks through TelephonyManager whether a SIM card is ready for use.
 */
package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utility {

    public static boolean isSimCardPresent(Context context) {
        boolean present = false;
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tmgr.getNetworkOperatorName();

        int state = tmgr.getSimState();
        // Only SIM_STATE_READY counts; an absent, locked or not-yet-ready SIM gives false, and the
        // operator name is only logged.
        if (state == TelephonyManager.SIM_STATE_READY) {
            present = true;
        }
        Log.i("Utility", "name of network =" + name + " n/w available = " + present);
        return present;
    }

}
