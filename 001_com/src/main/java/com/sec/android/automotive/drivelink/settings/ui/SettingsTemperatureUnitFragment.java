package com.sec.android.automotive.drivelink.settings.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

/**
 * Temperature unit of the weather: Celsius (0) or Fahrenheit (1), stored when chosen.
 */
public class SettingsTemperatureUnitFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(getContext());
        RadioButton celsius = new RadioButton(getContext());
        celsius.setId(View.generateViewId());
        celsius.setText(R.string.celsius_label);
        RadioButton fahrenheit = new RadioButton(getContext());
        fahrenheit.setId(View.generateViewId());
        fahrenheit.setText(R.string.temperature_unit_fahrenheit);
        group.addView(celsius);
        group.addView(fahrenheit);
        final SettingsManager settingsManager = SettingsManager.getInstance();
        group.check(settingsManager.getCurrentTemperatureUnit() == 1 ? fahrenheit.getId() : celsius.getId());
        final int fahrenheitId = fahrenheit.getId();
        group.setOnCheckedChangeListener((radioGroup, checkedId) ->
                settingsManager.setCurrentTemperatureUnit(checkedId == fahrenheitId ? 1 : 0));
        return group;
    }
}
