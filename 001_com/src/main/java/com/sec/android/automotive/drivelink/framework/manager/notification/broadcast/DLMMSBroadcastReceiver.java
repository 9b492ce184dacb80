package com.sec.android.automotive.drivelink.framework.manager.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sec.android.automotive.drivelink.framework.manager.notification.NotificationType;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Receives the WAP push of an incoming MMS and posts it with its sender to the notification
 * manager's handler.
 */
public class DLMMSBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "DLMMSBroadcastReceiver";
	/**
	 * The From header of an MMS notification PDU, and the token that says an address follows.
	 */
	private static final int PDU_HEADER_FROM = 0x89;
	private static final int PDU_ADDRESS_PRESENT = 0x80;

	private Handler mHandler = null;
	private Context mContext = null;

	public DLMMSBroadcastReceiver(Handler handler) {
		mHandler = handler;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "[DLNOTI] onReceive : " + intent.getAction());
		String phoneNumber = getSender(intent.getByteArrayExtra("data"));
		DLMSGInfoImp msgInfo = new DLMSGInfoImp(phoneNumber, "", System.currentTimeMillis());
		mHandler.obtainMessage(NotificationType.NOTI_MSG_MMS, msgInfo).sendToTarget();
	}

	/**
	 * Reads the From header of the notification PDU: a value length, the address-present token
	 * and a text ending in 0, such as "+491701234567/TYPE=PLMN". Returns the number without its
	 * type suffix, or null when the PDU has no sender.
	 */
	private static String getSender(byte[] pdu) {
		if (pdu == null) {
			return null;
		}
		for (int i = 0; i + 2 < pdu.length; i++) {
			if ((pdu[i] & 0xFF) == PDU_HEADER_FROM && (pdu[i + 2] & 0xFF) == PDU_ADDRESS_PRESENT) {
				int start = i + 3;
				int end = start;
				while (end < pdu.length && pdu[end] != 0) {
					end++;
				}
				String address = new String(pdu, start, end - start);
				int type = address.indexOf("/TYPE=");
				return (type >= 0) ? address.substring(0, type) : address;
			}
		}
		return null;
	}
}
