/*
 * Lets the user choose how the parking location is saved, as one of three rows tied to a stored
 * mode of 0, 1 or 2. onCreate sets the titles and attaches a click handler to each row's parent
 * view. It then checks the radio button that matches the mode already stored. A row click sends an
 * analytics event, clears all three buttons, checks its own button, saves its mode through
 * SettingsManager's persistence helper and closes the screen.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsSaveParkingBinding;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsSaveParkingActivity extends Activity {

    /**
     * Generated data-binding object for the layout; each option row is an included view that
     * exposes title, radioButton and radioParent.
     */
    ActivitySettingsSaveParkingBinding binding;
    private SettingsManager mSettingsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_save_parking);
        binding.header.settingsHeaderViewTitle.setText(com.sec.android.automotive.drivelink.R.string.settings_parking);
        binding.saveParkingSubHeader.settingsHeaderViewTitle.setText(R.string.auto_save_parking_header);

        binding.saveParkingDoNot.title.setText(com.sec.android.automotive.drivelink.R.string.do_not_save);
        binding.saveParkingAutomatic.title.setText(com.sec.android.automotive.drivelink.R.string.settings_automatic_save_location);
        binding.saveParkingManual.title.setText(com.sec.android.automotive.drivelink.R.string.settings_manual_save_location);

        // The listener sits on radioParent, so a tap anywhere on the row selects that option.
        binding.saveParkingDoNot.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SALogging.sendSALog("825",
                        8111,
                        "Settings_Save parking location_No");
                // Clearing all three first leaves only the tapped row's button checked.
                setAllRadioCheckedFalse();
                binding.saveParkingDoNot.radioButton.setChecked(true);
                // Mode 0 matches index 0 of the array in initializeCurrentMode; finish() runs
                // right after saving, so the new check mark is seen only briefly.
                mSettingsManager.getPersistenceHelper().setAutoSaveParkingMode(0);
                finish();
            }
        });

        binding.saveParkingAutomatic.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SALogging.sendSALog("825",
                        8112,
                        "Settings_Save parking location_Automatically");
                setAllRadioCheckedFalse();
                binding.saveParkingAutomatic.radioButton.setChecked(true);
                mSettingsManager.getPersistenceHelper().setAutoSaveParkingMode(1);
                finish();
            }
        });

        binding.saveParkingManual.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SALogging.sendSALog("825",
                        8113,
                        "Settings_Save parking location_Manually");
                setAllRadioCheckedFalse();
                binding.saveParkingManual.radioButton.setChecked(true);
                mSettingsManager.getPersistenceHelper().setAutoSaveParkingMode(2);
                finish();
            }
        });

        // Runs after the listeners are attached; setChecked on a radio button does not click
        // radioParent, so showing the stored mode saves nothing.
        initializeCurrentMode();
    }

    private void initializeCurrentMode() {
        // Buttons are ordered by the stored mode: 0 = do not save, 1 = automatic, 2 = manual
        RadioButton[] radioButtons = new RadioButton[] { binding.saveParkingDoNot.radioButton,  binding.saveParkingAutomatic.radioButton, binding.saveParkingManual.radioButton };
        int index = mSettingsManager.getPersistenceHelper().getAutoSaveParkingMode();
        // The stored mode is used directly as the array index; for example, a stored 2 checks the
        // manual row.
        radioButtons[index].setChecked(true);
    }

    private void setAllRadioCheckedFalse() {
        binding.saveParkingDoNot.radioButton.setChecked(false);
        binding.saveParkingManual.radioButton.setChecked(false);
        binding.saveParkingAutomatic.radioButton.setChecked(false);
    }

    /**
     * super.onBackPressed() starts closing the activity, but the method keeps running, so the
     * "Navigate up" event is still sent afterwards.
     */
    public void onBackBtnPressed(View view) {
        Log.d("[SettingsSaveParkingActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("825",
                8000,
                "Navigate up");
    }

    /**
     * A screen-view event is sent on every resume, including when the user returns from another
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("825", "Save parking location");
    }
}
