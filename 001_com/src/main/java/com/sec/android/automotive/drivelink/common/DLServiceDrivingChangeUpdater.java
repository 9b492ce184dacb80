package com.sec.android.automotive.drivelink.common;

import android.os.Handler;
import android.os.Looper;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Tells the screens that DLServiceManager has new driving status (start and stop requests, car speed changes). The screens then read the new data from
 * DLServiceManager. Listeners are called on the main thread.
 */
public class DLServiceDrivingChangeUpdater {

    private static final String TAG = "DLServiceDrivingChangeUpdater";

    private static DLServiceDrivingChangeUpdater mInstance = null;

    public enum DRVSTATUS {
        STATUS_REQUEST_START_DRIVING,
        STATUS_REQUEST_STOP_DRIVING,
        STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE
    }

    public interface DrivingChangeListener {
        void onDriveStatusChanged(DRVSTATUS type);
    }

    private final ArrayList<DrivingChangeListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DLServiceDrivingChangeUpdater getInstance() {
        if (mInstance == null) {
            mInstance = new DLServiceDrivingChangeUpdater();
        }
        return mInstance;
    }

    public synchronized void addDrivingChangeListener(DrivingChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeDrivingChangeListener(DrivingChangeListener listener) {
        mListeners.remove(listener);
    }

    public void onChangeStatus(final DRVSTATUS type) {
        Log.d(TAG, "onChangeStatus : " + type);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onChangeStatus(type);
                }
            });
            return;
        }
        ArrayList<DrivingChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (DrivingChangeListener listener : listeners) {
            listener.onDriveStatusChanged(type);
        }
    }
}
