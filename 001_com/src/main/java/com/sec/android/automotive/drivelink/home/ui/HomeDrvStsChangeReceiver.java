/*
 * Handles vehicle movement-status changes for the home screen. Each change makes HomeActivity
 * refresh its list, so tiles whose clickability depends on movement are redrawn, and then the base
 * receiver handles the change.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;

import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.driving.receiver.DrivingStatusChangedReceiver;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class HomeDrvStsChangeReceiver extends DrivingStatusChangedReceiver {
    private static final String TAG = HomeDrvStsChangeReceiver.class.getSimpleName();

    private Context mContext = null;
    private HomeActivity mHomeActivity;

    public HomeDrvStsChangeReceiver(HomeActivity homeActivity) {
        mContext = DLApplication.getInstance().getApplicationContext();
        mHomeActivity = homeActivity;
    }
    
	@Override
    protected void handlerDrivingStatusChanged(IDrivingStatusChange.MovementStatus status) {

	    Log.d(TAG, "DRIVING_STATE_CHANGE_TAG handlerDrivingStatusChanged"
                + " status: " + status);

        // Called before super, so the home list is refreshed ahead of the base handling.
        mHomeActivity.callNotifyDataSetChange();

        super.handlerDrivingStatusChanged(status);
    }
}
