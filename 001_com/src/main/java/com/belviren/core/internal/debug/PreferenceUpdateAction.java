package com.belviren.core.internal.debug;

/**
 * What happens on a debug screen when the setting of one preference changed.
 */
public interface PreferenceUpdateAction {
    void onPreferenceUpdated();
}
