/*
 * Builds the car mode settings screen from a data-bound layout. onCreate fills each row's title,
 * subtitle and switch from the SettingsManager singleton and its persistence helper, and wires
 * switches that write changes straight back to storage. onRowItemClicked receives the clicked row
 * view; most rows send an analytics event and open a detail activity, while the marketing row
 * flips its stored flag in place. onResume re-reads the values that detail screens can change
 * (call blocking, wake-up, weather terms, language, units) so the rows are current on return. On
 * lite builds the wake-up and voice guide rows are hidden, and every method that touches the
 * wake-up switch checks the same lite flag first.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsMainListBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;
import com.sec.android.automotive.drivelink.firstaccess.utils.AnimationUtils;
import com.sec.android.automotive.drivelink.firstaccess.utils.SettingsMainListUtil;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;

public class SettingsMainListActivity extends AppCompatActivity {
    private static final String TAG = "[SettingsMainListActivity]";

    /**
     * Set in onCreate and fetched again in setUnitSubtitle; every row value is read through this
     * singleton.
     */
    private SettingsManager mSettingsManager;

    /**
     * Created by setContentView in onCreate; each method here reaches rows through it, so none of
     * them can run before onCreate.
     */
    ActivitySettingsMainListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_main_list);

        binding.header.settingsHeaderViewTitle.setText(R.string.carmode_title_settings);

        SettingsMainListModel vo;

        // Shows the loading view when the screen opens; the observer below hides it again.
        AnimationUtils.animateView(binding.pbLoading,View.VISIBLE,0.4f,200);

        // Hide the loading indicator once car mode initialization is done
        InitCarmode.getInstance().getLiveState().observe(this,state -> {
            Log.i(TAG,"liveInitStateData >> data changed");
            // The observer runs on every change of the live state, but only init state 3 hides the
            // indicator; any other state leaves it showing. Passing this as owner ties the
            // observation to the activity's lifecycle.
            if(InitCarmode.getInstance().getInitState() == 3){
                AnimationUtils.animateView(binding.pbLoading,View.GONE,0.0f,200);
            }
        });

        // Only vo.title is read from this model; the row gets a fixed subtitle and its switch is
        // hidden, so the do-not-disturb value passed here never reaches the screen.
        vo = new SettingsMainListModel(this,
                getString(R.string.do_not_disturb),
                25,
                mSettingsManager.getPersistenceHelper().isDoNotDisturbOn(),
                1);
        binding.notiIncomingCallBlocking.doNotDisturb.title.setText(vo.title);
        binding.notiIncomingCallBlocking.doNotDisturb.subtitle.setText(R.string.FEATURES_DND_AND_DRIVING_MODE);
        binding.notiIncomingCallBlocking.doNotDisturb.switchView.setVisibility(View.GONE);


        vo = new SettingsMainListModel(this,
                getString(R.string.carmode_block_incoming_calls),
                25,
                mSettingsManager.getPersistenceHelper().isIncomingCallBlockingEnabled(),
                1);
        binding.notiIncomingCallBlocking.blockingIncomingCalls.title.setText(vo.title);
        binding.notiIncomingCallBlocking.blockingIncomingCalls.subtitle.setText(getString(R.string.SETTINGS_VIP_BLOCKING_EDGE_SUBTTTLE));
        binding.notiIncomingCallBlocking.blockingIncomingCalls.switchView.setVisibility(View.VISIBLE);
        // Each toggle is stored at once with no confirmation step; onResume later reads the stored
        // value back into this switch.
        binding.notiIncomingCallBlocking.blockingIncomingCalls.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.notiIncomingCallBlocking.blockingIncomingCalls.switchView.setChecked(isChecked);
                mSettingsManager.getPersistenceHelper().setIncomingCallBlockingEnabled(isChecked);
            }
        });

        // The same model is built again in setLanguageSubtitle on every resume; both title and
        // subtitle come from it and it is also handed to the binding.
        vo = new SettingsMainListModel(this,
                getString(R.string.main_voice_command),
                4,
                false,
                3);

        binding.voiceSettings.voiceLanguage.title.setText(vo.title);
        binding.voiceSettings.voiceLanguage.subtitle.setText(vo.subtitle);
        binding.voiceSettings.setLanguage(vo);

        // On full builds the switch starts from isVoiceWakeupOn; each toggle logs, applies the
        // change through the manager, then sets the subtitle from what the manager reports
        // afterwards rather than from isChecked.
        if (!CarmodeLiteUtils.isLiteVersionSupported()) {
            binding.voiceSettings.wakeupCmd.title.setText(getString(R.string.settings_wake_up_command));
            binding.voiceSettings.wakeupCmd.switchView.setChecked(mSettingsManager.isVoiceWakeupOn());
            binding.voiceSettings.wakeupCmd.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SALogging.sendSALog("801",
                            8004,
                            "Settings_Wake up command status");
                    mSettingsManager.setupWakepCommand(isChecked);
                    setWakeUpSubtitle();
                }
            });
        } else {
            Log.d(TAG, "Hiding Wake Up Command Menu for Lite Versions");
            // Both dividers around the wake-up row are hidden with it, so no divider is left
            // without a row beside it.
            binding.voiceSettings.voiceLanguageDivider.getRoot().setVisibility(View.GONE);
            binding.voiceSettings.wakeupCmd.getRoot().setVisibility(View.GONE);
            binding.voiceSettings.wakeupdivider.getRoot().setVisibility(View.GONE);
        }

        if (!CarmodeLiteUtils.isLiteVersionSupported()) {
            binding.voiceSettings.voiceGuide.title.setText(getString(R.string.settings_voice_guide));
            binding.voiceSettings.voiceGuide.subtitle.setText(getString(R.string.settings_voice_guide_desc));
        } else {
            Log.d(TAG, "Hiding Voice Guide preference Menu for Lite Versions");
            binding.voiceSettings.voiceGuide.getRoot().setVisibility(View.GONE);
        }

        // The row texts are set only when at least one supported navigation app exists; with an
        // empty list the row keeps the layout's defaults.
        if (mSettingsManager.getSupportedNaviAppList().size() > 0) {
            binding.settingsMyPlaces.myPlaces.title.setText(getString(R.string.settings_my_places));
            binding.settingsMyPlaces.myPlaces.subtitle.setText(getString(R.string.settings_save_held_location_home_office));
        }
        binding.settingsDisplayWidgetNav.display.title.setText(getString(R.string.preferences_display));
        binding.settingsDisplayWidgetNav.display.subtitle.setText(getString(R.string.theme_settings));

        binding.settingsDisplayWidgetNav.widgetScreen.title.setText(getString(R.string.title_use_snap_shot));
        binding.settingsDisplayWidgetNav.widgetScreen.subtitle.setText(getString(R.string.settings_widget_screen_desc));

        binding.settingsDisplayWidgetNav.rearrangeApps.title.setText(getString(R.string.settings_rearrange_apps));
        binding.settingsDisplayWidgetNav.rearrangeApps.subtitle.setText(getString(R.string.settings_rearrange_homescreen_desc));

        binding.settingsDisplayWidgetNav.navigationPos.title.setText(getString(R.string.title_navigation_bar_position));
        binding.settingsDisplayWidgetNav.navigationPos.subtitle.setText(getString(R.string.settings_navigation_bar_position_desc));

        binding.settingsDisplayWidgetNav.units.title.setText(getString(R.string.title_unit));
        // The units subtitle is an image, not text; setUnitSubtitle picks it and runs again on
        // each resume.
        setUnitSubtitle();

        // The subtitle taken from this model is replaced in onResume by the on/off text for the
        // weather terms.
        vo = new SettingsMainListModel(this,
                getString(R.string.settings_weather_info_title),
                36,
                false,
                3);
        binding.weatherMarketingAbout.weatherInfo.title.setText(vo.title);
        binding.weatherMarketingAbout.weatherInfo.subtitle.setText(vo.subtitle);

        binding.weatherMarketingAbout.marketingInfo.title.setText(getString(R.string.settings_marketing_info));
        binding.weatherMarketingAbout.marketingInfo.subtitle.setText(getString(R.string.settings_marketing_info_desc));
        // This switch has no change listener; it is flipped by the marketing_info case in
        // onRowItemClicked.
        binding.weatherMarketingAbout.marketingInfo.switchView.setChecked(SettingsManager.getInstance().getPersistenceHelper().isMarketInfoEnabled());

        binding.weatherMarketingAbout.aboutCarmode.title.setText(getString(R.string.settings_about_carmode));

        // Runs once per install: while the stored flag is false the status keys are added, then
        // the flag is set true. First launch: false, keys added, flag set; every later launch
        // skips the block.
        if (!SettingsManager.getInstance().getPersistenceHelper().getSettingsSharedPrefSALoggingStatus()) {
            Log.d(TAG,"Settings Shared Pref SALogging");
            SettingsManager.getInstance().addSAStatusLoggingKeys();
            SettingsManager.getInstance().getPersistenceHelper().setSettingsSharedPrefSALoggingStatus(true);
        }
    }

    /**
     * Compares the current unit string with the Fahrenheit resource string; any other value,
     * including an unexpected one, shows the Celsius icon.
     */
    private void setUnitSubtitle() {
        mSettingsManager = SettingsManager.getInstance();
        if (mSettingsManager.getCurrentTemperatureUnitString().equals(getResources().getString(R.string.temperature_unit_fahrenheit))) {
            binding.settingsDisplayWidgetNav.units.subtitle.setImageResource(R.drawable.ic_temp_fahrenheit);
        } else {
            binding.settingsDisplayWidgetNav.units.subtitle.setImageResource(R.drawable.ic_temp_celsius);
        }
    }

    /**
     * Calls the base back handling and then logs; this activity does not override onBackPressed,
     * so the system back key sends no log.
     */
    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("801",
                8000,
                "Navigate up");
    }

    /**
     * Dispatches on the clicked view's id; an id with no case is ignored, as there is no default
     * branch. Each case is a block so it can declare its own intent.
     */
    public void onRowItemClicked(View v) {
        Log.d(TAG, "onRowItemClicked");
        switch (v.getId()) {

            case R.id.do_not_disturb: {
                Log.d(TAG, "do_not_disturb");
                SALogging.sendSALog("801",
                        8001,
                        "Settings_Do not disturb");
                Intent intent = new Intent(this, SettingsDndActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.blocking_incoming_calls: {
                Log.d(TAG, "blocking_incoming_calls");
                Intent intent = new Intent(this, SettingsBlockCallActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.voice_language: {
                Log.d(TAG, "voice_language");
                SALogging.sendSALog("801",
                        8035,
                        "Settings_Set Voice language");
                Intent intent = new Intent(this, SettingsLanguageActivity.class);
                startActivity(intent);
            }
            break;

            // Opens the wake-up detail screen; the switch in the same row is handled separately by
            // its listener in onCreate.
            case R.id.wakeup_cmd: {
                Log.d(TAG, "wakeup_cmd");
                Log.i(TAG, "SETTINGS_WAKE_UP_COMMAND: BixbyVoiceWakeup Installed");
                SALogging.sendSALog("801",
                        8003,
                        "Settings_Wake up command");
                Intent intent = new Intent(this, SettingsWakeupActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.voice_guide:{
                Log.d(TAG, "voice_guide");
                Intent intent = new Intent(this, SettingsVoiceGuideActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.my_places:{
                Log.d(TAG, "my_places");
                SALogging.sendSALog("801",
                        8005,
                        "Settings_My places");
                Intent intent = new Intent(this, ListMyPlacesActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.driving_feature_cardview:{
                Log.d(TAG, "driving_feature_cardview clicked");
                Intent intent = new Intent(this, SettingsDrivingFeatureActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.units: {
                Log.d(TAG, "units");
                SALogging.sendSALog("811",
                        8036,
                        "Settings_Set Unit");
                Intent intent = new Intent(this, SettingsTempUnitActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.about_carmode: {
                Log.d(TAG, "about_carmode");
                SALogging.sendSALog("801",
                        8010,
                        "Settings_About car mode");
                Intent intent = new Intent(this, SettingsAboutCarModeActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.weather_info: {
                Log.d(TAG, "weather_info");
                Intent intent = new Intent(this, SettingsWeatherTOSActivity.class);
                startActivity(intent);
            }
            break;

            // Reads the stored flag rather than the switch, then writes its negation to both, so
            // they stay in step even if the switch was out of date. Stored true: switch off,
            // stored false, toast shown with false.
            case R.id.marketing_info: {
                Log.d(TAG, "marketing_info");
                SALogging.sendSALog("801",
                        8004,
                        "Settings_Wake up command status");
                boolean isChecked = SettingsManager.getInstance().getPersistenceHelper().isMarketInfoEnabled();
                binding.weatherMarketingAbout.marketingInfo.switchView.setChecked(!isChecked);
                SettingsManager.getInstance().getPersistenceHelper().setMarketInfoEnabled(!isChecked);
                SettingsMainListUtil.showMarketToast(!isChecked);
            }
            break;

            case R.id.widget_screen: {
                Log.d(TAG, "widget_screen");
                Logging.getInstance().insertLog("CM73", 0);
                SALogging.sendSALog("814",
                        8037,
                        "Settings_Widget screen");
                Intent intent = new Intent(this, SettingsWidgetScreenActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.rearrange_apps:{
                Log.d(TAG, "rearrange_apps");
                Logging.getInstance().insertLog("CM77", 0);
                SALogging.sendSALog("814",
                        8038,
                        "Settings_Rearrange apps");
                Intent intent = new Intent(this, SettingsRearrangeAppsActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.navigation_pos: {
                Log.d(TAG, "navigation_pos");
                SALogging.sendSALog("814",
                        8039,
                        "Settings_Navigation bar position");
                Intent intent = new Intent(this, SettingsNavigationBarPosition.class);
                startActivity(intent);
            }
            break;

            case R.id.save_parking_location: {
                SALogging.sendSALog("818",
                        8056, "Settings_Save parking location");
                Intent intent;
                intent = new Intent(this, SettingsCustomActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the stored value differs from the switch, setChecked fires the listener, which writes
        // the same value back to storage.
        binding.notiIncomingCallBlocking.blockingIncomingCalls.switchView.setChecked(mSettingsManager.getPersistenceHelper().isIncomingCallBlockingEnabled());

        if (!CarmodeLiteUtils.isLiteVersionSupported()) {
            binding.voiceSettings.wakeupCmd.switchView.setChecked(mSettingsManager.isVoiceWakeupOn());
            // Records on every resume whether voice is supported: true on full builds, false on
            // lite builds.
            mSettingsManager.getPersistenceHelper().setSharedPrefIsVoiceSupported(true);
            setWakeUpSubtitle();
        } else {
            mSettingsManager.getPersistenceHelper().setSharedPrefIsVoiceSupported(false);
        }

        // Weather info subtitle depends on whether any weather TOS is enabled
        binding.weatherMarketingAbout.weatherInfo.subtitle.setText((SettingsManager.getInstance().getPersistenceHelper().isWeatherChannelTosEnabled()
                || SettingsManager.getInstance().getPersistenceHelper().isWeatherNewsTosEnabled()) ? getString(R.string.edge_panel_on_desc) : getString(R.string.edge_panel_off_desc));
        // Language and unit can change on their detail screens, so both are rebuilt on every
        // resume.
        setLanguageSubtitle();
        setUnitSubtitle();
        SALogging.sendSAViewLog("801", "Settings");
    }

    /**
     * Rebuilds the voice language model with the same arguments as onCreate, so the subtitle shows
     * the current language after returning from the language screen.
     */
    private void setLanguageSubtitle() {
        SettingsMainListModel vo = new SettingsMainListModel(this,
                getString(R.string.main_voice_command),
                4,
                false,
                3);
        binding.voiceSettings.voiceLanguage.title.setText(vo.title);
        binding.voiceSettings.voiceLanguage.subtitle.setText(vo.subtitle);
        binding.voiceSettings.setLanguage(vo);
    }

    /**
     * Reads the manager, not the switch, so the text matches what the manager actually applied.
     */
    private void setWakeUpSubtitle() {
        if (mSettingsManager.isVoiceWakeupOn()) {
            binding.voiceSettings.wakeupCmd.subtitle.setText(getString(R.string.launch_on));
        } else {
            binding.voiceSettings.wakeupCmd.subtitle.setText(getString(R.string.launch_off));
        }
    }
}
