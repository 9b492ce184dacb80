package com.belviren.core.internal.debug;

import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.belviren.core.internal.settings.Settings;

/**
 * Builds a text preference of a debug screen over a core setting.
 */
public class EditTextPreferenceBuilder extends PreferenceBuilder<EditTextPreferenceBuilder> {
    private String defaultValue;

    public EditTextPreferenceBuilder(String key) {
        super(key);
    }

    public EditTextPreferenceBuilder defaultTo(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    @Override
    protected Preference create(PreferenceActivity activity) {
        EditTextPreference preference = new EditTextPreference(activity);
        preference.setText(Settings.getString(key, defaultValue));
        return preference;
    }

    @Override
    protected String summaryOf(Preference preference) {
        return ((EditTextPreference) preference).getText();
    }
}
