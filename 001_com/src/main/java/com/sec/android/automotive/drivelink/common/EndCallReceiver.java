/*
 * Receives phone-state broadcasts and, when the state is idle, the auto-launch-during-call setting
 * is on and the car app is not running, clears that setting, starts the car app and disables its
 * own component. Until the setting is turned on again and enable(context, true) is called, it does
 * not act again.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.bluetooth.BTAutoLaunchReceiver;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Launches the car app once a call ends, if auto launch was requested during
 * the call and the app is not already running.
 */
public class EndCallReceiver extends BroadcastReceiver {

    private static final String TAG = EndCallReceiver.class.getSimpleName();

    static String mState = TelephonyManager.EXTRA_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive EXTRA_STATE");
        Log.d(TAG, "isAutoLaunchAppDuringCallEnabled()=="
                + SettingsManager.getInstance(context)
                        .isAutoLaunchAppDuringCallEnabled());
        Log.d(TAG, "BTAutoLaunchReceiver.isCarAppRunning(context)=="
                + BTAutoLaunchReceiver.isCarAppRunning(context));
        // The equals call below needs the intent to carry EXTRA_STATE.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)
                && SettingsManager.getInstance(context)
                        .isAutoLaunchAppDuringCallEnabled()
                && !BTAutoLaunchReceiver.isCarAppRunning(context)) {
            Log.d(TAG, "Auto launch car app after call by BT connection");
            // Clearing the setting before launching means a second idle broadcast arriving before
            // the component is disabled finds the condition false and does not launch twice.
            SettingsManager.getInstance(context).setAutoLaunchAppDuringCall(
                    false);
            BTAutoLaunchReceiver.launchApplication(context);
            // Disabling this manifest component stops further broadcasts from reaching the
            // receiver.
            enable(context, false);
        }
    }

    /**
     * Enable/Disable EndCallReceiver
     * 
     * @param enabled
     *            enable(true)/disable(false)
     */
    public static void enable(Context appContext, boolean enabled) {
        ComponentName componentName = new ComponentName(appContext, EndCallReceiver.class);

        // Uses explicit ENABLED rather than DEFAULT, so the chosen state overrides whatever the
        // manifest declares.
        int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        // DONT_KILL_APP keeps the app's process running while the component state changes.
        appContext.getPackageManager().setComponentEnabledSetting(componentName, newState,
            PackageManager.DONT_KILL_APP);
    }

}
