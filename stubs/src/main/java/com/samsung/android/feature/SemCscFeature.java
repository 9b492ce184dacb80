/*
 * Stand-in for the device's com.samsung.android.feature.SemCscFeature (the carrier's feature
 * table): no feature is set, so each lookup gives its default.
 */
package com.samsung.android.feature;

public class SemCscFeature {
    private static final SemCscFeature sInstance = new SemCscFeature();

    public static SemCscFeature getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String tag) {
        return false;
    }

    public String getString(String tag) {
        return "";
    }
}
