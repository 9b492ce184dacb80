package com.sec.android.automotive.drivelink.framework.manager.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.sec.android.automotive.drivelink.framework.manager.content.location.LocationDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLMessageImpl;
import com.sec.android.automotive.drivelink.framework.manager.notification.DLIntentActionType;
import com.sec.android.automotive.drivelink.framework.manager.notification.NotificationType;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Turns the system events the notification manager registers for (messages, alarm and schedule
 * alerts, battery, audio becoming noisy) into messages on the manager's handler.
 */
public class DLBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "DLBroadcastReceiver";
	private static final String ACTION_SAMSUNG_RECEIVED_MSG = "com.samsung.mms.RECEIVED_MSG";
	/**
	 * Battery level in percent at or below which the low battery notification goes out.
	 */
	private static final int BATTERY_LOW_LEVEL = 15;

	private Handler mHandler = null;
	private Context mContext = null;

	public DLBroadcastReceiver(Handler handler) {
		mHandler = handler;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "[DLNOTI] onReceive : " + action);
		if (action == null) {
			return;
		}

		if (action.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
			SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
			if (msgs == null || msgs.length == 0) {
				return;
			}
			String phoneNumber = null;
			StringBuilder body = new StringBuilder();
			long time = 0;
			for (SmsMessage sms : msgs) {
				if (sms == null) {
					continue;
				}
				phoneNumber = sms.getOriginatingAddress();
				body.append(sms.getMessageBody());
				time = sms.getTimestampMillis();
			}
			sendMessage(new DLMSGInfoImp(phoneNumber, body.toString(), time));
		} else if (action.equals(ACTION_SAMSUNG_RECEIVED_MSG)) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			DLMSGInfoImp msgInfo = new DLMSGInfoImp(bundle.getString("msg_address"), bundle.getString("msg_body"), bundle.getLong("date"));
			msgInfo.setDLMessage(new DLMessageImpl(msgInfo.getPhoneNumber(), msgInfo.getMessage(), (int) bundle.getLong("msgid"), msgInfo.getTime()));
			if ("mms".equalsIgnoreCase(bundle.getString("msg_type"))) {
				mHandler.obtainMessage(NotificationType.NOTI_MSG_MMS, msgInfo).sendToTarget();
			} else {
				sendMessage(msgInfo);
			}
		} else if (action.equals(DLIntentActionType.ACTION_ALARM_ALERT)) {
			DLAlarmInfoImp alarmInfo = new DLAlarmInfoImp(intent.getIntExtra("_id", -1),
					intent.getLongExtra("alerttime", System.currentTimeMillis()),
					intent.getBooleanExtra("bSnooze", false),
					intent.getStringExtra("name"));
			mHandler.obtainMessage(NotificationType.NOTI_ALARM, alarmInfo).sendToTarget();
		} else if (action.equals(DLIntentActionType.ACTION_SCHEDULE_ALERT)) {
			int eventId = (int) intent.getLongExtra("eventid", intent.getIntExtra("eventid", -1));
			Message msg = mHandler.obtainMessage(NotificationType.NOTI_SCHEDULE);
			msg.arg1 = eventId;
			mHandler.sendMessage(msg);
		} else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			int level = intent.getIntExtra("level", -1);
			int scale = intent.getIntExtra("scale", 100);
			int plugged = intent.getIntExtra("plugged", 0);
			if (level >= 0 && scale > 0 && plugged == 0) {
				int percent = level * 100 / scale;
				if (percent <= BATTERY_LOW_LEVEL) {
					Message msg = mHandler.obtainMessage(NotificationType.NOTI_BATTERY_LOW);
					msg.arg1 = percent;
					mHandler.sendMessage(msg);
				}
			}
		} else if (action.equals("android.media.AUDIO_BECOMING_NOISY")) {
			mHandler.sendEmptyMessage(NotificationType.ACTION_AUDIO_BECOMING_NOISY);
		}
	}

	/**
	 * A text that carries a location share or request goes to the location manager; any other
	 * text is a plain SMS.
	 */
	private void sendMessage(DLMSGInfoImp msgInfo) {
		String body = msgInfo.getMessage();
		if (body != null && (body.contains(LocationDataHandler.LOCATION_CONTENT_SHARE)
				|| body.contains(LocationDataHandler.LOCATION_CONTENT_REQUEST))) {
			mHandler.obtainMessage(NotificationType.NOTI_LOCATION_MSG, msgInfo).sendToTarget();
		} else {
			mHandler.obtainMessage(NotificationType.NOTI_MSG_SMS, msgInfo).sendToTarget();
		}
	}
}
