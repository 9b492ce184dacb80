/*
 * Plays the notification's text-to-speech the same way its parent handler does, but only after
 * blocking the calling thread for one second.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.utils.Log;

public class DelayPlayTTSNotificationCORHandler extends PlayTTSNotificationCORHandler {

	private static final String TAG = DelayPlayTTSNotificationCORHandler.class.getSimpleName();
	
	private static final int TIME_DELAY = 1000;
	
	public DelayPlayTTSNotificationCORHandler(ANotification notification,
			String message, Context context, CORBaseHandler CORBaseHandler) {
		super(notification, message, context, CORBaseHandler);
	}

	@Override
	public void doAction() {
		try {
			// Any exception, from this sleep or from the parent's playback, is logged and
			// swallowed, so nothing reaches the caller.
			Thread.sleep(TIME_DELAY);
			super.doAction();
		} catch (Exception e) {
			Log.d(TAG, "Exception");
			e.printStackTrace();
		}
	}
}
