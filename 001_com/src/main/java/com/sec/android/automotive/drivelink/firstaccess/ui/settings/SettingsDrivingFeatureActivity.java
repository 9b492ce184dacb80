/*
 * Builds the driving-features settings screen through data binding and keeps it in step with
 * stored settings. onCreate fills each row's title and subtitle from a SettingsMainListModel, and
 * sets the checked state of the two switch rows from the persistence helper. onRowItemClicked
 * dispatches on the clicked view's id: it either flips one of the two stored flags and its switch,
 * or opens a sub-screen. onResume calls makeSubtitle, which rewrites the rows whose text can
 * change while a sub-screen is open.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivityDrivingFeaturesListBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsDrivingFeatureActivity extends AppCompatActivity {
    private static final String TAG = "[SettingsDrivingFeatureActivity]";

    /**
     * Fetched in onCreate. The click handler and makeSubtitle only run after onCreate, so they can
     * use it without a null check.
     */
    private SettingsManager mSettingsManager;

    /**
     * Assigned in onCreate and read by every later method. The nested fields
     * (drivingFeaturesLayout, btAutoCloseLayout, and so on) follow the included layouts.
     */
    ActivityDrivingFeaturesListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();

        final int LAYOUT = R.layout.activity_driving_features_list;
        // Inflates the layout, makes it the content view and returns the binding. Every binding
        // access below depends on this call happening first.
        binding = DataBindingUtil.setContentView(this, LAYOUT);
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        actionBar.setTitle(getString(R.string.driving_features_heading));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow acts like the back key, then sends a usage log.
        binding.toolbar.setNavigationOnClickListener(view -> {
            Log.d(TAG, "back pressed");
            SettingsDrivingFeatureActivity.this.onBackPressed();
            String sASReturn = "Navigate up";
            SALogging.sendSALog("821", 8000, sASReturn);
        });

        // The binding field for this view can be null, so its title is only set when the view
        // exists.
        if(binding.collapsingBar != null) {
            binding.collapsingBar.setTitle(getString(R.string.driving_features_heading));
        }

        // A switch row takes its checked state from model.switchselect, which here is the stored
        // flag. This keeps the switch showing what is persisted.
        SettingsMainListModel model = new SettingsMainListModel(this, getString(R.string.settingsCarBluetooth), 15, mSettingsManager.getPersistenceHelper().isAutoLaunchCloseEnabled(), 1);
        binding.drivingFeaturesLayout.btAutoCloseLayout.autoOpen.title.setText(model.title);
        binding.drivingFeaturesLayout.btAutoCloseLayout.autoOpen.subtitle.setText(model.subtitle);
        binding.drivingFeaturesLayout.btAutoCloseLayout.autoOpen.switchView.setChecked(model.switchselect);

        model = new SettingsMainListModel(this, getString(R.string.settingsCarBluetoothTitle), 40, mSettingsManager.getPersistenceHelper().isAutoCloseEnabled(), 1);
        binding.drivingFeaturesLayout.btAutoCloseLayout.autoClose.title.setText(model.title);
        binding.drivingFeaturesLayout.btAutoCloseLayout.autoClose.subtitle.setText(model.subtitle);
        binding.drivingFeaturesLayout.btAutoCloseLayout.autoClose.switchView.setChecked(model.switchselect);

        // Rows built with false and 3 only copy title and subtitle. No switch state is applied to
        // them.
        model = new SettingsMainListModel(this, getString(R.string.settingsMyCar), 41, false, 3);
        binding.drivingFeaturesLayout.btAutoCloseLayout.myCar.title.setText(model.title);
        binding.drivingFeaturesLayout.btAutoCloseLayout.myCar.subtitle.setText(model.subtitle);

        int textId = R.string.settings_parking_app_heading;
        binding.drivingFeaturesLayout.autoOpenAppsHeader.titleTv.setText(textId);
        // These two rows are built again in makeSubtitle, which runs from onResume after onCreate,
        // so that code gives their final text.
        model = new SettingsMainListModel(this, getString(R.string.settings_auto_open_play_music), 42, false, 3);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.playMusic.title.setText(model.title);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.playMusic.subtitle.setText(model.subtitle);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.playMusic.subtitle.setTextColor(getColor(R.color.iviOrangeColor));
        model = new SettingsMainListModel(this, getString(R.string.settings_auto_open_navigation), 43, false, 3);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.openNavigation.title.setText(model.title);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.openNavigation.subtitle.setText(model.subtitle);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.openNavigation.subtitle.setTextColor(getColor(R.color.iviOrangeColor));

        textId = R.string.settingsParking;
        binding.drivingFeaturesLayout.saveParkingLayout.saveParkingHeader.titleTv.setText(textId);
        // Only the title is set here. The save-parking subtitle is written by makeSubtitle on each
        // resume.
        model = new SettingsMainListModel(this, getString(R.string.settings_save_parking_title), 16, false, 3);
        binding.drivingFeaturesLayout.saveParkingLayout.saveParking.title.setText(model.title);
    }

    /**
     * Ids not matched by any case fall through, and nothing happens.
     */
    public void onRowItemClicked(View view) {
        Log.d(TAG, "onRowItemClicked");
        Intent intent = null;

        switch (view.getId()) {
            case R.id.save_parking: {
                Log.d(TAG, "save_parking");
                intent = new Intent(this, SettingsSaveParkingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.auto_open: {
                Log.d(TAG, "auto_open");
                String sASReturn = "Settings_Status of auto open with bluetooth";
                SALogging.sendSALog("821", 8054, sASReturn);
                // The new value comes from the stored flag, not from the switch. For example,
                // stored true makes the switch unchecked and stores false, so the switch and
                // storage stay the same even if they had drifted apart.
                boolean selvalue = mSettingsManager.getPersistenceHelper().isAutoLaunchCloseEnabled();
                binding.drivingFeaturesLayout.btAutoCloseLayout.autoOpen.switchView.setChecked(!selvalue);
                mSettingsManager.getPersistenceHelper().setAutoLaunchCloseMode(!selvalue);
                break;
            }
            case R.id.auto_close: {
                Log.d(TAG, "auto_close");
                Log.i(TAG, "SETTINGS_WAKE_UP_COMMAND: BixbyVoiceWakeup Installed");
                String sASReturn = "Settings_Status of auto open with bluetooth";
                SALogging.sendSALog("821", 8054, sASReturn);
                boolean selvalue = mSettingsManager.getPersistenceHelper().isAutoCloseEnabled();
                binding.drivingFeaturesLayout.btAutoCloseLayout.autoClose.switchView.setChecked(!selvalue);
                mSettingsManager.getPersistenceHelper().setAutoCloseMode(!selvalue);
                break;
            }
            case R.id.my_car: {
                Log.d(TAG, "my_car");
                String sASReturn = "Settings_Auto open with bluetooth";
                SALogging.sendSALog("818", 8053, sASReturn);
                // Opens the sub-screen for this row. makeSubtitle refreshes this row's text when
                // the user comes back.
                intent = new Intent(this, SettingsAutoOpenWithBTActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.play_music: {
                Log.d(TAG, "play_music");
                intent = new Intent(this, SettingsAutoOpenAppsActivity.class);
                // Music and navigation open the same activity. The only difference is the
                // AutoOpenSelection extra: 1 here, 2 for navigation.
                intent.putExtra("AutoOpenSelection",1);
                startActivity(intent);
                break;
            }
            case R.id.open_navigation: {
                Log.d(TAG, "open_navigation");
                intent = new Intent(this, SettingsAutoOpenAppsActivity.class);
                intent.putExtra("AutoOpenSelection",2);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Runs on first display and again after returning from any sub-screen started above. Either
     * way, the rows it covers show current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        makeSubtitle();
    }

    /**
     * Rebuilds the save-parking subtitle and the play-music, navigation and my-car rows.
     */
    private void makeSubtitle() {
        Log.d(TAG, "makeSubtitle");

        // The subtitle text comes straight from SettingsManager rather than from a
        // SettingsMainListModel.
        String subtitle = mSettingsManager.getAutoSaveParkingModeString();
        binding.drivingFeaturesLayout.saveParkingLayout.saveParking.subtitle.setText(subtitle);
        binding.drivingFeaturesLayout.saveParkingLayout.saveParking.subtitle.setTextColor(getColor(R.color.iviOrangeColor));

        SettingsMainListModel model = new SettingsMainListModel(this, getString(R.string.settings_auto_open_play_music), 42, false, 3);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.playMusic.title.setText(model.title);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.playMusic.subtitle.setText(model.subtitle);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.playMusic.subtitle.setTextColor(getColor(R.color.iviOrangeColor));
        model = new SettingsMainListModel(this, getString(R.string.settings_auto_open_navigation), 43, false, 3);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.openNavigation.title.setText(model.title);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.openNavigation.subtitle.setText(model.subtitle);
        binding.drivingFeaturesLayout.settingsAutoOpenApps.openNavigation.subtitle.setTextColor(getColor(R.color.iviOrangeColor));
        model = new SettingsMainListModel(this, getString(R.string.settingsMyCar), 41, false, 3);
        binding.drivingFeaturesLayout.btAutoCloseLayout.myCar.title.setText(model.title);
        binding.drivingFeaturesLayout.btAutoCloseLayout.myCar.subtitle.setText(model.subtitle);
    }
}
