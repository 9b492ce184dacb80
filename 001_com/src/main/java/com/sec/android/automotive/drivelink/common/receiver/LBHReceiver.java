/*
 * Receives broadcasts and does nothing with them; onReceive is empty.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LBHReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
