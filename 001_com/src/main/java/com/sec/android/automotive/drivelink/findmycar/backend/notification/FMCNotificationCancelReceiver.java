/*
 * On any broadcast it receives, cancels two fixed notification IDs through the notification
 * center's system manager. It then writes false to the saved and failed visibility flags in the
 * shared preferences, whatever extras the intent carries.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;

public class FMCNotificationCancelReceiver extends BroadcastReceiver {
	private static final String TAG = FMCNotificationCancelReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
		int notiID = intent.getIntExtra("NOTI_ID", -1);
		NotificationManager notiManager = FindMyCarNotificationCenter.getInstance().getNotificationManager(context);

		notiManager.cancel(99);
		notiManager.cancel(98);

		refreshNotificationVisibleStatus("FMC_NOTIFICATION_SAVED", false);
		refreshNotificationVisibleStatus("FMC_NOTIFICATION_FAILED", false);
	}

	private static void refreshNotificationVisibleStatus(String Tag, boolean visible) {
		Log.d(TAG, "refreshNotificationVisibleStatus() called with: Tag = [" + Tag + "], visible = [" + visible + "]");
		// A null key skips the write, so no preference entry is created or changed.
		if (Tag != null) {
			CommonSharedPreferences.getInstance().put(Tag, visible);
		}
	}

}
