/*
 * Builds the ordered set of apps shown on the home screen on a background thread and hands it to a
 * listener on the main thread. doInBackground calls initializeSupportedAppList, which adds
 * internal, car-mode, VW, navigation and music apps in that order into a LinkedHashSet. The first
 * insertion fixes each app's position, and later duplicates are dropped according to HomeApp
 * equality. onPostExecute then passes the set to the listener if the listener is still reachable.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;
import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.home.ui.HomeAppFactory;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IAppsListListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An AsyncTask generating the Home Apps List
 *
 */
public class HomeAppsListGenerator extends AsyncTask<Void, Void, LinkedHashSet<HomeApp>> {

    private final String TAG = "[HomeAppsListGenerator]";

    /**
     * Held weakly so a pending task does not keep the listener alive; if it has been collected by
     * the time the result arrives, the result is only logged.
     */
    private WeakReference<IAppsListListener> mListener = null;

    public HomeAppsListGenerator(IAppsListListener listener) {
        mListener = new WeakReference<IAppsListListener>(listener);
    }

    @Override
    protected LinkedHashSet<HomeApp> doInBackground(Void... params) {

        // Generate the HomeApp list
        return initializeSupportedAppList();
    }

    @Override
    protected void onPostExecute(LinkedHashSet<HomeApp> resultSupportedAppList) {
        super.onPostExecute(resultSupportedAppList);

        if(mListener != null) {
            IAppsListListener listener = mListener.get();
            if( listener != null ) {
                listener.onAppsListPopulated(resultSupportedAppList);
            } else{
                Log.v(TAG, "No listener for HomeAppsCache generation");
            }
        }
    }

    /**
     * Create supported apps' list
     */
    private LinkedHashSet<HomeApp> initializeSupportedAppList() {
        Log.d(TAG, "initializeSupportedAppList as an AsyncTask");

        Context context = DLApplication.getInstance().getApplicationContext();

        // Insertion order is display order: an app returned by both getInternalApps and
        // getMusicApps, and equal under HomeApp equality, keeps its internal-app position and is
        // not added again.
        LinkedHashSet<HomeApp> mSupportedApps = new LinkedHashSet<HomeApp>();

        /*
         * Load the internal Apps first
         */

        mSupportedApps.addAll(HomeAppFactory.getInternalApps());

        /*
         * Load CarModeApps, using HomeShowCarAppList from Settings
         */

        SettingsCarModeAppManager appManager = SettingsCarModeAppManager.getInstance(context);

        // The car-mode and VW lists are checked for null or emptiness before adding; the
        // navigation and music lists are added directly.
        List<HomeApp> carApps = appManager.getHomeShowCarAppList(false);
        if (carApps != null && carApps.size() > 0) {
            mSupportedApps.addAll(carApps);
        }

        /*
         * Load VW Apps
         */
        List<HomeApp> vwApps = HomeAppFactory.getVWApps();
        if (vwApps != null && vwApps.size() > 0) {
            mSupportedApps.addAll(vwApps);
        }

        /* Add the Navigation category apps */
        mSupportedApps.addAll( HomeAppFactory.getNavigationApps() );

        /* Add the Music category apps */
        mSupportedApps.addAll( HomeAppFactory.getMusicApps() );

        return mSupportedApps;
    }

}
