package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsAutoOpenWithBTActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

/**
 * Opening car mode when a registered car connects by Bluetooth: on or off, and the cars.
 */
public class SettingsMyCarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SettingsManager settingsManager = SettingsManager.getInstance();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Switch autoLaunch = new Switch(getContext());
        autoLaunch.setText(R.string.settings_auto_launch);
        autoLaunch.setChecked(settingsManager.isAutoLaunchCloseEnabled());
        autoLaunch.setOnCheckedChangeListener((button, isChecked) ->
                settingsManager.getPersistenceHelper().setAutoLaunchCloseMode(isChecked));
        root.addView(autoLaunch);
        Button cars = new Button(getContext());
        cars.setText(R.string.settingsMyCar);
        cars.setOnClickListener(v -> startActivity(new Intent(getContext(), SettingsAutoOpenWithBTActivity.class)));
        root.addView(cars);
        return root;
    }
}
