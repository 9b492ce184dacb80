package com.sec.android.automotive.drivelink.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Opens the third party app whose home tile was tapped. HomeGridFragment sends the local
 * broadcast THIRD_PARTY_CLICKED_LB with the app's package in EXTRA_PACKAGE_NAME.
 */
public class HomeThridPartyAppClickedReceiver extends BroadcastReceiver {
    private static final String TAG = HomeThridPartyAppClickedReceiver.class.getSimpleName();

    public static final String EXTRA_PACKAGE_NAME = "packageName";

    private HomeActivity mHomeActivity;

    public HomeThridPartyAppClickedReceiver(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        Log.d(TAG, "third party app clicked : " + packageName);
        if (packageName == null) {
            return;
        }
        Intent launchIntent = mHomeActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            mHomeActivity.isThirdpartyClicked = true;
            mHomeActivity.startActivity(launchIntent);
        } else {
            Log.d(TAG, "no launch intent for " + packageName);
        }
    }
}
