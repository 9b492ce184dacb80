/*
 * Declares the three-step contract for building a JSONObject of preferences and reading it back.
 */
package com.samsung.vsf.core.helper;

import org.json.JSONException;
import org.json.JSONObject;

public interface PreferenceBuilder {

    public void buildPreferences() throws JSONException;
    public void buildDynamicPreferences() throws JSONException;
    public JSONObject getPreferences();
}
