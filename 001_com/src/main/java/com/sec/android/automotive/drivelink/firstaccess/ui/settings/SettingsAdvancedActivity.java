/*
 * An Android screen for advanced settings combines two switches with rows that open sub-screens.
 * onCreate binds the layout and reveals the call-reject row only when messaging is enabled. It
 * also fills the auto-open-with-Bluetooth switch and the auto-open-apps and save-parking rows,
 * using SettingsMainListModel mainly for titles. Switch changes are written at once through
 * SettingsManager's persistence helper, and row taps reach onRowItemClicked, which opens
 * sub-screens by view id. onResume re-reads the persisted flags and subtitles, so changes made in
 * those sub-screens show on return.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsAdvancedBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsAdvancedActivity extends Activity {

    /**
     * Set in onCreate before onResume first runs; onResume and makeSubtitle depend on it.
     */
    ActivitySettingsAdvancedBinding binding;

    /**
     * Singleton cached in onCreate; the switch listeners and onResume read and write persisted
     * settings through it.
     */
    private SettingsManager mSettingsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("[SettingsAdvancedActivity]", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        binding = (ActivitySettingsAdvancedBinding) DataBindingUtil.setContentView(this, R.layout.activity_settings_advanced);

        binding.header.settingsHeaderViewTitle.setText(2131690561);
        mSettingsManager = SettingsManager.getInstance();

        // If messaging is disabled the row keeps its layout visibility, but onResume and
        // makeSubtitle still write to its views.
        if (MessageManager.getInstance().isMessagingFeatureEnabled()) {
            SettingsMainListModel callDecline = new SettingsMainListModel(this, this.getString(2131690740), 6, mSettingsManager.getPersistenceHelper().isAutoReplyEnabled(), 1);
            binding.callDeclineLayout.setVisibility(View.VISIBLE);
            binding.callDecline.title.setText(callDecline.title);
            binding.callDecline.switchView.setChecked(mSettingsManager.getPersistenceHelper().isAutoReplyEnabled());
            // Attached after setChecked, so the initial state sets no value and sends no log;
            // later setChecked calls that change the state do fire it.
            binding.callDecline.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d("[SettingsAdvancedActivity]", "onCheckedChanged() called with: buttonView = [" + buttonView + "], isChecked = [" + isChecked + "]");
                    SALogging.sendSALog("818", 8052, "Settings_Status of call reject message");
                    mSettingsManager.setAutoReplySettings(isChecked);
                }
            });
        }

        SettingsMainListModel autoLaunch = new SettingsMainListModel(this, this.getString(2131690576), 15, mSettingsManager.getPersistenceHelper().isAutoLaunchCloseEnabled(), 1);
        binding.autoOpenBtLayout.setVisibility(View.VISIBLE);
        binding.autoOpenBt.title.setText(autoLaunch.title);
        // The switch state is taken from the model's switchselect field rather than read again
        // from the helper.
        binding.autoOpenBt.switchView.setChecked(autoLaunch.switchselect);
        // The subtitle stays hidden; makeSubtitle also clears its text.
        binding.autoOpenBt.subtitle.setVisibility(View.GONE);
        binding.autoOpenBt.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("[SettingsAdvancedActivity]", "onCheckedChanged() called with: buttonView = [" + buttonView + "], isChecked = [" + isChecked + "]");
                SALogging.sendSALog("818", 8054, "Settings_Status of auto open with bluetooth");
                mSettingsManager.getPersistenceHelper().setAutoLaunchCloseMode(isChecked);
            }
        });

        // These two rows have no switch; taps on them go through onRowItemClicked.
        SettingsMainListModel autoOpenApps = new SettingsMainListModel(this, this.getString(2131690579), 39, false, 3);
        binding.autoOpenAppsLayout.setVisibility(View.VISIBLE);
        binding.autoOpenApps.title.setText(autoOpenApps.title);
        binding.autoOpenApps.subtitle.setVisibility(View.VISIBLE);
        binding.autoOpenApps.subtitle.setText(2131690580);

        SettingsMainListModel autoSaveParking = new SettingsMainListModel(this, this.getString(2131690723), 16, false, 3);
        binding.saveParkingLayout.setVisibility(View.VISIBLE);
        binding.saveParking.title.setText(autoSaveParking.title);
    }


    /**
     * Dispatches by view id, and unknown ids are ignored. The auto-open-apps case opens its screen
     * without sending an analytics event, unlike the other cases.
     */
    public void onRowItemClicked(View v) {
        Log.d("[SettingsAdvancedActivity]", "onRowItemClicked() called with: v = [" + v + "]");
        switch (v.getId()) {
            case 2131296367: {
                Intent intent = new Intent(this, SettingsAutoOpenAppsActivity.class);
                this.startActivity(intent);
                break;
            }
            case 2131296370: {
                SALogging.sendSALog("818", 8053, "Settings_Auto open with bluetooth");
                Intent intent = new Intent(this, SettingsAutoOpenWithBTActivity.class);
                this.startActivity(intent);
                break;
            }
            case 2131297332: {
                SALogging.sendSALog("818", 8055, "Settings_Custom setting");
                Intent intent = new Intent(this, SettingsSaveParkingActivity.class);
                this.startActivity(intent);
                break;
            }
            case 2131296449: {
                SALogging.sendSALog("818", 8051, "Settings_Call reject message");
                Intent intent = new Intent(this, CallRejectMsgActivity.class);

                this.startActivity(intent);
                break;

            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("[SettingsAdvancedActivity]", "onResume() called");
        SALogging.sendSAViewLog("818", "Advanced");
        // Re-syncs both switches with persisted values. If a value changed elsewhere, setChecked
        // fires the listener, which writes the same value back and sends its analytics event.
        binding.callDecline.switchView.setChecked(mSettingsManager.getPersistenceHelper().isAutoReplyEnabled());
        binding.autoOpenBt.switchView.setChecked(mSettingsManager.getPersistenceHelper().isAutoLaunchCloseEnabled());
        makeSubtitle();
    }

    private void makeSubtitle() {
        Log.d("[SettingsAdvancedActivity]", "makeSubtitle");
        // The call-reject and save-parking subtitles show their current settings in the same
        // colour; the Bluetooth subtitle is cleared.
        binding.callDecline.subtitle.setText(mSettingsManager.getAutoReplyText());
        binding.callDecline.subtitle.setTextColor(this.getColor(2131099780));
        binding.autoOpenBt.subtitle.setText("");
        binding.saveParking.subtitle.setText(mSettingsManager.getAutoSaveParkingModeString());
        binding.saveParking.subtitle.setTextColor(this.getColor(2131099780));
    }

    public void onBackBtnPressed(View v) {
        Log.d("[SettingsAdvancedActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("818", 8000, "Navigate up");
    }
}
