/*
 * Passes each received broadcast to the listener's tTSMuteReceiver callback. The listener is held
 * by a WeakReference, so the receiver does not keep it alive; once it is collected, broadcasts are
 * silently ignored.
 */
package com.sec.android.automotive.drivelink.phone.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass.IPhoneManagerReceivers;

import java.lang.ref.WeakReference;

public class TTSMuteReceiver extends BroadcastReceiver {
	
	private WeakReference<IPhoneManagerReceivers> mListener;
	
	public TTSMuteReceiver(WeakReference<IPhoneManagerReceivers> mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		IPhoneManagerReceivers tempManager = mListener.get();
		if(tempManager != null) {
			tempManager.tTSMuteReceiver(context, intent);
		}
	}
}
