package com.sec.android.automotive.drivelink.settings.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

/**
 * The message sent to a rejected caller: on or off, and its text, stored when the screen is left.
 */
public class SettingsCallRejectFragment extends Fragment {

    private EditText mMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SettingsManager settingsManager = SettingsManager.getInstance();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Switch onOff = new Switch(getContext());
        onOff.setChecked(settingsManager.isAutoReplyEnabled());
        onOff.setOnCheckedChangeListener((button, isChecked) -> settingsManager.setAutoReplySettings(isChecked));
        root.addView(onOff);
        mMessage = new EditText(getContext());
        mMessage.setText(settingsManager.getAutoReplyText());
        root.addView(mMessage);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        String text = mMessage.getText().toString().trim();
        if (!text.isEmpty()) {
            SettingsManager.getInstance().setAutoReplyText(text);
        }
    }
}
