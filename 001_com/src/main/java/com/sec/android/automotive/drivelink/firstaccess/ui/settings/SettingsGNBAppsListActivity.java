/*
 * Hosts the GNB apps list screen. onCreate inflates the layout and swaps a new
 * SettingsGNBAppsListFragment into the gnb_app_list_fragment container. onBackBtnPressed, which
 * takes a View, returns to the previous screen.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsGNBAppsListActivity extends FragmentActivity {
    private static final String TAG = SettingsGNBAppsListActivity.class.getSimpleName()+ "_LOG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, " Inside onCreate ");
        setContentView(R.layout.activity_settings_gnb_list_apps);

        SettingsGNBAppsListFragment settingsGnbAppsListFragment = new SettingsGNBAppsListFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Needs setContentView first, because the container id must exist in the inflated layout.
        // replace drops any fragment already in that container.
        transaction.replace(R.id.gnb_app_list_fragment, settingsGnbAppsListFragment);
        transaction.commit();

    }
    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
    }
}
