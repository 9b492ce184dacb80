package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IAppsListListener;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IBroadcastReceiverObserver;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The apps of the home screen. Built by HomeAppsListGenerator and built again whenever
 * HomeAppsCacheInstallBroadcastReceiver reports a package change.
 */
public class HomeAppsCache implements IAppsListListener, IBroadcastReceiverObserver {

    private static final String TAG = "[HomeAppsCache]";

    private List<HomeApp> mAllApps = new ArrayList<HomeApp>();

    /**
     * Starts building the list again; until it is done the last list stays.
     */
    public void refresh() {
        new HomeAppsListGenerator(this).execute();
    }

    public synchronized List<HomeApp> getAllApps() {
        return new ArrayList<HomeApp>(mAllApps);
    }

    @Override
    public synchronized void onAppsListPopulated(LinkedHashSet<HomeApp> apps) {
        Log.d(TAG, "onAppsListPopulated " + (apps == null ? 0 : apps.size()));
        mAllApps = apps == null ? new ArrayList<HomeApp>() : new ArrayList<HomeApp>(apps);
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        Log.d(TAG, "onBroadcastReceived " + intent.getAction());
        refresh();
    }
}
