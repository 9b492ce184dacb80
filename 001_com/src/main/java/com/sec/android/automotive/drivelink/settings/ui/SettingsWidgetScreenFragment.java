package com.sec.android.automotive.drivelink.settings.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * The widget screen (zero page): on or off, and the widgets chosen for its slots.
 */
public class SettingsWidgetScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SettingsManager settingsManager = SettingsManager.getInstance();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Switch onOff = new Switch(getContext());
        onOff.setText(R.string.IDMBODY_WIDGET_SETTINGS);
        onOff.setChecked(settingsManager.getPersistenceHelper().isZeroPageTurnedOn());
        onOff.setOnCheckedChangeListener((button, isChecked) ->
                settingsManager.getPersistenceHelper().setZeroPageMode(isChecked));
        root.addView(onOff);
        for (Map.Entry<String, String> widget : new TreeMap<String, String>(settingsManager.getSelectedWidget(getContext())).entrySet()) {
            TextView slot = new TextView(getContext());
            slot.setText(widget.getKey() + ". " + widget.getValue());
            root.addView(slot);
        }
        return root;
    }
}
