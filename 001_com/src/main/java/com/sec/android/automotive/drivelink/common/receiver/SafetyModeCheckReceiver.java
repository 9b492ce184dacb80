/*
 * Turns car mode off when the emergency-state broadcast reports the mode as enabling or enabled.
 * On that action it reads the "reason" extra and, for MODE_ENABLING or MODE_ENABLED, writes 0 to
 * the "car_mode_on" setting if it currently holds 1.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;

public class SafetyModeCheckReceiver extends BroadcastReceiver {
    private static final String TAG = SafetyModeCheckReceiver.class.getSimpleName();

    private static final int MODE_ENABLING = 2;
    private static final int MODE_ENABLED = 3;
    private static final int MODE_DISABLING = 4;
    private static final int MODE_DISABLED = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.samsung.intent.action.EMERGENCY_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra gives 0, which matches no mode constant, so nothing changes.
            int reason = intent.getIntExtra("reason", 0);

            // Only reasons 2 and 3 reach the reset. Reasons 4 and 5 pass with no effect, so this
            // receiver never turns car mode back on.
            if((reason == MODE_ENABLED) || (reason == MODE_ENABLING)) {
                Log.d(TAG, "Safefy mode enabled");
                // Reading first skips the write when the setting is already 0 or holds any value
                // other than 1.
                if (DLSettings.getInt(context, "car_mode_on") == 1) {
                    DLSettings.putInt(context, "car_mode_on", 0);
                }
            }
        }

    }
}
