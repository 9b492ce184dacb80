package com.sec.android.automotive.drivelink.home.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.StatusBarFragmentBR;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Feeds car mode's own status bar while car mode runs: StatusBarFragmentBR gets the time, battery,
 * Bluetooth and airplane mode broadcasts and passes them to the status bar on screen.
 */
public class StatusBarUtils implements IBaseManager {

    private static final String TAG = StatusBarUtils.class.getSimpleName();

    private static StatusBarUtils mInstance = null;

    private boolean mRegistered = false;

    private StatusBarUtils() {
    }

    public static synchronized StatusBarUtils getInstance() {
        if (mInstance == null) {
            mInstance = new StatusBarUtils();
        }
        return mInstance;
    }

    @Override
    public void onInitialize() {
        Log.d(TAG, "onInitialize");
    }

    @Override
    public synchronized void onAppStarted() {
        Log.d(TAG, "onAppStarted");
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(StatusBarFragmentBR.getInstance(), filter);
        mRegistered = true;
    }

    @Override
    public synchronized void onAppStopped() {
        Log.d(TAG, "onAppStopped");
        if (mRegistered) {
            getContext().unregisterReceiver(StatusBarFragmentBR.getInstance());
            mRegistered = false;
        }
    }

    private static Context getContext() {
        return DLApplication.getInstance().getApplicationContext();
    }
}
