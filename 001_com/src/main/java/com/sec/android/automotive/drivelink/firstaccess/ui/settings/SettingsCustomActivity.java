/*
 * Shows an advanced settings screen of checkbox rows for high-accuracy location, auto brightness
 * and auto rotate. The high-accuracy row and the extras subheader appear only below Android P.
 * Each row click flips its checkbox, stores the new state through the PersistenceHelper and sends
 * an SALogging event. On the first visit high accuracy is switched on once, and each resume sends
 * a screen view log.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsCustomBinding;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

public class SettingsCustomActivity extends Activity {

    private SettingsManager mSettingsManager;
    /**
     * These four values are read once in onCreate, but the click handlers take the current state
     * from each checkbox, not from these fields.
     */
    private boolean sharedprefHighAccvalue;
    private boolean sharedprefMobileDatavalue;
    private boolean sharedprefAutoBrightnessvalue;
    private boolean sharedprefAutoRotatevalue;

    ActivitySettingsCustomBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("[SettingsCustomActivity]", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_custom);

        binding.header.settingsHeaderViewTitle.setText(2131690649);
        binding.descriptionText.settingsHeaderViewTitle.setText(getString(2131689771));
        mSettingsManager = SettingsManager.getInstance();
        sharedprefHighAccvalue = mSettingsManager.getPersistenceHelper().getHighAccuracyValue();
        sharedprefMobileDatavalue = mSettingsManager.getPersistenceHelper().getMobileDataValue();
        sharedprefAutoBrightnessvalue = mSettingsManager.getPersistenceHelper().getAutoBrightnessValue();
        sharedprefAutoRotatevalue = mSettingsManager.getPersistenceHelper().getAutoRotateValue();

        // Below API 28 the high-accuracy row is shown and wired; from P on the section is hidden
        // and gets no listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            binding.recommendedSubheader.settingsHeaderViewTitle.setText(2131690568);
            binding.recommendedLayout.setVisibility(View.VISIBLE);
            binding.highaccuracy.checkbox.setChecked(mSettingsManager.getPersistenceHelper().getHighAccuracyValue());
            binding.highaccuracy.title.setText(2131689825);
            binding.highaccuracy.radioParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("[SettingsCustomActivity]", "onClick() called with: v = [" + view + "]");
                    // Example: an unchecked box gives setValue true, so the box becomes checked
                    // and true is stored.
                    boolean setValue = !binding.highaccuracy.checkbox.isChecked();
                    binding.highaccuracy.checkbox.setChecked(setValue);
                    if (setValue) {
                        SettingsManager.getInstance().getPersistenceHelper().setHighAccuracyValue(true);
                    } else
                        SettingsManager.getInstance().getPersistenceHelper().setHighAccuracyValue(false);
                    // Each row logs under screen id "824" with its own event number, 8066 here,
                    // 8067 for brightness, 8068 for rotate; navigating up uses 8000.
                    SALogging.sendSALog("824", 8066, "Settings_Advanced_High accuracy location");

                }
            });
        } else {
            binding.recommendedLayout.setVisibility(View.GONE);
        }

        // The same version check shows or hides the extras subheader.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            binding.extrasSubheader.setVisibility(View.VISIBLE);
            binding.includedSubheader.settingsHeaderViewTitle.setText(2131690565);
        } else {
            binding.extrasSubheader.setVisibility(View.GONE);
        }

        // Auto brightness and auto rotate are shown and wired on every API level.
        binding.autoBrightness.title.setText(2131690650);
        binding.autoBrightness.checkbox.setChecked(mSettingsManager.getPersistenceHelper().getAutoBrightnessValue());
        binding.autoBrightness.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("[SettingsCustomActivity]", "onClick() called with: v = [" + view + "]");
                boolean currentValue = binding.autoBrightness.checkbox.isChecked();
                Log.d("[SettingsCustomActivity]", "onClick: " + currentValue);
                boolean setValue = !currentValue;
                Log.d("[SettingsCustomActivity]", "onClick: " + setValue);
                binding.autoBrightness.checkbox.setChecked(setValue);

                if (setValue) {
                    SettingsManager.getInstance().getPersistenceHelper().setAutoBrightnessValue(true);
                } else
                    SettingsManager.getInstance().getPersistenceHelper().setAutoBrightnessValue(false);

                // Sent on every toggle, whichever way it goes.
                SALogging.sendSALog("824", 8067, "Settings_Advanced_Auto brightness");
            }
        });

        binding.autoRotate.title.setText(2131690651);
        binding.autoRotate.checkbox.setChecked(mSettingsManager.getPersistenceHelper().getAutoRotateValue());
        binding.autoRotate.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("[SettingsCustomActivity]", "onClick() called with: v = [" + view + "]");
                boolean currentValue = binding.autoRotate.checkbox.isChecked();
                boolean setValue = !currentValue;
                binding.autoRotate.checkbox.setChecked(setValue);

                if (setValue) {
                    SettingsManager.getInstance().getPersistenceHelper().setAutoRotateValue(true);
                } else
                    SettingsManager.getInstance().getPersistenceHelper().setAutoRotateValue(false);
                SALogging.sendSALog("824", 8068, "Settings_Advanced_Auto rotate");
            }
        });

        // On the first visit, high accuracy location is turned on by default
        if (!mSettingsManager.getPersistenceHelper().getVisitedSettingsValue()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                binding.highaccuracy.checkbox.setChecked(true);
                SettingsManager.getInstance().getPersistenceHelper().setHighAccuracyValue(true);
            }
            mSettingsManager.getPersistenceHelper().setVisitedSettingsValue(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("[SettingsCustomActivity]", "onResume() called");
        // Sent on every resume, so returning to this screen from another one logs another view.
        SALogging.sendSAViewLog("824", "Custom settings");
    }

    public void onBackBtnPressed(View view) {
        Log.d("[SettingsCustomActivity]", "onBackBtnPressed");
        super.onBackPressed();
        // The event is still sent after super.onBackPressed, because that call only begins
        // finishing the activity.
        SALogging.sendSALog("824", 8000, "Navigate up");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("[SettingsCustomActivity]", "onPause() called");
    }
}
