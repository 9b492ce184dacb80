package com.sec.android.automotive.drivelink.driving.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Receives the local "com.samsung.android.driving.intent.action.STATUS_CHANGED" broadcast of
 * DrivingManager and hands its DRIVING_STATUS (0 unknown, 1 moving, 2 stopped) on as a
 * MovementStatus.
 */
public class DrivingStatusChangedReceiver extends BroadcastReceiver {

    private static final String TAG = DrivingStatusChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        int value = intent.getIntExtra("DRIVING_STATUS", IDrivingStatusChange.MovementStatus.STATUS_UNKNOWN.getIntValue());
        IDrivingStatusChange.MovementStatus status = IDrivingStatusChange.MovementStatus.STATUS_UNKNOWN;
        for (IDrivingStatusChange.MovementStatus movementStatus : IDrivingStatusChange.MovementStatus.values()) {
            if (movementStatus.getIntValue() == value) {
                status = movementStatus;
            }
        }
        handlerDrivingStatusChanged(status);
    }

    protected void handlerDrivingStatusChanged(IDrivingStatusChange.MovementStatus status) {
        Log.d(TAG, "handlerDrivingStatusChanged: " + status);
    }
}
