package com.sec.android.automotive.drivelink.framework.manager.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sec.android.automotive.drivelink.framework.manager.notification.NotificationType;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Tells the notification manager when storage holding the music goes away or comes back.
 */
public class MediaBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "MediaBroadcastReceiver";

	private Handler mHandler = null;

	public MediaBroadcastReceiver(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "[DLNOTI] onReceive : " + action);
		if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
			mHandler.sendEmptyMessage(NotificationType.ACTION_MEDIA_EJECT);
		} else if (Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
			mHandler.sendEmptyMessage(NotificationType.ACTION_MEDIA_BAD_REMOVAL);
		} else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			mHandler.sendEmptyMessage(NotificationType.ACTION_MEDIA_MOUNTED);
		} else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
			mHandler.sendEmptyMessage(NotificationType.ACTION_MEDIA_UNMOUNTED);
		}
	}
}
