/*
 * Keeps one shared list of running apps and mirrors changes into a layout listener when one is
 * registered. register appends the app and asks the listener to add its widget. unregister removes
 * the app, asks the listener to remove the widget, then clears the app's cached widget. Apps
 * registered while no listener is set reach the layout only through getRunningAppsList. destroy
 * empties the list and drops the instance, so the next getInstance builds a fresh manager.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class RunningAppsManager {
    private static final String TAG = RunningAppsManager.class.getSimpleName();
    private static RunningAppsManager mInstance = null;
    private ArrayList<IRunningApps> runningAppsList;
    private IModifyLayoutListener iModifyLayoutListener = null;

    private RunningAppsManager() {
        Log.v(TAG, "RunningAppsManager()");
        this.runningAppsList = new ArrayList<>();
    }

    public static synchronized RunningAppsManager getInstance() {
        RunningAppsManager runningAppsManager;
        synchronized (RunningAppsManager.class) {
            Log.v(TAG, "getInstance()");
            if (mInstance == null) {
                mInstance = new RunningAppsManager();
            }
            runningAppsManager = mInstance;
        }
        return runningAppsManager;
    }

    public void register(IRunningApps iObservableForRunningApps) {
        Log.v(TAG, "register() :" + iObservableForRunningApps.toString());
        this.runningAppsList.add(iObservableForRunningApps);
        if (this.iModifyLayoutListener != null) {
            this.iModifyLayoutListener.addView(iObservableForRunningApps.getWidget());
        }
    }

    public void unregister(IRunningApps iObservableForRunningApps) {
        Log.v(TAG, "unregister() : " + iObservableForRunningApps.toString());
        this.runningAppsList.remove(iObservableForRunningApps);
        if (this.iModifyLayoutListener != null) {
            this.iModifyLayoutListener.removeView(iObservableForRunningApps.getWidget());
        }
        // Runs after removeView so the listener gets the same widget that was added; invalidating
        // first would make getWidget build a new one.
        iObservableForRunningApps.inValidate();
    }

    public void updateViewsForKnob() {
        Log.v(TAG, "updateViewsForKnob()");
        if (this.iModifyLayoutListener != null) {
            this.iModifyLayoutListener.updateViewsForKnobFocus();
        }
    }

    public void registerModifyLayoutListener(IModifyLayoutListener listener) {
        Log.v(TAG, "registerModifyLayoutListener()");
        this.iModifyLayoutListener = listener;
    }

    public void unregisterModifyLayoutListener() {
        Log.v(TAG, "unregisterModifyLayoutListener()");
        this.iModifyLayoutListener = null;
    }

    /**
     * Returns the live list, not a copy; after destroy this is null.
     */
    public ArrayList<IRunningApps> getRunningAppsList() {
        return this.runningAppsList;
    }

    /**
     * Collects matches first and removes them afterwards, since removing from the list while
     * iterating it would throw a concurrent modification error. The listener is not told, and the
     * apps keep their cached widgets.
     */
    public void removeNavigationApps() {
        Log.v(TAG, "removeNavigationApps()");
        ArrayList<IRunningApps> naviApps = new ArrayList<>();
        Iterator<IRunningApps> it = this.runningAppsList.iterator();
        while (it.hasNext()) {
            IRunningApps app = it.next();
            if (app instanceof NavigationRunningApp) {
                naviApps.add(app);
            }
        }
        Iterator<IRunningApps> it2 = naviApps.iterator();
        while (it2.hasNext()) {
            this.runningAppsList.remove(it2.next());
        }
    }

    public void destroy() {
        Log.v(TAG, "destroy()");
        if (this.runningAppsList != null) {
            this.runningAppsList.clear();
            this.runningAppsList = null;
        }
        if (this.iModifyLayoutListener != null) {
            this.iModifyLayoutListener = null;
        }
        mInstance = null;
    }
}
