/*
 * Shows two numbered navigation bar app slots. Each slot's subtitle is the label of the app that
 * SettingsUtil reports for that slot, or a default string when it reports none. Tapping a slot
 * opens SettingsGNBAppsListActivity with that slot's 1-based index. The subtitles are refreshed in
 * onStart, so a choice made in the list screen is shown when this screen comes back.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsNavigationBarAppsBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsUtil;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsGNBAppsActivity extends Activity {
    /**
     * Log tag made from the class's simple name with a suffix.
     */
    private static final String TAG = SettingsGNBAppsActivity.class.getSimpleName() + "_LOG";
    ActivitySettingsNavigationBarAppsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_navigation_bar_apps);

        binding.header.settingsHeaderViewTitle.setText(R.string.SUBTITLE_NAVIGATION_BAR_APPS);

        binding.gnbApp1.title.setText(getString(R.string.GNB_APP_1));
        binding.gnbApp2.title.setText(getString(R.string.GNB_APP_2));

        binding.gnbApp1.subtitle.setTextColor(getColor(R.color.settings_summary_blue_color));
        binding.gnbApp2.subtitle.setTextColor(getColor(R.color.settings_summary_blue_color));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart rather than onCreate re-reads both slots each time the screen
        // becomes visible again.
        updateGNBAppInfo();
    }

    /**
     * Loop index i maps to slot i + 1, so slots 1 and 2 are queried. A null ApplicationInfo means
     * the slot has no app set, and the subtitle falls back to a fixed string for that slot.
     */
    private void updateGNBAppInfo() {
        PackageManager pm = this.getApplicationContext().getPackageManager();
        float size = 10;
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float fSize = TypedValue.applyDimension(unit, size, metrics);

        for (int i = 0; i < 2; i++) {
            ApplicationInfo appInfo = SettingsUtil.getGNBCustomAppInfo(getApplicationContext(), i + 1);
            if(appInfo == null) {
                if (i == 0) {
                    binding.gnbApp1.subtitle.setText(R.string.DTM_HEADER_GUIDE);
                } else {
                    binding.gnbApp2.subtitle.setText(R.string.IDS_CARMODE_OPT_MUSIC);
                }
            } else {
                if (i == 0) {
                    // The label comes from PackageManager.getApplicationLabel, so it is the
                    // installed app's display name.
                    binding.gnbApp1.subtitle.setText(pm.getApplicationLabel(appInfo));
                } else {
                    binding.gnbApp2.subtitle.setText(pm.getApplicationLabel(appInfo));
                }
            }
        }
    }

    public void onBackBtnPressed(View view) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
    }

    /**
     * Both rows share one case and differ only in the index sent. gnb_app_1 sends 1 and gnb_app_2
     * sends 2, the same 1-based numbering that updateGNBAppInfo passes to getGNBCustomAppInfo.
     */
    public void onRowItemClicked(View view) {
        Log.d(TAG, "onRowItemClicked");
        int id = view.getId();

        switch (id) {
            case (R.id.gnb_app_1):
            case (R.id.gnb_app_2):
                Intent intent = new Intent(this, SettingsGNBAppsListActivity.class);
                intent.putExtra(
                        "SETTINGS_GNB_APP_INDEX_KEY",
                        id == R.id.gnb_app_1 ? 1 : 2);
                startActivity(intent);
                break;
            default:
                Log.w(TAG, "Unhandled click event!");
                break;
        }
    }
}
