/*
 * Handles the voice wakeup broadcast. When DLWakeupManager has the chipset flag set, it briefly
 * wakes the screen, marks the voice engine's CP wakeup, turns seamless wakeup on and opens
 * WakeUpActivity. When the flag is not set, it broadcasts a restart action instead. Broadcasts
 * with any other action are only logged.
 */
package com.sec.android.automotive.drivelink.voice.backend.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;

public class WakeupReceiver extends BroadcastReceiver {
    private static final String TAG = WakeupReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "chipset wakeup is received");
        // Comparing from the constant's side means a null action simply fails the test.
        if ("com.sec.android.automotive.drivelink.ACTION_VOICE_WAKEUP".equals(intent.getAction())) {
            Log.d(TAG, "onReceived : " + "com.sec.android.automotive.drivelink.ACTION_VOICE_WAKEUP");
            if(!DLWakeupManager.getInstance().getChipsetWakeup()) {
                Log.d(TAG, "CP wakeup is false");
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("com.samsung.android.voicewakeup.action.VOICE_WAKEUP_RESTART");
                context.sendBroadcast(serviceIntent);
            } else {
                acquireWakeLock(context);
                CarmodeVoiceEngine.getInstance().setIsCPWakeup(true);
                DLWakeupManager.getInstance().setSeamlessWakeup(context, true);
                Intent wakeupActivity = new Intent(context, WakeUpActivity.class);
                // Starting an activity from a receiver's Context, which is not an Activity,
                // requires a new task.
                wakeupActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                wakeupActivity.setAction(Intent.ACTION_VOICE_COMMAND);
                context.startActivity(wakeupActivity);
            }
        }
    }

    private void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired,
        // and ON_AFTER_RELEASE keeps it on for a while after release, so acquiring and releasing
        // at once is enough.
        PowerManager.WakeLock mWakelock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE,
                TAG);
        if(mWakelock != null) {
            mWakelock.acquire();
            mWakelock.release();
        }
    }
}
