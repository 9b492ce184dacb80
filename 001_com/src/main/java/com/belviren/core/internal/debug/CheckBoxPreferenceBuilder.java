package com.belviren.core.internal.debug;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.belviren.core.internal.settings.Settings;

/**
 * Builds an on/off preference of a debug screen over a core setting (off unless a default says).
 */
public class CheckBoxPreferenceBuilder extends PreferenceBuilder<CheckBoxPreferenceBuilder> {
    private boolean defaultValue;

    public CheckBoxPreferenceBuilder(String key) {
        super(key);
    }

    public CheckBoxPreferenceBuilder defaultTo(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    @Override
    protected Preference create(PreferenceActivity activity) {
        CheckBoxPreference preference = new CheckBoxPreference(activity);
        preference.setChecked(Settings.getBoolean(key, defaultValue));
        return preference;
    }

    @Override
    protected String summaryOf(Preference preference) {
        return String.valueOf(((CheckBoxPreference) preference).isChecked());
    }
}
