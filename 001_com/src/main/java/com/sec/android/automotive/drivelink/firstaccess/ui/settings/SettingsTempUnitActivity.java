/*
 * Lets the user pick Celsius or Fahrenheit. onCreate shows the unit icons and checks the button
 * that matches SettingsManager's current unit string. onRowItemClicked dispatches on the clicked
 * row's id to setTempUnit, which stores 0 for Celsius or 1 for Fahrenheit, logs the result and
 * closes the screen.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsTempUnitBinding;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsTempUnitActivity extends Activity {

    ActivitySettingsTempUnitBinding binding;
    private SettingsManager mSettingsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_temp_unit);
        binding.header.settingsHeaderViewTitle.setText(R.string.settings_units);

        binding.unitsFahrenheit.subtitle.setImageResource(R.drawable.settings_temp_icon_f);
        binding.unitsCelsius.subtitle.setImageResource(R.drawable.settings_temp_icon_c);

        String mCurrentTempUnit = mSettingsManager.getCurrentTemperatureUnitString();
        Log.d("[SettingsTempUnitActivity]", "CurrentTemperatureUnit:  " + mCurrentTempUnit);
        // The unit is compared with the localized Celsius label; any other string checks
        // Fahrenheit.
        if(mCurrentTempUnit.equals(getResources().getString(R.string.celsius_label))){
            binding.unitsCelsius.radioButton.setChecked(true);
        } else {
            binding.unitsFahrenheit.radioButton.setChecked(true);
        }
    }

    /**
     * super.onBackPressed() starts closing the screen, and the "Navigate up" event is still sent
     * after it.
     */
    public void onBackBtnPressed(View view) {
        Log.d("[SettingsTempUnitActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("813",
                8000,
                "Navigate up");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("813", "Unit");
    }

    /**
     * Takes the clicked row view; an id other than the two unit rows matches no case, so nothing
     * is logged or saved.
     */
    public void onRowItemClicked(View view) {
        Log.d("[SettingsTempUnitActivity]", "onRowItemClicked");

        switch(view.getId()) {
            case R.id.units_celsius:
                SALogging.sendSALog("813",
                        8119,
                        "Settings_Unit_Celcius");
                setTempUnit(0);
                break;
            case R.id.units_fahrenheit:
                SALogging.sendSALog("813",
                        8118,
                        "Settings_Unit_Fahrenheit");
                setTempUnit(1);
                break;
        }
    }

    /**
     * Both buttons are cleared first so that only one ends up checked; 0 selects Celsius and any
     * other value Fahrenheit.
     */
    private void setTempUnit(int unit) {
        binding.unitsCelsius.radioButton.setChecked(false);
        binding.unitsFahrenheit.radioButton.setChecked(false);
        if (unit == 0) {
            binding.unitsCelsius.radioButton.setChecked(true);
            mSettingsManager.setCurrentTemperatureUnit(0);
        } else {
            binding.unitsFahrenheit.radioButton.setChecked(true);
            mSettingsManager.setCurrentTemperatureUnit(1);
        }
        // The unit string is read back after saving, so the log shows what SettingsManager now
        // reports.
        Log.d("[SettingsTempUnitActivity]", "SelectedTemperatureUnit:  " + mSettingsManager.getCurrentTemperatureUnitString());
        finish();
    }


}
