package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.update.interfaces.ICheckUpdateObserver;
import com.sec.android.automotive.drivelink.update.utils.Utils;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Asks the app store whether a newer car mode is out, when car mode starts and when the About
 * screen asks. The answer goes out as the local broadcast "message" with "result" = "success" (an
 * update is out) or "fail"; the About screen keeps it in the "mypref" preference
 * "isUpdateAvailable".
 */
public class CarmodeUpdateCheck implements IBaseManager {

    private static final String TAG = "CarmodeUpdateCheck";

    private static CarmodeUpdateCheck mInstance = null;

    private CarmodeUpdateCheck() {
    }

    public static synchronized CarmodeUpdateCheck getInstance() {
        if (mInstance == null) {
            mInstance = new CarmodeUpdateCheck();
        }
        return mInstance;
    }

    @Override
    public void onInitialize() {
        Log.d(TAG, "onInitialize");
    }

    @Override
    public void onAppStarted() {
        Log.d(TAG, "onAppStarted");
        new StubCheckUpdateTask().execute();
    }

    @Override
    public void onAppStopped() {
        Log.d(TAG, "onAppStopped");
    }

    /** Whether the last check found an update. */
    public boolean getAvailableUpdateStatus() {
        return getContext().getSharedPreferences("mypref", 0).getBoolean("isUpdateAvailable", false);
    }

    private static Context getContext() {
        return DLApplication.getInstance().getApplicationContext();
    }

    /** One check against the app store, answered by the "message" broadcast. */
    public class StubCheckUpdateTask extends AsyncTask<Void, Void, ICheckUpdateObserver.UpdateObservationResult> {

        @Override
        protected ICheckUpdateObserver.UpdateObservationResult doInBackground(Void... params) {
            Context context = getContext();
            return Utils.isCheckUpdateVersion(context, context.getPackageName());
        }

        @Override
        protected void onPostExecute(ICheckUpdateObserver.UpdateObservationResult result) {
            Log.d(TAG, "update check : " + result);
            Intent intent = new Intent("message");
            intent.putExtra("result",
                    result == ICheckUpdateObserver.UpdateObservationResult.UPDATE_FOUND ? "success" : "fail");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}
