/*
 * Handles a broadcast whose data URI names a package. When that name equals a fixed package name,
 * it writes 0 to the system setting "voiceservicefwk_upgrade_status", and it ignores every other
 * package.
 */
package com.samsung.voicecontroller.samsungapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

public class PackageInstallReceiver extends BroadcastReceiver {
	private String TAG = "PackageInstallReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// For a "package:" URI the scheme-specific part is the package name. An intent without
		// data throws NullPointerException here.
		String strIntent = intent.getData().getSchemeSpecificPart();
		Log.d(TAG, "PackageInstallReceiverNaga:" + strIntent);
		String packageName =  "com.samsung.android.svoice";
		if (strIntent.equals(packageName)) {
			// Settings.System writes require the WRITE_SETTINGS permission. A false result is only
			// logged.
			boolean bresult = Settings.System.putInt(context.getContentResolver(), "voiceservicefwk_upgrade_status", 0);
			Log.d(TAG, "sendDownloadStatus result :" + bresult);
		}
	}
}
