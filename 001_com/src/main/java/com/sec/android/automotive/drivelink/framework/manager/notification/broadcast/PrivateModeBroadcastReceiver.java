package com.sec.android.automotive.drivelink.framework.manager.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sec.android.automotive.drivelink.framework.manager.notification.NotificationType;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Private mode shows or hides the music kept in the private folder; the notification manager
 * renews the music list on either change.
 */
public class PrivateModeBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "PrivateModeBroadcastReceiver";

	private Handler mHandler = null;

	public PrivateModeBroadcastReceiver(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "[DLNOTI] onReceive : " + action);
		if (NotificationType.ACTION_PRIVATE_MODE_ON_INTENT.equals(action)) {
			mHandler.sendEmptyMessage(NotificationType.ACTION_PRIVATE_MODE_ON);
		} else if (NotificationType.ACTION_PRIVATE_MODE_OFF_INTENT.equals(action)) {
			mHandler.sendEmptyMessage(NotificationType.ACTION_PRIVATE_MODE_OFF);
		}
	}
}
