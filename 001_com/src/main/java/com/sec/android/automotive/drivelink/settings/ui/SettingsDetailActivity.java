package com.sec.android.automotive.drivelink.settings.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.settings.listener.DrivingStsChangeReceiver;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Settings of the home screen's settings app: the menu of the settings domains; each opens its
 * screen in the sub domain container, and back returns to the menu.
 */
public class SettingsDetailActivity extends BaseActivity {

    private static final String TAG = "[SettingsDetailActivity]";

    private static final int[] DOMAIN_TITLES = {
            R.string.settings_general_management,
            R.string.settings_display,
            R.string.settings_advanced,
            R.string.settings_default_application,
            R.string.settings_smart_alert_title,
            R.string.settings_update_car_mode_title
    };

    private DrivingStsChangeReceiver mDrivingReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_settings_detail);

        ListView domains = (ListView) findViewById(R.id.settings_domain_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int title : DOMAIN_TITLES) {
            adapter.add(getString(title));
        }
        domains.setAdapter(adapter);
        domains.setOnItemClickListener((parent, view, position, id) -> openDomain(position));
    }

    /**
     * While the settings show, moving off blocks the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDrivingReceiver = new DrivingStsChangeReceiver(this);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mDrivingReceiver,
                new IntentFilter("com.samsung.android.driving.intent.action.STATUS_CHANGED"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mDrivingReceiver);
        super.onPause();
    }

    /**
     * Opens the screen of the domain at the menu position.
     */
    public void openDomain(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new SettingsGeneralMgmtFragment();
                break;
            case 1:
                fragment = new SettingsDisplayFragment();
                break;
            case 2:
                fragment = new SettingsAdvancedFragment();
                break;
            case 3:
                fragment = new SettingsDefaultAppsFragment();
                break;
            case 4:
                fragment = new SettingsSmartAlertFragment();
                break;
            default:
                fragment = new SettingsUpdateCarmodeFragment();
                break;
        }
        Log.d(TAG, "openDomain " + position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.subDomainFragmentContaine, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }
}
