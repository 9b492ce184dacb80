package com.sec.android.automotive.drivelink.phone.backend;

import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Broadcasts of the phone side to the companion car mode remote app.
 */
public class PhoneManagerHelper {
	private static final String TAG = PhoneManagerHelper.class.getSimpleName();

	public static final String CARMODE_REMOTE_PACKAGE = "com.sec.android.app.automotive.carmoderemote";
	public static final String ACTION_CARMODE_REMOTE_STOP = "com.sec.android.app.automotive.carmoderemote.STOP_SERVICE";

	/**
	 * Car mode exits: the companion's receiver stops its death check service.
	 */
	public static void sendCMExitBroadcast() {
		Log.v(TAG, "sendCMExitBroadcast");
		Intent intent = new Intent(ACTION_CARMODE_REMOTE_STOP);
		intent.setPackage(CARMODE_REMOTE_PACKAGE);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		DLApplication.getInstance().sendBroadcast(intent);
	}
}
