/*
 * Builds the news domain's settings. buildPreferences writes fixed provider and source flags, and
 * the dynamic step records whether Flipboard is installed. That step can be rerun alone to refresh
 * this one key.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPreferenceBuilder implements PreferenceBuilder {
    private JSONObject newsJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        this.newsJSONObject.put("newsEnabled", "True");
        // All three provider keys hold the string "NONE" rather than being left out.
        this.newsJSONObject.put("localNewsProvider", "NONE");
        this.newsJSONObject.put("keywordNewsProvider", "NONE");
        this.newsJSONObject.put("categoryNewsProvider", "NONE");
        this.newsJSONObject.put("clientNewsProvider", "False");
        this.newsJSONObject.put("useWebNews", "True");
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("NewsPreferenceBuilder", "NewsPreferenceBuilder built successfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("NewsPreferenceBuilder", "Building dynamic NewsPreferenceBuilder...");
        // Checked on every call, so installing or removing the app shows up on the next dynamic
        // refresh.
        this.newsJSONObject.put("isFlipboardInstalled", DeviceInfoUtils.isFlipboardInstalled() ? "True" : "False");
    }

    public JSONObject getPreferences() {
        return this.newsJSONObject;
    }
}
