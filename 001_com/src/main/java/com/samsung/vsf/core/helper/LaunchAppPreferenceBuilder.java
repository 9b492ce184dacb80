/*
 * Builds the launch-apps settings, whose single flag depends on the device country code. That code
 * is read once from a system property when the builder is created. buildDynamicPreferences adds
 * nothing.
 */
package com.samsung.vsf.core.helper;

import android.os.SemSystemProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchAppPreferenceBuilder implements PreferenceBuilder {
    private String mCountryISO = SemSystemProperties.get("ro.csc.countryiso_code");
    private JSONObject launchAppJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        String chinaCountryCode = "CN";
        // Upper-cased before comparing, so both "cn" and "CN" give "False" and every other code
        // gives "True".
        if (!this.mCountryISO.toUpperCase().equals(chinaCountryCode)) {
            this.launchAppJSONObject.put("launchAppsInstalledEnabled", "True");
        } else {
            this.launchAppJSONObject.put("launchAppsInstalledEnabled", "False");
        }
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("LaunchAppPreferenceBuilder", "LaunchAppPreferenceBuilder built succesfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("LaunchAppPreferenceBuilder", "Building dynamic LaunchAppPreferenceBuilder");
    }

    public JSONObject getPreferences() {
        return this.launchAppJSONObject;
    }
}
