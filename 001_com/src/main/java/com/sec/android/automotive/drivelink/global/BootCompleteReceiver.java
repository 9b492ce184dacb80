/*
 * On boot completion, restores a notification through FMCNotificationBuilder. It then turns car
 * mode off through InitUtil unless the app's package is the base of one of the running tasks it
 * checks.
 */
package com.sec.android.automotive.drivelink.global;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationBuilder;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

/**
 *  The boot complete receiver is used to
 *  -- restore the notification after reboot
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    private static final String TAG = BootCompleteReceiver.class.getSimpleName();
    /**
     * Assigned in onReceive before isCarmodeRunning reads it.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent arg1) {
        Log.d(TAG, "boot complete");

        // handle the notification restore
        FMCNotificationBuilder.restoreNotificationAfterReboot(context);

        // handle the carmode update
        mContext = context;
        // mContext has been assigned just above, which isCarmodeRunning depends on.
        if(!isCarmodeRunning())
            InitUtil.setCarModeOff();
    }

    // handle the car mode update when device reboot.
    private boolean isCarmodeRunning(){
        android.util.Log.e(TAG, "isCarmodeRunning");
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 20 tasks; the first task whose base activity belongs to the app's package
        // ends the loop with true.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(20);
        for(int i=0;i < runningTasks.size(); i++) {
            // For example, if the third of five tasks matches, true is returned without checking
            // the last two. An empty list returns false.
            if (runningTasks.get(i).baseActivity.getPackageName().equals("com.sec.android.automotive.drivelink")) {
                android.util.Log.e(TAG, "Carmode is in foreground");
                return true;
            }
        }
        android.util.Log.e(TAG, "Carmode is not running");
        return false;
    }
}
