/*
 * Lets the notification sound through by unmuting the notification audio stream, waits two seconds
 * on the calling thread, then mutes the stream again. doAction first records message handler state
 * 1. The finally block makes sure the stream is muted again even when the wait is interrupted.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class NotificationSoundCORHandler extends CORBaseHandler {

	private static String TAG = "INCOMING_MESSAGE_FLOW_TASK";
	
	public NotificationSoundCORHandler(ANotification notification,
			Context context, CORBaseHandler CORBaseHandler) {
		super(notification, context, CORBaseHandler);
	}

	@Override
	public void doAction() {
		getNotification().setMessageHandlerState(1);
		Log.d(TAG, "NotifcationSoundCORHandler doAction start");
		try {
			playNotificationSound();
			Thread.currentThread();
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Log.d(TAG, "NotifcationSoundCORHandler doAction InterruptedException");
			e.printStackTrace();
        	// When the wait is interrupted, the proceed-to-next-handler flag is cleared and the
        	// notification is flagged as errored.
        	setProccedToNextCORHandler(false);
        	this.getNotification().setErrorInHandler();
		} finally {
			stopNotificationSound();
		}
		Log.d(TAG, "NotifcationSoundCORHandler doAction end");
	}
	
	private void stopNotificationSound() {
		Log.d(TAG, "NotifcationSoundCORHandler stopNotificationSound()");
		AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
		// The stream is silenced by muting it, not by changing its volume. playNotificationSound
		// undoes this by passing false.
		audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
	}

	private void playNotificationSound() {
		Log.d(TAG, "NotifcationSoundCORHandler playNotificationSound()");
		AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
	}
}
