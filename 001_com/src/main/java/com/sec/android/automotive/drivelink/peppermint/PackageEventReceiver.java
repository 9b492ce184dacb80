/*
 * Listens for package broadcasts. Only when this app's own package has been replaced by an update
 * does it notify the Ppmt SDK through appUpdated; every other action is ignored.
 */
package com.sec.android.automotive.drivelink.peppermint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.ppmt.Ppmt;
import com.sec.android.automotive.drivelink.utils.Log;

public class PackageEventReceiver extends BroadcastReceiver {

    private static final String TAG = PackageEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            Log.d(TAG, "Intent ACTION_MY_PACKAGE_REPLACED: Notify appUpdated");
            Ppmt.appUpdated(context);
        }
    }

}
