package com.sec.android.automotive.drivelink.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.KeyguardUtil;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Screen on and off while car mode runs: when the screen comes back on, the car mode screen on top
 * is shown over the lock screen again (KeyguardUtil.setKeyGuardState).
 */
public class ScreenReceiver extends BroadcastReceiver {

    private static final String TAG = "ScreenReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.c(TAG, "onReceive : " + action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            if (DLApplication.getInstance().getCurrentActivity() != null) {
                KeyguardUtil.setKeyGuardState();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log.d(TAG, "screen off");
        }
    }
}
