/*
 * Holds the contacts domain's settings, which are only the list page size written by
 * buildPreferences.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsPreferenceBuilder implements PreferenceBuilder {
    private JSONObject contactsJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        contactsJSONObject.put("pageSize", DeviceInfoUtils.getListPageSize());
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("ContactsPreferenceBuilder", "ContactsPreferences build successfully");
    }

    /**
     * Only logs. pageSize is not refreshed here, so a changed page size shows up only after
     * buildPreferences runs again.
     */
    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("ContactsPreferenceBuilder", "Building Dynamic ContactsPreferences...");
    }

    public JSONObject getPreferences() {
        return contactsJSONObject;
    }
}
