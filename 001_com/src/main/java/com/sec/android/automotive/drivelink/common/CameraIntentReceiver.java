/*
 * Reacts to camera start and stop broadcasts by updating DLApplication's camera-in-use flag and by
 * hiding or showing the global navigation bar. Both bar actions are skipped while
 * MultiDisplayUtils reports that the app is using the car display.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;

public class CameraIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        android.util.Log.i("CameraIntentReceiver", "onReceive");

        // getAction() is dereferenced directly, so the receiver relies on each delivered intent
        // carrying an action.
        if (intent.getAction().equals("com.sec.android.app.camera.ACTION_CAMERA_START")) {
            android.util.Log.i("CameraIntentReceiver", "CAMERA START received");
            DLApplication.getInstance().setCameraInUse(true);
            // On start, hiding also requires the navigation bar service to be running. The else
            // branch logs the car-display message even when only the service check failed.
            if (!MultiDisplayUtils.getInstance().isAppUsingCarDisplay() && GlobalNavigationBarManager.getInstance().isGNBServiceRunning()) {
                android.util.Log.d("CameraIntentReceiver", "onReceive : GNB service is running and calling GNB stop service ");
                GlobalNavigationBarManager.getInstance().hideGlobalNaviBar();
            } else {
                android.util.Log.i("CameraIntentReceiver", "Using Car HU, ignore GNB hide for Camera start");
            }
        } else if(intent.getAction().equals("com.sec.android.app.camera.ACTION_CAMERA_STOP")) {
            android.util.Log.i("CameraIntentReceiver", "CAMERA STOP received");
            DLApplication.getInstance().setCameraInUse(false);
            // On stop, showing is attempted whenever the car display is not in use, without
            // checking the service state.
            if (!MultiDisplayUtils.getInstance().isAppUsingCarDisplay()) {
                GlobalNavigationBarManager.getInstance().showGlobalNaviBar();
            } else {
                android.util.Log.i("CameraIntentReceiver", "Using Car HU, ignore GNB show for Camera stop");
            }
        }
    }
}
