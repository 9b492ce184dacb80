package com.sec.android.automotive.drivelink.common.ui;

import android.app.Activity;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Covers the screen while the vehicle moves; it closes itself once the vehicle stops. Back is
 * not taken while moving.
 */
public class FrameBufferBlockScreen extends Activity implements IDrivingStatusChange.OnDrivingChangeListener {
    private static final String TAG = FrameBufferBlockScreen.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_buffer_block_screen);
        DrivingManager.getInstance().addOnDrivingChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The vehicle may have stopped while this screen was hidden.
        if (DrivingManager.getInstance().getMovementStatus() != IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.d(TAG, "not moving, close the block screen");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        DrivingManager.getInstance().removeOnDrivingChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
        Log.d(TAG, "onDriveStatusChanged " + status);
        if (status != IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (DrivingManager.getInstance().getMovementStatus() != IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            super.onBackPressed();
        }
    }
}
