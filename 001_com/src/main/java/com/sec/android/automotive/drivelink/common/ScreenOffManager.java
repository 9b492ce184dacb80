package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Turns the display off on request ("turn off the screen" by voice).
 */
public class ScreenOffManager {
    private static final String TAG = ScreenOffManager.class.getSimpleName();
    private static final ScreenOffManager mInstance = new ScreenOffManager();

    public static ScreenOffManager getIntance() {
        return mInstance;
    }

    public void lcdOff(Context context) {
        Log.d(TAG, "lcdOff");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        powerManager.goToSleep(SystemClock.uptimeMillis());
    }
}
