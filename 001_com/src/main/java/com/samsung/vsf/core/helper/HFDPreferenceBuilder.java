/*
 * Builds the hands-free settings as one JSON object. buildPreferences writes a fixed set of
 * call-confirmation and messaging flags plus the list page size, then runs the dynamic step. That
 * step reads SMS and phone-type disambiguation capabilities from the device and can be rerun alone
 * to refresh just those three keys.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HFDPreferenceBuilder implements PreferenceBuilder {
    private JSONObject hfdJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        this.hfdJSONObject.put("enableConfirmCallFirstNameWithSuffix", "True");
        this.hfdJSONObject.put("enableConfirmCallLastNameWithSuffix", "True");
        this.hfdJSONObject.put("enableConfirmCallFirstName", "True");
        this.hfdJSONObject.put("enableConfirmCallNickname", "False");
        this.hfdJSONObject.put("enableAutoDisambiguation", "False");
        this.hfdJSONObject.put("enableCallConfirmation", "False");
        this.hfdJSONObject.put("DeleteSMSSupported", "False");
        this.hfdJSONObject.put("pageSize", DeviceInfoUtils.getListPageSize());
        this.hfdJSONObject.put("keepMessageBodyInClient", "True");
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("HFDPreferenceBuilder", "HFDPreferences built successfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("HFDPreferenceBuilder", "Building dynamic HFDPreferences...");
        // These two keys store whatever DeviceInfoUtils returns, unlike the fixed flags above,
        // which are the strings "True" or "False".
        this.hfdJSONObject.put("SMSEnabled", DeviceInfoUtils.isSMSAvailable());
        this.hfdJSONObject.put("ReadNewSMSEnabled", DeviceInfoUtils.isSamsungSMSAppInstalled());
        // Converted to a "True" or "False" string.
        this.hfdJSONObject.put("doPhoneTypeDisambiguation", DeviceInfoUtils.isPhoneTypeDisambiguationAllowed() ? "True" : "False");
    }

    public JSONObject getPreferences() {
        return this.hfdJSONObject;
    }
}
