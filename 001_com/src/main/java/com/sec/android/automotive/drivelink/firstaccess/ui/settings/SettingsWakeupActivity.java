/*
 * Shows the voice wake-up settings screen: a switch and a block of explanatory text. onCreate
 * inflates the bound layout, fills the body with text from getSettingWakeUpInfoList and sets the
 * header title. It then attaches the switch listener and only after that sets the switch from
 * SettingsManager.isVoiceWakeupOn. Each switch change sends an analytics event and passes the new
 * state to SettingsManager.setupWakepCommand. The back handler and onResume only navigate and send
 * analytics.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsWakeupBinding;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsWakeupActivity extends Activity {

    private ActivitySettingsWakeupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("[SettingsWakeupActivity]", "OnCreate!");
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_wakeup);
        String summary = getSettingWakeUpInfoList();
        binding.body.settingsBodyInfo.setText(summary);
        binding.header.settingsHeaderViewTitle.setText(2131690792);

        // The listener is attached before the initial setChecked below. If the stored state
        // differs from the switch's inflated state, opening the screen also runs this listener,
        // which sends an event and writes the same value back.
        binding.masterSwitch.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("[SettingsWakeupActivity]", "switchOnOff onCheckedChanged: " + isChecked);
                SALogging.sendSALog("804", 8004, "Settings_Wake up command status");
                // The button already holds isChecked here, so this call changes nothing and fires
                // no second event.
                binding.masterSwitch.setChecked(isChecked);
                SettingsManager.getInstance().setupWakepCommand(isChecked);
            }
        }));

        Log.v("[SettingsWakeupActivity]", "is wakeup on : " + SettingsManager.getInstance().isVoiceWakeupOn());
        binding.masterSwitch.setChecked(SettingsManager.getInstance().isVoiceWakeupOn());
    }

    /**
     * Builds dash-led items separated by blank lines, then plain lines separated by single
     * newlines. With barge-in enabled and fetched strings A, C, E, F, G, it yields "- A\n\n-
     * C\nE\nF\nG". With barge-in disabled, an extra dashed item follows A and an extra plain line
     * follows C. Barge-in is read twice, so each insertion depends on its value at that moment.
     */
    private String getSettingWakeUpInfoList() {
        String spaceLine = "\n\n";
        String singleSpaceLine = "\n";
        String dashSymbol = "- ";
        String textToSet = dashSymbol + getString(2131691041) + spaceLine;
        if (!SettingsManager.getInstance().isBargeInEnabled()) {
            Log.d("[SettingsWakeupActivity]", "bargein disabled");
            textToSet += dashSymbol + getString(2131691038) + spaceLine;
        }
        textToSet += dashSymbol + getString(2131691042) + singleSpaceLine;
        if (SettingsManager.getInstance().isBargeInEnabled()) {
            Log.v("[SettingsWakeupActivity]", "bargein enabled");
        } else {
            Log.v("[SettingsWakeupActivity]", "bargein disabled");
            textToSet += getString(2131691037) + singleSpaceLine;
        }
        textToSet += getString(2131691039) + singleSpaceLine;
        textToSet += getString(2131691043) + singleSpaceLine;
        textToSet += getString(2131691040);
        return textToSet;
    }

    /**
     * The navigation event is sent after onBackPressed returns, because finishing the activity
     * does not stop the rest of this method.
     */
    public void onBackBtnPressed(View view) {
        Log.d("[SettingsWakeupActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("804", 8000, "Navigate up");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("804", "Voice Wake up command");
    }

}
