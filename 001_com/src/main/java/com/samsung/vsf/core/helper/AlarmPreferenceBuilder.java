/*
 * Keeps the alarm domain's settings in one JSON object. buildPreferences writes the fixed name
 * default and the list page size once, then runs the dynamic step, which can be rerun alone to
 * refresh only the enabled flag.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmPreferenceBuilder implements PreferenceBuilder {
    private JSONObject alarmJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        alarmJSONObject.put("defaultAlarmName", "");
        alarmJSONObject.put("pageSize", DeviceInfoUtils.getListPageSize());
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("AlarmPreferenceBuilder", "AlarmPreferences built succesfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("AlarmPreferenceBuilder", "Building Dynamic AlarmPreferences...");
        // Stored as the string "True" or "False", not as a JSON boolean.
        alarmJSONObject.put("alarmEnabled", DeviceInfoUtils.isAlarmEnabled() ? "True" : "False");
    }

    public JSONObject getPreferences() {
        return alarmJSONObject;
    }
}
