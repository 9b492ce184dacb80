/*
 * Launches the car app once a call ends, if a launch was deferred during that call, and then turns
 * itself off. The launch needs an idle phone-state broadcast, PREF_AUTO_LAUNCH_DURING_CALL set and
 * PREF_CAR_APP_RUNNING not set. It then calls AutoLaunchReceiver.launchApplication, clears the
 * deferral flag and disables this component through enable.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.utils.Log;

public class EndCallReceiver extends BroadcastReceiver {
	private static final String TAG = EndCallReceiver.class.getSimpleName();
	
    static String mState = TelephonyManager.EXTRA_STATE_IDLE;
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.d(TAG, "onReceive EXTRA_STATE");
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		
		if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
			if (BaseSharedPreferences.getInstance(context).getValue("PREF_AUTO_LAUNCH_DURING_CALL", false)) {
				// If the app is already running, the flag stays set and the receiver stays
				// enabled, so a later idle broadcast checks again.
				if(!BaseSharedPreferences.getInstance(context).getValue("PREF_CAR_APP_RUNNING", false)) {
					Log.d(TAG, "Auto launch car app after call by BT connection");
					AutoLaunchReceiver.launchApplication(context);

					BaseSharedPreferences.getInstance(context).put("PREF_AUTO_LAUNCH_DURING_CALL",false);
					EndCallReceiver.enable(context, false);
				}
			}
		}
	}	
	
	/**
	 * Switches this receiver's component on or off with DONT_KILL_APP so the app process is not
	 * killed; a disabled component gets no broadcasts until it is enabled again.
	 */
	public static void enable(Context context, boolean enable) {
		ComponentName component = new ComponentName(context, EndCallReceiver.class);
		
		int active = enable?PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		context.getPackageManager().setComponentEnabledSetting(component, active, PackageManager.DONT_KILL_APP);
	}
}
