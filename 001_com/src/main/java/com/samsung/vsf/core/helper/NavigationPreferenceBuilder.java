/*
 * Builds the navigation domain's settings. Which keys exist depends on device checks made in
 * buildPreferences, and buildDynamicPreferences adds nothing.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationPreferenceBuilder implements PreferenceBuilder {
    private JSONObject navigationJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        this.navigationJSONObject.put("navigationReverseRouteEnabled", "False");
        this.navigationJSONObject.put("navigationCancelRouteEnabled", "False");
        // Written only when home addresses are unsupported. Otherwise the key is absent rather
        // than set to "True".
        if (!DeviceInfoUtils.isHomeAddressSupported()) {
            this.navigationJSONObject.put("navigationPersonalDestinationEnabled", "False");
        }
        // These three keys exist only on devices that DeviceInfoUtils reports as Chinese. Keys are
        // never removed, so a key written by an earlier buildPreferences call stays even if a
        // later check fails.
        if (DeviceInfoUtils.isChineseDevice()) {
            this.navigationJSONObject.put("showRouteEnabled", "True");
            this.navigationJSONObject.put("trafficDataEnabled", "True");
            this.navigationJSONObject.put("navigationByTypeSupported", "True");
        }
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("NavigationPreferenceBuilder", "NavigationPreferenceBuilder built successfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("NavigationPreferenceBuilder", "Building dynamic NavigationPreferenceBuilder...");
    }

    public JSONObject getPreferences() {
        return this.navigationJSONObject;
    }
}
