package com.sec.android.automotive.drivelink.global;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Checks on the state of the device that decide whether car mode may come to the foreground.
 */
public class CarmodeForegroundCheckService {

    /** true while the lock screen is up. */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
