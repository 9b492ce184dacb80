/*
 * Runs a command in two phases: execute calls process and then posts this same object to a Handler
 * on the main looper, whose run calls response and then postprocess on the main thread. Both
 * phases happen only while the DriveLinkServiceProvider reports isInitialized. run then drops the
 * provider reference, so each instance serves a single execute.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.os.Handler;
import android.os.Looper;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.common.pattern.Command;
import com.sec.android.automotive.drivelink.utils.Log;

public abstract class Request implements Command, Runnable {
    private static final String TAG = "Framework-Request";
    private DriveLinkServiceProvider mDriveLinkServiceProvider = null;

    /**
     * Static, so every Request subclass shares this one Handler bound to the main looper, and
     * listeners are always called on the main thread.
     */
    protected static Handler mCallbackHandler = new Handler(Looper.getMainLooper());

    public Request(final DriveLinkServiceProvider s) {
        mDriveLinkServiceProvider = s;
    }

    protected DriveLinkServiceProvider getDriveLinkServiceProvider() {
        return mDriveLinkServiceProvider;
    }

    @Override
    public void execute() {
        long startTime = System.currentTimeMillis();
        Log.d(TAG, getClassName() + " => start time : " + startTime);

        if (mDriveLinkServiceProvider.isInitialized()) {
            process();

            // Times process alone; for example, a start of 1000 and an end of 1250 logs 250 ms.
            long executeTime = System.currentTimeMillis() - startTime;
            Log.d(TAG, getClassName() + " => execute time : " + executeTime);

            mCallbackHandler.post(this);
        }
    }

    @Override
    public void run() {
        // Checked again because the provider may stop being initialized between the post and this
        // run; in that case response and postprocess are skipped and the fields keep their values.
        if (mDriveLinkServiceProvider.isInitialized()) {
            response();

            postprocess();
            // clear member variables
            mDriveLinkServiceProvider = null;
        }
    }

    protected abstract void process();

    protected abstract void response();

    protected abstract void postprocess();

    protected abstract String getClassName();

}
