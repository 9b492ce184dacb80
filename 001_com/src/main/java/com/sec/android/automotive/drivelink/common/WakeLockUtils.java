/*
 * Static helpers that keep the screen on with PowerManager wake locks. One PowerManager, fetched
 * on first use, serves every method. A bright lock and a dim lock are cached in static fields,
 * built on demand and set back to null after release, so the next enable builds a fresh one. The
 * temporary variant acquires and drops a new lock at once, and resetAllWakeLocks switches both
 * cached locks off.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockUtils {

    private static final String TAG = "WakeLockUtils";

    /**
     * Null before the first bright call and again after a release. A disable call that finds the
     * lock not held creates it if needed and keeps it cached.
     */
    private static PowerManager.WakeLock screenWakeLock;
    private static PowerManager.WakeLock screenDimLock;

    private static PowerManager mPm;

    public static void enableBrightWakeLock(Context context, boolean wakeLock) {

        Log.d(TAG, "enableBrightWakeLock : enable = " + wakeLock);

        if (mPm == null) {
            // Held in a static field, so the application context is used rather than the caller's.
            // The first call of any method needs a non-null context.
            mPm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        }

        if (screenWakeLock == null) {
            screenWakeLock = mPm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ENABLE_BRIGHT_WAKE_LOCK");
        }
        
        // Acquire / Release WakeLock
        if (wakeLock == true) {
            // The isHeld check keeps the lock acquired at most once, so the single release in the
            // disable branch frees it.
            if (!screenWakeLock.isHeld()) {
                Log.d(TAG, "enableBrightWakeLock : Acquired bright screen");
                screenWakeLock.acquire();
            } else {
                Log.d(TAG, "enableBrightWakeLock : brightWakeLock already Acquired");
            }
        } else {
            if (screenWakeLock.isHeld()) {
                Log.d(TAG, "enableBrightWakeLock : released bright screen");
                screenWakeLock.release();
                screenWakeLock = null;
            } else {
                Log.d(TAG, "enableBrightWakeLock : brightWakeLock already Released");
            }
        }
    }
   
    public static void enableTemporaryBrightWakeLock(Context context) {

        Log.d(TAG, "enableTemporaryBrightWakeLock");

        if (mPm == null) {
            mPm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        }

        // With ON_AFTER_RELEASE, releasing the lock resets the user activity timer. So acquiring
        // and releasing at once brightens the screen and keeps it on for a while without holding a
        // lock.
        PowerManager.WakeLock tabWakeLock = mPm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ENABLE_TEMP_BRIGHT_WAKE_LOCK");

        // A lock that was just created is never held, so this branch always runs.
        if (!tabWakeLock.isHeld()) {
            Log.d(TAG, "enableTemporaryBrightWakeLock : acquire & release temporary bright screen");
            tabWakeLock.acquire();
            tabWakeLock.release();
        }
    }

    public static void enableDimWakeLock(Context context, boolean wakeLock) {

        Log.d(TAG, "enableDimWakeLock : enable = " + wakeLock);

        if (mPm == null) {
            mPm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        }

        if (screenDimLock == null) {
            // Unlike the bright lock, this one is created without ON_AFTER_RELEASE.
            screenDimLock = mPm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ENABLE_DIM_WAKE_LOCK");
        }

        if (wakeLock == true) {
            if (!screenDimLock.isHeld()) {
                Log.d(TAG, "enableDimWakeLock : acquired dim screen");
                screenDimLock.acquire();
            } else {
                Log.d(TAG, "enableDimWakeLock : dimWakeLock already Acquired");
            }
        } else {
            if (screenDimLock.isHeld()) {
                Log.d(TAG, "enableDimWakeLock : released dim screen");
                screenDimLock.release();
                // Dropping the reference means the next enable creates a new dim lock instead of
                // reusing this one.
                screenDimLock = null;
            } else {
                Log.d(TAG, "enableDimWakeLock : dimWakeLock already Released");
            }
        }

    }

    public static void resetAllWakeLocks(Context context) {

        Log.d(TAG, "resetAllWakeLocks");

        // Each call creates its lock if the field is null and finds it not held, so after a reset
        // both locks may exist but neither is held.
        enableDimWakeLock(context, false);
        enableBrightWakeLock(context, false);

    }
}
