/*
 * On its broadcast, closes HomeActivity's exit dialog and clears the activity's flag that tracks
 * whether that dialog is showing, keeping the two in step.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class HomeExitDialogRemoveReceiver extends BroadcastReceiver {
    private static final String TAG = HomeExitDialogRemoveReceiver.class.getSimpleName();

    private Context mContext = null;
    private HomeActivity mHomeActivity;

    public HomeExitDialogRemoveReceiver(HomeActivity homeActivity) {
        mContext = DLApplication.getInstance().getApplicationContext();
        mHomeActivity = homeActivity;
    }

	@Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Exit Dialog Remove Broadcast received");
		mHomeActivity.removeExitDialog();
		// Cleared after the removal, so the flag still reads true while the dialog is being
		// removed.
		mHomeActivity.isExitDialogShowing = false;
    }
}
