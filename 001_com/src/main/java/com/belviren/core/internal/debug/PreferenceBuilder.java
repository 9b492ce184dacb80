package com.belviren.core.internal.debug;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.belviren.core.internal.settings.Settings;

/**
 * Builds one preference of a debug screen over a core setting: the preference is put on the
 * screen, kept in the core settings, and its update action registered, which shows the value as
 * the summary when asked and tells the listener.
 */
public abstract class PreferenceBuilder<B extends PreferenceBuilder<B>> {
    protected final String key;
    private boolean showAsSummary;
    private PreferenceUpdateListener listener;

    protected PreferenceBuilder(String key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public B showAsSummary() {
        this.showAsSummary = true;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B onPreferenceUpdated(PreferenceUpdateListener listener) {
        this.listener = listener;
        return (B) this;
    }

    /** The preference made for the key, holding the setting's current value. */
    protected abstract Preference create(PreferenceActivity activity);

    /** The setting's value as the summary shows it. */
    protected abstract String summaryOf(Preference preference);

    public Preference register(PreferenceActivity activity, PreferencesUpdater updater) {
        activity.getPreferenceManager().setSharedPreferencesName(Settings.PREFERENCES_NAME);
        final Preference preference = create(activity);
        preference.setKey(key);
        preference.setTitle(key);
        PreferenceScreen screen = activity.getPreferenceScreen();
        if (screen == null) {
            screen = activity.getPreferenceManager().createPreferenceScreen(activity);
            activity.setPreferenceScreen(screen);
        }
        screen.addPreference(preference);
        if (showAsSummary) {
            preference.setSummary(summaryOf(preference));
        }
        updater.put(key, new PreferenceUpdateAction() {
            @Override
            public void onPreferenceUpdated() {
                if (showAsSummary) {
                    preference.setSummary(summaryOf(preference));
                }
                if (listener != null) {
                    listener.onPreferenceUpdated(preference);
                }
            }
        });
        return preference;
    }
}
