package com.sec.android.automotive.drivelink.phone.backend;

import android.os.Handler;
import android.os.Message;

import com.android.internal.telephony.CallManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Registers for the CallManager's call events and hands each one on to the added handlers as a
 * message carrying the event's AsyncResult: 101 phone state changed, 100 disconnect, 102 new
 * ringing connection, 117 supplementary service failed.
 */
public class PhoneCallStateMonitor {
	private static final String TAG = PhoneCallStateMonitor.class.getSimpleName();

	public static final int PHONE_STATE_CHANGED = 101;
	public static final int PHONE_DISCONNECT = 100;
	public static final int PHONE_NEW_RINGING_CONNECTION = 102;
	public static final int SUPP_SERVICE_FAILED = 117;

	private final CallManager mCallManager;
	private final ArrayList<Handler> mListeners = new ArrayList<Handler>();

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.v(TAG, "handleMessage " + msg.what);
			for (Handler listener : mListeners) {
				listener.obtainMessage(msg.what, msg.obj).sendToTarget();
			}
		}
	};

	public PhoneCallStateMonitor(CallManager callManager) {
		mCallManager = callManager;
		registerForNotifications();
	}

	public void addListener(Handler handler) {
		if (handler != null && !mListeners.contains(handler)) {
			mListeners.add(handler);
		}
	}

	public void removeListener(Handler handler) {
		mListeners.remove(handler);
	}

	private void registerForNotifications() {
		mCallManager.registerForPreciseCallStateChanged(mHandler, PHONE_STATE_CHANGED, null);
		mCallManager.registerForDisconnect(mHandler, PHONE_DISCONNECT, null);
		mCallManager.registerForNewRingingConnection(mHandler, PHONE_NEW_RINGING_CONNECTION, null);
		mCallManager.registerForSuppServiceFailed(mHandler, SUPP_SERVICE_FAILED, null);
	}

	public void unregisterForNotifications() {
		mCallManager.unregisterForPreciseCallStateChanged(mHandler);
		mCallManager.unregisterForDisconnect(mHandler);
		mCallManager.unregisterForNewRingingConnection(mHandler);
		mCallManager.unregisterForSuppServiceFailed(mHandler);
		mListeners.clear();
	}
}
