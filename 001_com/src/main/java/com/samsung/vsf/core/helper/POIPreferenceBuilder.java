package com.samsung.vsf.core.helper;

import android.os.SemSystemProperties;

import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the poiUseWebSearch entry, chosen from the device's CSC country code and the current
 * service locale. Values are the strings "True" and "False", not JSON booleans.
 */
public class POIPreferenceBuilder implements PreferenceBuilder {

    /**
     * Read once when the builder is created, so this instance does not see a later change to the
     * property.
     */
    private String mCountryISO = SemSystemProperties.get("ro.csc.countryiso_code");
    private JSONObject poiJSONObject;

    public POIPreferenceBuilder() {
        poiJSONObject = new JSONObject();
    }

    /**
     * Calling this again overwrites poiUseWebSearch in the same object instead of adding a second
     * entry.
     */
    @Override
    public void buildPreferences() throws JSONException {
        // no static preferences to add in POI

        buildDynamicPreferences();
        VSFLog.info("POIPreferenceBuilder", "POIPreferences built successfully");
    }

    @Override
    public void buildDynamicPreferences() throws JSONException {

        VSFLog.info("POIPreferenceBuilder", "Building dynamic POIPreferences...");

        // get current locale
        String locale = VSFServiceUtils
                .getcurrentServiceLocale(VoiceFrameworkService.getSerivceContext());

        // Every path puts poiUseWebSearch, so the key is always present after a build, and
        // countries not listed below get "True". The country is upper-cased but the locale is not,
        // so locale matches are exact: "en-us" does not match "en-US" and gives "True". A null
        // locale throws NullPointerException from the string switch.
        switch (mCountryISO.toUpperCase()) {
            case "US":
                // for US: web search is disabled for the listed locales
                switch (locale) {
                    case "en-US":
                    case "es-US":
                    // Under the US country code fr-FR also turns web search off, while under FR
                    // and GB fr-FR is the only locale that does.
                    case "fr-FR":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;

                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;
            case "FR":
            case "GB":
                // for FR & GB: web search is disabled for fr-FR
                switch (locale) {
                    case "fr-FR":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;
                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;

            case "CN":
                // for cn: for china configuration make the websearch flag as false else as true
                switch (locale) {
                    case "zh-CN":
                    case "zh-SG":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;
                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;
            case "JP":
                // for jp: the web search flag for POI is set to false for ja-JP
                switch (locale) {
                    case "ja-JP":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;

                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;
            case "KR":
                // for KR: the web search flag for POI is set to false for ko-KR
                switch (locale) {
                    case "ko-KR":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;

                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;
            case "HK":
                // for HK: the web search flag for POI is set to false for zh-HK
                switch (locale) {
                    case "zh-HK":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;

                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;

            case "TW":
                // for TW: for Taiwan configurations the web search flag for POI will be false
                switch (locale) {
                    case "zh-TW":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;

                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;

            case "IT":
                // for IT: the web search flag for POI is set to false for it-IT
                switch (locale) {
                    case "it-IT":
                        poiJSONObject.put("poiUseWebSearch", "False");
                        break;

                    default:
                        poiJSONObject.put("poiUseWebSearch", "True");
                        break;
                }
                break;

            default:
                poiJSONObject.put("poiUseWebSearch", "True");
                break;
        }
    }

    /**
     * Returns the live object, not a copy, so a later build changes what earlier callers hold.
     */
    @Override
    public JSONObject getPreferences() {
        return poiJSONObject;
    }
}
