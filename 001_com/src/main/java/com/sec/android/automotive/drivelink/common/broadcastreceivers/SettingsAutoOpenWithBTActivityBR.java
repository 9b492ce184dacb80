package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class SettingsAutoOpenWithBTActivityBR.
 */
public class SettingsAutoOpenWithBTActivityBR extends BroadcastReceiver {
	
	/** The m instance. */
	private static SettingsAutoOpenWithBTActivityBR mInstance;
	
	/** The m observer. */
	private BroadcastInterface mObserver;
	
	/**
	 * Gets the single instance of SettingsAutoOpenWithBTActivityBR.
	 *
	 * @return single instance of SettingsAutoOpenWithBTActivityBR
	 */
	public static SettingsAutoOpenWithBTActivityBR getInstance(){
		if(mInstance == null){
			synchronized (SettingsAutoOpenWithBTActivityBR.class) {
				// Checked again under the class lock so a thread that blocked here keeps the
				// instance another thread made.
				if(mInstance == null){
					mInstance = new SettingsAutoOpenWithBTActivityBR();
				}
			}
		}
		return mInstance;
	}
	
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// With no observer set the broadcast is logged and dropped; it is not delivered once a
		// listener registers later.
		if (mObserver != null) {
            Log.v("[SettingsAutoOpenWithBTActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[SettingsAutoOpenWithBTActivityBR]",
                    "No Listener registered for broadcast");
        }
	}

	/**
	 * Register broad cast listener.
	 *
	 * @param bi the listener to notify
	 */
	public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[SettingsAutoOpenWithBTActivityBR]", "registerBroadCastListener");
        // One observer at a time: this replaces any earlier one, and a null argument has the same
        // effect as unregistering.
        mObserver = bi;
    }

	/**
	 * Unregister broad cast listener.
	 */
	public void unregisterBroadCastListener() {
        Log.v("[SettingsAutoOpenWithBTActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
