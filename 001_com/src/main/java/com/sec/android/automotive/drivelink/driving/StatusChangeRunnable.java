/*
 * Carries one listener and one status into a Runnable so the status can be delivered on another
 * thread, such as the UI thread.
 */
package com.sec.android.automotive.drivelink.driving;

import android.util.Log;

class StatusChangeRunnable implements Runnable {
    private IDrivingStatusChange.OnDrivingChangeListener listener;
    private IDrivingStatusChange.MovementStatus status;
    public void setParams(IDrivingStatusChange.OnDrivingChangeListener listener, IDrivingStatusChange.MovementStatus status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        Log.d("[StatusChangeRunnable]", "onChangeStatusRunnable: Notify listener: " + listener);
        if(null != listener) {
            listener.onDriveStatusChanged(status);
            // Clearing the listener makes any later run a no-op, so each instance notifies at most
            // once.
            listener = null;
        }
    }
}
