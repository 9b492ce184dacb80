package com.sec.android.app.automotive.carmoderemote;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The features this build of the remote app turns on. */
public class RemoteFeatures {
    private static final Set<String> ENABLED = new HashSet<>(Arrays.asList(
        "FEATURE_LAUNCHER_FOREGROUND_CHECK"));

    public static boolean isFeatureEnabled(String feature) {
        return ENABLED.contains(feature);
    }
}
