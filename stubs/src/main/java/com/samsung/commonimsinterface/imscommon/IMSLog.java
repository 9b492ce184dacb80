/*
 * Stand-in for the IMS client library's IMSLog: writes to Android's log.
 */
package com.samsung.commonimsinterface.imscommon;

import android.util.Log;

public class IMSLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
