/*
 * Opens the device's Contacts app: dataActionExecutor ignores its argument, calls launchApp and
 * always returns null.
 */
package com.samsung.vsf.database30;

import android.content.Context;
import android.content.Intent;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

public class CallNativeDataHandler {

    private final String TAG = "CallNativeDataHandler";
    private Context mContext = null;

    public CallNativeDataHandler(Context mContext) {
        this.mContext = mContext;
    }

    public Object dataActionExecutor(Object obj) {
        launchApp();
        return null;

    }

    /*
     * Launch Contacts application
     */
    public void launchApp() {
        // Asks the package manager for the launch intent of the package AppUtility names; when
        // there is none, nothing is started and nothing is logged.
        Intent it = mContext.getPackageManager()
                .getLaunchIntentForPackage(AppUtility.getContactsPackageName());

        if (it != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that may not be an
            // Activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mContext.getPackageManager().queryIntentActivities(it, 0).size() > 0) {
                mContext.startActivity(it);
            }
            else
                SVoiceLog.info(TAG, "Activity not found");
        }

    }

}
