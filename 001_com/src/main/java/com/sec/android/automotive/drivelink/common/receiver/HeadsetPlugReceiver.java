/*
 * Relays wired headset plug and unplug broadcasts to registered listeners through one process-wide
 * instance. Callers register that instance with a Context through registerReceiver and add
 * HeadsetPlugListener objects. The state extra of each HEADSET_PLUG intent, 0 or 1, becomes
 * onHeadsetPlugChange(false) or onHeadsetPlugChange(true), which the internal fan-out listener
 * passes to every registered listener in insertion order.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.AbstractCollection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HeadsetPlugReceiver extends BroadcastReceiver {
	private static final String TAG = HeadsetPlugReceiver.class.getSimpleName();
	
	private static final String ACTION_HEADSET_PLUG_STATE = "android.intent.action.HEADSET_PLUG";
	
	/**
	 * The only instance; the constructor is private.
	 */
	private static HeadsetPlugReceiver mInstance = new HeadsetPlugReceiver();
	/**
	 * A ConcurrentLinkedQueue, so listeners can be added or removed while a fan-out loop iterates
	 * without a ConcurrentModificationException; a listener added twice is called twice.
	 */
	private AbstractCollection<HeadsetPlugListener> mListenerCollection;
	
	private HeadsetPlugListener mHeadsetPlugListener = new HeadsetPlugListener() {
		
		@Override
		public void onHeadsetPlugChange(boolean isPlugged) {
			for (HeadsetPlugListener eventListener : mListenerCollection) {
				eventListener.onHeadsetPlugChange(isPlugged);
			}
		}
	};

	
	public interface HeadsetPlugListener {
		public void onHeadsetPlugChange(boolean isPlugged);
	}

	private HeadsetPlugReceiver() {
		mListenerCollection = new ConcurrentLinkedQueue<>();
	}

	public static HeadsetPlugReceiver getInstance() {
		return mInstance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		
        if (null != action && !action.isEmpty()) {
            if (action.equals(ACTION_HEADSET_PLUG_STATE)) {
            	updateHeadSetDeviceInfo(context, intent);
            }
        }
	}
	
	public void updateHeadSetDeviceInfo(Context context, Intent intent) {
		// A missing state extra yields -1, which, like any value other than 0 or 1, is only
		// logged.
		int state = intent.getIntExtra("state", -1);
		
		switch (state) {
		case 0:
			Log.d(TAG, "headset unplugged");
			mHeadsetPlugListener.onHeadsetPlugChange(false);
			break;
			
		case 1:
			Log.d(TAG, "headset plugged");
			mHeadsetPlugListener.onHeadsetPlugChange(true);
			break;
			
		default:
			Log.d(TAG, "headset state: " + state);
			break;
		}
	}

	public void registerHeadsetPlugListener(HeadsetPlugListener listener) {
		if (listener != null) {
			mListenerCollection.add(listener);
		}
	}

	public void unregisterHeadsetPlugListener(HeadsetPlugListener listener) {
		if (listener != null) {
			// Removes one matching occurrence, compared with equals; a listener that was never
			// added is ignored.
			mListenerCollection.remove(listener);
		}
	}
	
	public void registerReceiver(Context context) {
		// register headset plug receiver
		IntentFilter filter = new IntentFilter(ACTION_HEADSET_PLUG_STATE);
		context.registerReceiver(this, filter);
	}
	
	/**
	 * Exceptions, such as unregistering an instance that is not registered, are logged and
	 * swallowed.
	 */
	public void unregisterReceiver(Context context) {
		try {
			// unregister headset plug receiver
			context.unregisterReceiver(this);
		} catch (Exception e) {
			Log.e(TAG, "Exception: unregisterReceiver!!");
			e.printStackTrace();
		}
	}
}
