package com.belviren.core.internal.settings;

/**
 * Features the voice service can switch on and off at run time, kept in the core settings under
 * "feature_" and the feature's name (on unless switched off).
 */
public enum DynamicFeatureConfig {
    CALL;

    public boolean isEnabled() {
        return Settings.getBoolean("feature_" + name(), true);
    }

    public void setEnabled(boolean enabled) {
        Settings.setBoolean("feature_" + name(), enabled);
    }
}
