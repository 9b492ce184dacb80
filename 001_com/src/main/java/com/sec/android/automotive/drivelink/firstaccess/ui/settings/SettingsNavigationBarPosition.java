/*
 * Lets the user choose the side for the global navigation bar and shows which apps fill its two
 * custom slots. The chosen side is loaded from the "gnb_user_pref_pos" preference, and every
 * choice, including the first one applied on open, goes through setNavBarPos. That method updates
 * the radio pair and preview image, then setGlobalNavPosition passes the index to SettingsManager,
 * relays out the window, sends a local broadcast and saves the preference. updateGNBAppInfo runs
 * on every onStart, so slot labels refresh after returning from the app picker.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsNavigationBarPositionBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsUtil;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsNavigationBarPosition extends Activity {
    private static final String TAG = "[SettingsNavigationBarPosition]";

    /**
     * Last position applied; 0 means the first option row, and any other value is treated as the
     * second.
     */
    private int selectedIndex;
    /**
     * Read once in onCreate and used only for the first application of the position.
     */
    private int sharedPrefValue;
    private String[] menuTitles;
    private SettingsManager mSettingsManager;

    ActivitySettingsNavigationBarPositionBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_navigation_bar_position);

        binding.header.settingsHeaderViewTitle.setText(R.string.settings_navigation_bar_top);

        // The summary shows only when a stored notch height is above 0; a missing key falls back
        // to 0 and hides it.
        if (CommonSharedPreferences.getInstance().getValue("notch_height",0) > 0) {
            Log.d(TAG,"if Notch display then show NavBarPosition Summary");
            binding.settingsNavBarPosTextViewSummary.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG,"Default not to show NavBarPosition Summary");
            binding.settingsNavBarPosTextViewSummary.setVisibility(View.GONE);
        }

        binding.gnbApp1.title.setText(getString(R.string.edge_panel_first_apps_text));
        binding.gnbApp2.title.setText(getString(R.string.edge_panel_second_apps_text));
        binding.gnbApp1.subtitle.setTextColor(getColor(R.color.car_1p_black));
        binding.gnbApp2.subtitle.setTextColor(getColor(R.color.car_1p_black));

        // Defaults to 0, the first option, when nothing is stored yet.
        sharedPrefValue = CommonSharedPreferences.getInstance().getValue("gnb_user_pref_pos", 0);
        // Entries 0 and 1 are read below, so the array must hold at least two items.
        menuTitles = getResources().getStringArray(R.array.gnb_pos_array);
        selectedIndex = sharedPrefValue;

        binding.navleft.title.setText(menuTitles[0]);
        binding.navright.title.setText(menuTitles[1]);

        binding.navleft.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SALogging.sendSALog("817",
                        8109,
                        "Settings_GNB_left");
                setNavBarPos(0);
            }
        });

        binding.navright.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SALogging.sendSALog("817",
                        8110,
                        "Settings_GNB_right");
                setNavBarPos(1);
            }
        });

        // Posted instead of called directly so it runs after onCreate returns;
        // setGlobalNavPosition updates the window's layout, which needs the decor view in place.
        // Opening the screen therefore saves and broadcasts the stored position again.
        new Handler().post(()->{
            setNavBarPos(sharedPrefValue);
        });

        binding.gnbAppsCardview.setVisibility(View.VISIBLE);
        binding.settingsNavBarAppsTextViewTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart()");
        super.onStart();
        updateGNBAppInfo();
    }

    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("817",
                8000,
                "Navigate up");
    }

    /**
     * onBackBtnPressed calls super.onBackPressed directly, skipping this override, so each back
     * path sends exactly one log.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SALogging.sendSALog("817",
                8000,
                "Navigate up");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("817", "Navigation bar posion");
    }

    /**
     * Both slot rows open the app picker with a 1-based slot number (1 or 2) in the extra; any
     * other id only logs a warning.
     */
    public void onRowItemClicked(View v) {
        Log.d(TAG, "onRowItemClicked");

        switch (v.getId()) {
            case R.id.gnb_app_1:
            case R.id.gnb_app_2:
                Intent intent = new Intent(this, SettingsGNBAppsListActivity.class);
                int index = v.getId() == R.id.gnb_app_1? 1 : 2;
                intent.putExtra("SETTINGS_GNB_APP_INDEX_KEY", index);
                startActivity(intent);
                break;

            default:
                Log.w(TAG, "Unhandled click event!");
        }
    }



    /**
     * For slots 1 and 2 the label comes from the custom app info if any. Without it the stored
     * package name decides: "NONE" shows the no-apps text, and anything else shows a fixed default
     * (shortcut for slot 1, music for slot 2).
     */
    private void updateGNBAppInfo() {
        ApplicationInfo m_info = null;
        PackageManager pm = getApplicationContext().getPackageManager();
        float br = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < 2; i++) {
            m_info = SettingsUtil.getGNBCustomAppInfo(getApplicationContext(), (i+1));
            if (m_info == null) {
                String gnname = (SettingsManager.getInstance().getGNBAppPackageName(i+1));
                if (i == 0) {
                    if ("NONE".equals(gnname)) {
                        binding.gnbApp1.subtitle.setText(R.string.settings_gnbar_no_apps);
                    } else {
                        binding.gnbApp1.subtitle.setText(R.string.shortcut);
                    }
                } else {
                    if ("NONE".equals(gnname)) {
                        binding.gnbApp2.subtitle.setText(R.string.settings_gnbar_no_apps);
                    } else {
                        binding.gnbApp2.subtitle.setText(R.string.music);
                    }
                }
            } else {
                if (i == 0) {
                    binding.gnbApp1.subtitle.setText(pm.getApplicationLabel(m_info));
                } else {
                    binding.gnbApp2.subtitle.setText(pm.getApplicationLabel(m_info));
                }
            }
        }
    }

    /**
     * Index 0 checks the first radio and clears the second; any other value does the reverse. The
     * preview image depends on both the index and the lite flag.
     */
    private void setNavBarPos(int index) {
        if (index == 0) {
            binding.navleft.radioButton.setChecked(true);
            binding.navright.radioButton.setChecked(false);
            if (CarmodeLiteUtils.isLiteVersionSupported()) {
                binding.settingsGnbPositionImageView.setImageResource(R.drawable.smartthings_carmode_preferences_quicklink_rightbar_img);
            } else {
                binding.settingsGnbPositionImageView.setImageResource(R.drawable.smartthings_carmode_preferences_right_about_img);
            }
        } else {
            binding.navright.radioButton.setChecked(true);
            binding.navleft.radioButton.setChecked(false);
            if (CarmodeLiteUtils.isLiteVersionSupported()) {
                binding.settingsGnbPositionImageView.setImageResource(R.drawable.smartthings_carmode_preferences_quicklink_leftbar_img);
            } else {
                binding.settingsGnbPositionImageView.setImageResource(R.drawable.smartthings_carmode_preferences_left_about_img);
            }
        }
        selectedIndex = index;
        setGlobalNavPosition();
    }

    /**
     * The manager is updated first so the log line reads back the new value; the window is relaid
     * out, other screens are told through a local broadcast, and the preference is saved last,
     * which is what onCreate reads the next time the screen opens.
     */
    private void setGlobalNavPosition() {
        SettingsManager.getInstance().setGlobalBarPosition(selectedIndex);
        Log.d(TAG,"globar bar pos set to" + SettingsManager.getInstance().getGlobalBarPosition());

        FAUtils.getInstance().logCountSettings(FAUtils.FragmentIDs.GLOBAL_NAVI_SETTINGS, selectedIndex);

        getWindowManager().updateViewLayout(getWindow().getDecorView(), getWindow().getAttributes());

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("GlobalBarPositionChanged"));

        CommonSharedPreferences.getInstance().put("gnb_user_pref_pos", selectedIndex);
    }


}
