package com.sec.android.automotive.drivelink.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * A navigation app download changed state: the home app pages are refreshed so a newly installed
 * app gets its tile.
 */
public class HomeNaviAppDownloadReceiver extends BroadcastReceiver {
    private static final String TAG = HomeNaviAppDownloadReceiver.class.getSimpleName();

    private HomeActivity mHomeActivity;

    public HomeNaviAppDownloadReceiver(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "navi app download status : " + intent.getAction());
        mHomeActivity.callNotifyDataSetChange();
    }
}
