/*
 * Holds the clock domain's settings, which are only the device time zone, so buildPreferences just
 * runs the dynamic step and logs.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockPreferenceBuilder implements PreferenceBuilder {
    private JSONObject clockJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("ClockPreferenceBuilder", "ClockPreferenceBuilder built successfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("ClockPreferenceBuilder", "Building Dynamic ClockPreferenceBuilder...");
        // Each call overwrites this single key with the current value, so rerunning
        // buildDynamicPreferences picks up time zone changes.
        clockJSONObject.put("currentTimeZone", DeviceInfoUtils.getTimeZone());
    }

    public JSONObject getPreferences() {
        return clockJSONObject;
    }
}
