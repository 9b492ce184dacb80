/*
 * Implements NativeDataHandler for calls: its only work is to launch the app whose package
 * AppUtility.getContactsPackageName returns. The retrieve methods return null, and the save,
 * update and delete methods are empty.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.content.Intent;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.AppUtility;

public class CallNativeDataHandler implements NativeDataHandler {

    private Context mContext = null;
    private final String TAG = CallNativeDataHandler.class.getSimpleName();

    public CallNativeDataHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }

    @Override
    public void saveData() {

    }

    @Override
    public void updateData() {

    }

    @Override
    public void deleteData() {

    }

    /**
     * mData is ignored, and the result is always null.
     */
    @Override
    public Object dataActionExecutor(Object mData) {
        launchApp();
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch work from a Context that is not an Activity. Checking
     * queryIntentActivities first means an intent that no activity can handle is only logged, not
     * started.
     */
    @Override
    public void launchApp() {
        Intent intentDailer = mContext.getPackageManager().
                getLaunchIntentForPackage(AppUtility.getContactsPackageName());
        if(intentDailer!=null)
        {
        intentDailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(mContext.getPackageManager().queryIntentActivities(intentDailer, 0).size() > 0){
            mContext.startActivity(intentDailer);
        } else {
            SVoiceLog.info(TAG, "Activity not found");
        }
        }
    }
}
