/*
 * Shows a weather terms-of-service settings screen backed by a SettingsWeatherTOSModel. onCreate
 * creates the model with this activity and hands both the model and the activity to the binding,
 * so the layout can read model data and call back into the activity. onSaveClicked asks the model
 * to store its preference and then closes the screen, while onBackBtnPressed closes it without
 * saving.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsTosWeatherBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsWeatherTOSModel;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsWeatherTOSActivity extends Activity {

    ActivitySettingsTosWeatherBinding binding;
    SettingsWeatherTOSModel weatherInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tos_weather);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_tos_weather);
        weatherInfoModel = new SettingsWeatherTOSModel(this);
        binding.setWeatherData(weatherInfoModel);
        binding.setActivity(this);
        binding.header.settingsHeaderViewTitle.setText(2131691152);
    }

    /**
     * The preference is saved before finish is called, so it is written even though the screen
     * closes right after.
     */
    public void onSaveClicked() {
        Log.d("[SettingsGeneralMgmtActivity]", "onSaveClicked()");
        weatherInfoModel.setWeatherTOSPref();
        finish();
    }

    public void onBackBtnPressed(View view) {
        Log.d("[SettingsGeneralMgmtActivity]", "onBackBtnPressed");
        super.onBackPressed();
    }
}
