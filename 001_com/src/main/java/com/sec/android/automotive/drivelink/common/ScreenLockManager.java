/*
 * Eagerly created singleton manager whose lifecycle callbacks register and unregister broadcast
 * receivers on the application object. One receiver handles screen on/off and the other handles
 * the camera start and stop actions. onInitialize does no work.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class ScreenLockManager implements IBaseManager {
    private static final String TAG = ScreenLockManager.class.getSimpleName();
    /**
     * Public static instance created at class load; getInstance returns this same object.
     */
    public static final ScreenLockManager Instance = new ScreenLockManager();
    ScreenReceiver mreceiver;
    CameraIntentReceiver mCameraReceiver;

    private ScreenLockManager() {

    }

    public static ScreenLockManager getInstance() {
        Log.d(TAG, "getInstance");
        return Instance;
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onAppStarted() {
        Log.i(TAG, "onAppStarted()");

        IntentFilter cameraIntent = new IntentFilter("com.sec.android.app.camera.ACTION_CAMERA_START");
        cameraIntent.addAction("com.sec.android.app.camera.ACTION_CAMERA_STOP");

        IntentFilter screenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenOn.addAction(Intent.ACTION_SCREEN_OFF);

        // Each call creates new receivers and overwrites the fields, so onAppStopped unregisters
        // only the most recent pair.
        mreceiver = new ScreenReceiver();
        mCameraReceiver = new CameraIntentReceiver();

        DLApplication.getInstance().registerReceiver(mreceiver, screenOn);
        DLApplication.getInstance().registerReceiver(mCameraReceiver, cameraIntent);
    }

    @Override
    public void onAppStopped() {
        try {
            Log.d(TAG, "Application Stopped");
            // The fields are not cleared, so a second stop unregisters again; the resulting
            // exception is caught and only logged.
            if (mreceiver != null) {
                DLApplication.getInstance().unregisterReceiver(mreceiver);
            }
            if (mCameraReceiver != null) {
                DLApplication.getInstance().unregisterReceiver(mCameraReceiver);
            }
        } catch (Exception e) {
            Log.d(TAG, "Application Stopped: Exception:" + e.toString());

        }
    }
}
