/*
 * Pauses TTS event delivery to one CarmodeTTSListener while a barge-in notification bar is
 * showing, and restores it when the bar is dismissed.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.NotificationBarNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NotificationBarStatusReceiver;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

class NotiBarStatusReceiver extends NotificationBarStatusReceiver {
	private CarmodeTTSListener mCarmodeTTSListener;
	/**
	 * Set on busy and cleared on free. A free event therefore re-registers only after a busy one,
	 * and a second free does not register the listener twice.
	 */
	private boolean isNotiBarBusy = false;

	public NotiBarStatusReceiver(CarmodeTTSListener carmodeTTSListener) {
		mCarmodeTTSListener = carmodeTTSListener;
	}

	@Override
	public void onNotificationBargeInBarBusy(NotificationBarNotification notiBarInfo) {
		Log.d("[NotiBarStatusReceiver]", "onNotificationBargeInBarBusy : new noti arrived");
		CarmodeVoiceEngine.getInstance().UnRegisterTTSListener(mCarmodeTTSListener);
		isNotiBarBusy = true;
	}

	@Override
	public void onNotificationBargeInBarFree(NotificationBarNotification notiBarInfo) {
		Log.d("[NotiBarStatusReceiver]", "onNotificationBargeInBarFree : new noti dismissed");
		if (isNotiBarBusy) {
			CarmodeVoiceEngine.getInstance().RegisterTTSListener(mCarmodeTTSListener);
			isNotiBarBusy = false;
		}
	}
}
