package com.belviren.core.internal.debug;

import android.preference.Preference;

/**
 * Told when the setting of a debug preference changed.
 */
public interface PreferenceUpdateListener {
    void onPreferenceUpdated(Preference preference);
}
