/*
 * While the "car_mode_on" setting equals 1, follows phone-state broadcasts and keeps one ongoing
 * car-mode notification under id 7742 in step with the call. While ringing or off-hook, tapping
 * the notification sends a broadcast to DuringCallToastReceiver; once idle, tapping it opens
 * OngoingNotiActivity. A static record of the previous call state detects transitions. A return to
 * idle sends a call-end task broadcast, and ringing that starts from idle cancels the scheduled
 * phrase spotter.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.OngoingNotiActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;

public class BlockingPhoneStateReceiver extends BroadcastReceiver {

	private static final String TAG = BlockingPhoneStateReceiver.class
			.getSimpleName();
	public static int VIBRATE_WHEN_RINGING = 0;

	/**
	 * Assigned at the start of every onReceive and used by updateNotification, so it must be set
	 * before that call.
	 */
	Context mContext;
	/**
	 * Static, so the previous state survives across receiver instances; it starts as idle, so a
	 * first idle broadcast sends no call-end event.
	 */
	private static int mPrevPhoneState = TelephonyManager.CALL_STATE_IDLE;
	private Notification mNotification;
	private NotificationManager mNotiManager;
	Handler DuringCallToastHandlerdler = new Handler();

	private int isCheckDrivingMode = 0;

	@SuppressWarnings("deprecation")
    @Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Log.d(TAG, "onReceive");
		// Any value other than 1 ignores the broadcast, leaving the notification and the previous
		// state untouched.
		isCheckDrivingMode = DLSettings.getInt(mContext, "car_mode_on");
		if (isCheckDrivingMode == 1) {
			if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				Log.d(TAG, "onReceive action:" + intent.getAction());
				TelephonyManager telephony = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				// The state is read from TelephonyManager rather than from the intent extras, so
				// each branch reflects the call state at handling time.
				if (telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
					Log.d(TAG, "onReceive Call_State_Idle!!!");
					updateNotification(false);
					// Only a change from ringing or off-hook to idle sends the call-end broadcast;
					// repeated idle broadcasts do not.
					if (BlockingPhoneStateReceiver.mPrevPhoneState != TelephonyManager.CALL_STATE_IDLE) {
						sendEndCallTaskManger(context);
					}
					mPrevPhoneState = TelephonyManager.CALL_STATE_IDLE;
				} else if (telephony.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
					Log.d(TAG, "onReceive Call_State_offhook!!!");
					mPrevPhoneState = TelephonyManager.CALL_STATE_OFFHOOK;
					updateNotification(true);
				} else if (telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
					Log.d(TAG, "onReceive Call_State_ringing!!!");
					// The spotter is cancelled only when ringing follows idle, so a repeated
					// ringing broadcast does not cancel it again.
					if (BlockingPhoneStateReceiver.mPrevPhoneState == TelephonyManager.CALL_STATE_IDLE) {
						Log.d("DLPhraseSpotter",
								"[stop] : BlockingPhoneStateReceiver - CALL_STATE_RINGING");
						SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
					}
					mPrevPhoneState = TelephonyManager.CALL_STATE_RINGING;
					updateNotification(true);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void updateNotification(boolean blockLaunchingCarMode) {
		if (blockLaunchingCarMode) {
			Log.d(TAG, "blockLaunchingCarMode:" + blockLaunchingCarMode);
			Intent intent = new Intent();
			intent.setAction("com.sec.android.automotive.drivelink.block_launch_car_mode_in_call");
			intent.setClass(mContext, DuringCallToastReceiver.class);
			intent.setPackage("com.sec.android.automotive.drivelink");
			PendingIntent pintent = PendingIntent.getBroadcast(mContext, 0,
					intent, 0);

			mNotiManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification.Builder(mContext)
					.setContentTitle(
							mContext.getString(R.string.home_ongoing_noti_title))
					.setContentText(
							mContext.getString(R.string.home_ongoing_noti_text))
					.setSmallIcon(R.drawable.indicator_car_mode)
					.setStyle(new Notification.BigTextStyle().bigText(mContext
							.getString(R.string.home_ongoing_noti_text)))
					.setContentIntent(pintent).setOngoing(true).build();
			// Both branches post under the same id, so the in-call and idle versions replace each
			// other instead of stacking.
			mNotiManager.notify(7742, mNotification);
		} else {
			Log.d(TAG, "blockLaunchingCarMode:" + blockLaunchingCarMode);
			Intent intent = new Intent(mContext, OngoingNotiActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mNotiManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			PendingIntent pintent = PendingIntent.getActivity(mContext, 0,
					intent, 0);

			mNotification = new Notification.Builder(mContext)
					.setContentTitle(
							mContext.getString(R.string.home_ongoing_noti_title))
					.setContentText(
							mContext.getString(R.string.home_ongoing_noti_text))
					.setSmallIcon(R.drawable.indicator_car_mode)
					.setStyle(new Notification.BigTextStyle().bigText(mContext
							.getString(R.string.home_ongoing_noti_text)))
					.setContentIntent(pintent).setOngoing(true).build();
			mNotiManager.notify(7742, mNotification);
		}
	}

	/**
	 * Called from onReceive only on a change to idle; the broadcast is limited to the app's own
	 * package.
	 */
	private void sendEndCallTaskManger(Context context) {
		Intent callEndIntent = new Intent();
		callEndIntent
				.setAction("com.sec.android.automotive.drivelink.ACTION_TASK_CALL_END");
		callEndIntent.setPackage("com.sec.android.automotive.drivelink");
		context.sendBroadcast(callEndIntent);
	}
}
