/*
 * Stand-in for the device's multi-window service: it keeps, per caller, whether multi-window
 * is enabled.
 */
package com.samsung.android.app;

import java.util.HashMap;
import java.util.Map;

public class SemMultiWindowManager {
    private static final Map<String, Boolean> sEnabled = new HashMap<>();

    public void setMultiWindowEnabled(String caller, boolean enabled) {
        sEnabled.put(caller, enabled);
    }
}
