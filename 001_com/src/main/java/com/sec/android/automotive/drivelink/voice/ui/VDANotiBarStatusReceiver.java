/*
 * Suspends voice work in VoiceDetailactivity while a barge-in notification bar is up, and resumes
 * it once the bar is dismissed. On busy it stops TTS and recording, drops listeners, queues
 * STOP_DELAY and disables the voice bar. On free, and only after a busy event, it reverses these
 * steps and queues RESTART_DELAY.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.NotificationBarNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NotificationBarStatusReceiver;
import com.sec.android.automotive.drivelink.utils.Log;

public class VDANotiBarStatusReceiver extends NotificationBarStatusReceiver {
	private static final String TAG = VDANotiBarStatusReceiver.class.getSimpleName();
	private VoiceDetailactivity mVoiceDetailactivity;
	private boolean isNotificationBarBusy = false;
	public VDANotiBarStatusReceiver(VoiceDetailactivity vda) {
		mVoiceDetailactivity = vda;
	}

	@Override
	public void onNotificationBargeInBarBusy(NotificationBarNotification notiBarInfo) {
		Log.d(TAG, "onNotificationBargeInBarBusy : new notification arrived");
		mVoiceDetailactivity.stopTTSAndRecording();
		mVoiceDetailactivity.unRegisterVDAListeners();
		// sendEmptyMessage only queues the request, so the handler runs it later on its own
		// looper, not inside this callback.
		mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.STOP_DELAY);
		mVoiceDetailactivity.disableVoiceBar();
		isNotificationBarBusy = true;
	}

	@Override
	public void onNotificationBargeInBarFree(NotificationBarNotification notiBarInfo) {
		Log.d(TAG, "onNotificationBargeInBarFree : new notification dismissed");
		if(isNotificationBarBusy) {
			mVoiceDetailactivity.registerVDAListeners();
			mVoiceDetailactivity.enableVoiceBar();
			isNotificationBarBusy = false;
			// The flag is cleared before the restart is queued, so a second free event cannot
			// queue another restart.
			mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.RESTART_DELAY);
		}
	}
}
