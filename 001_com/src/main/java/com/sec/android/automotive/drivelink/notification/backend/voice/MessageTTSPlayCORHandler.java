/*
 * Sets the notification's message handler state to 4, then plays its message through the parent
 * text-to-speech handler.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class MessageTTSPlayCORHandler extends PlayTTSNotificationCORHandler {

	public MessageTTSPlayCORHandler(ANotification notification, String message,
			Context context, CORBaseHandler CORBaseHandler) {
		super(notification, message, context, CORBaseHandler);
	}

	@Override
    public void doAction() {
		// The state is set before playback, so it is already recorded while speech runs.
		getNotification().setMessageHandlerState(4);
		super.doAction();
    }
}
