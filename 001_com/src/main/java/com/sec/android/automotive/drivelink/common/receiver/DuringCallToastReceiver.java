/*
 * Shows a during-call blocking toast when the app's block_launch_car_mode_in_call broadcast
 * arrives and car_mode_on reads 1; other actions and other setting values are ignored.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;

public class DuringCallToastReceiver extends BroadcastReceiver {
	/**
	 * Logs under BlockingPhoneStateReceiver's simple name, not this class's.
	 */
	private static final String TAG = BlockingPhoneStateReceiver.class.getSimpleName();
	private int isCheckDrivingMode = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.sec.android.automotive.drivelink.block_launch_car_mode_in_call")) { 
			// Read fresh on each matching broadcast; the field holds it only for the test below.
			isCheckDrivingMode = DLSettings.getInt(context, "car_mode_on");
			if (isCheckDrivingMode == 1) {
				Toast.makeText(context, context.getResources().getString(R.string.home_blocking_noti_during_call), Toast.LENGTH_LONG).show();
				Log.d(TAG, "make blocking call Toast");
			}
		}
	}

}
