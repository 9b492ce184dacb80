/*
 * Builds the memo domain's settings. buildPreferences writes two fixed edit flags, then
 * device-dependent flags for voice memos, storage, memo availability and title search.
 * buildDynamicPreferences can refresh those on its own.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoPreferenceBuilder implements PreferenceBuilder {
    private JSONObject memoJSONObject = new JSONObject();

    public void buildPreferences() throws JSONException {
        memoJSONObject.put("memoEditTextEnabled", "True");
        memoJSONObject.put("memoEditContentEnabled", "True");
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("MemoPreferenceBuilder", "MemoPreferenceBuilder built succesfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("MemoPreferenceBuilder", "Building dynamic MemoPreferences...");
        memoJSONObject.put("memoCreateVoiceMemoEnabled", DeviceInfoUtils.isVoiceMemoSupported() ? "True" : "False");
        // Inverted, so a low-storage result gives "False", meaning storage is not available.
        memoJSONObject.put("memoStorageAvailable", DeviceInfoUtils.isLowStorage() ? "False" : "True");
        // Needs the service context from VoiceFrameworkService. The value is stored as returned
        // rather than as a "True" or "False" string.
        memoJSONObject.put("memoEnabled", DeviceInfoUtils.isMemoEnabled(VoiceFrameworkService.getSerivceContext()));
        memoJSONObject.put("memoSearchTitleContentDisabled ", DeviceInfoUtils.isMemoSearchTitleDisabled() ? "True" : "False");
    }

    public JSONObject getPreferences() {
        return memoJSONObject;
    }
}
