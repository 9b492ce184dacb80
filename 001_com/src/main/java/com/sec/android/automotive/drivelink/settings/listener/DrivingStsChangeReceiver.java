/*
 * Reacts to vehicle movement changes passed in by the base driving-status receiver. When the
 * status becomes in-movement, it launches the FrameBufferBlockScreen activity through the context
 * given at construction. A stopped status, or any other status, is only logged. In every case the
 * base class handler runs last.
 */
package com.sec.android.automotive.drivelink.settings.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.ui.FrameBufferBlockScreen;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.driving.receiver.DrivingStatusChangedReceiver;

public class DrivingStsChangeReceiver extends DrivingStatusChangedReceiver {

    private Context mContext;

    public DrivingStsChangeReceiver(Context context) {
        mContext = context ;
    }
    @Override
    protected void handlerDrivingStatusChanged(IDrivingStatusChange.MovementStatus status) {
        final String TAG = DrivingStsChangeReceiver.class.getSimpleName() ;
        Log.v(TAG, "DRIVING_STATE_CHANGE handlerDrivingStatusChanged status: " + status);

        if(status == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.d(TAG, "Driving State Changed -> STATUS_IN_MOVEMENT");
            // Block the screen while the vehicle is moving
            Intent it = new Intent(mContext, FrameBufferBlockScreen.class);
            mContext.startActivity(it);
        } else if(status == IDrivingStatusChange.MovementStatus.STATUS_STOPPED){
            Log.d(TAG, "Driving State Changed -> STATUS_STOPPED");
        } else {
            Log.d(TAG, "Driving State Changed -> UNKNOWN");
        }

        // This runs after the local handling, so the block screen has already been requested
        // before the base receiver processes the same status.
        super.handlerDrivingStatusChanged(status);
    }

}
