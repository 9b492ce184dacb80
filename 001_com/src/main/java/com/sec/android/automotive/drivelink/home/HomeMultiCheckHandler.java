/*
 * Handles each message by checking whether the home activity is already in multi-window mode. If
 * it is not, the handler checks whether the navigation app is the top activity of any running
 * task. When it finds one, it starts the indicator activity and then opens that navigation
 * activity in zone B of a split screen. isNavigation stores the matched package and class in
 * fields that startMultiWindowNavi reads, so it must run and return true first. The context must
 * be a HomeActivity, because handleMessage casts it.
 */
package com.sec.android.automotive.drivelink.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class HomeMultiCheckHandler extends Handler {

    private static final String TAG = HomeMultiCheckHandler.class.getSimpleName();
    private static boolean isDebug = true;
    /**
     * Set by isNavigation on a match and read by startMultiWindowNavi to build the launch intent.
     */
    String MyNaviPackageName = null;
    String MyNaviClassName = null;

    Context mComtext = null;
    
    public HomeMultiCheckHandler(Context ctx) {
    	mComtext = ctx;
	}

	private SMultiWindowActivity mMultiWindowActivity = null;

    @Override
    public void handleMessage(Message msg) {

        boolean isMultiMode = false; 

        // A new wrapper is built for every message, and the cast throws ClassCastException unless
        // the handler was created with a HomeActivity.
        mMultiWindowActivity = new SMultiWindowActivity((HomeActivity) mComtext);
        if (mMultiWindowActivity != null) {
        	isMultiMode = mMultiWindowActivity.isMultiWindow();
            Debug("handleMessage" , "isMultiwindow =" + mMultiWindowActivity.isMultiWindow());
        }

        // setup multiwindow and navi if navigation is running in background
        if (!isMultiMode && isNavigation()) {
            startMultiWindowWithIndicator(mComtext);
            startMultiWindowNavi(mComtext);
        }

        super.handleMessage(msg);
    }

    boolean isNavigation() {

        boolean rtn = false;

        ActivityManager am = (ActivityManager) mComtext.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            // Only the 100 most recent tasks are checked, so a navigation task beyond that is not
            // found.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);

            if (tasks != null) {

                Debug("isNavigation" , "task size = " + tasks.size());
                for (int i = 0; i < tasks.size(); i++) {
                    String strTopPackage = tasks.get(i).topActivity.getPackageName();
                    Debug("isNavigation" , "task[" + i + "]= " + strTopPackage);
                    // The navigation package name is fetched again on each pass through the loop.
                    // When it is null, no task can match and the method returns false.
                    MyNaviPackageName = MapFactory.newNavigationMap().getNaviPackageName();
                    if(MyNaviPackageName != null) {
                        Debug("isNavigation" ,"MyNavi =" + MyNaviPackageName);
                        // For example, if task 2's top package equals the navigation package, task
                        // 2's top class is saved and the loop stops there, so only the first match
                        // counts.
                        if (strTopPackage != null && strTopPackage.compareTo(MyNaviPackageName) == 0) {
                            MyNaviClassName = tasks.get(i).topActivity.getClassName();
                            rtn = true;
                            break;
                        }
                    }
                }
            }
        }

        return rtn;
    }

    /**
     * Start to set indicator
     * 
     * @param context The context.
     */
    private void startMultiWindowWithIndicator(Context context) {
        Intent intent = new Intent(context, MultiWindowActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this activity start in its own task from whatever context is
        // passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Log.w(TAG, "startMultiWindowWithIndicator");
        context.startActivity(intent);
    }

    private void startMultiWindowNavi(Context context) {
        Intent itMulti = new Intent();
        itMulti.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // Both names come from the last successful isNavigation call. If isNavigation found no
        // match they are still null, or still hold the values from an earlier match.
        itMulti.setClassName(MyNaviPackageName, MyNaviClassName);
        SMultiWindowActivity.makeMultiWindowIntent(itMulti, SMultiWindowActivity.ZONE_B, null);

        Log.w(TAG, "startMultiWindowNavi");
        context.startActivity(itMulti);
    }

    private static void Debug(String sub, String msg) {
        // isDebug is always true, so every call forwards to CommonUtil.Debug with level "i" and
        // this class's tag.
        if (isDebug)
            CommonUtil.Debug("i", TAG, sub, msg);
    }
}
