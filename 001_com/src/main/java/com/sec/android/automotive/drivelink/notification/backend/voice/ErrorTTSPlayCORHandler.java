/*
 * Plays the given message through the parent text-to-speech handler, then marks the notification
 * as errored.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class ErrorTTSPlayCORHandler extends PlayTTSNotificationCORHandler {

	public ErrorTTSPlayCORHandler(ANotification notification, String message,
			Context context, CORBaseHandler CORBaseHandler) {
		super(notification, message, context, CORBaseHandler);
	}

	@Override
    public void doAction() {
		super.doAction();
		// The flag is set after playback, so the message still plays before the error state is
		// recorded.
		getNotification().setErrorInHandler();
    }
}
