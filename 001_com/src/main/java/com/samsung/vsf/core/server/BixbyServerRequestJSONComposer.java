/*
 * Builds the Properties maps sent with device-cognition server requests, one for NLU and one for
 * ASR. Both start from the same base keys: a fixed rampcode, the service locale with underscores
 * turned into hyphens, and a clientinfo JSON string. Each then pulls optional pieces out of the
 * "recoStateConfig" JSON string in the caller's Bundle. JSON failures are caught inside each
 * method, so callers get a Properties back holding whatever keys were added before the failure.
 */
package com.samsung.vsf.core.server;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class BixbyServerRequestJSONComposer {

    private static final String TAG = "BixbySRJComposer";

    private static final String RECOSTATE = "Set Reco State";

    /**
     * Returns the NLU parameters. The "configure" key holds the nested request {type, version,
     * culture, clientVersion, recoState, client{id, userId, data{Weather, System, Settings}}} as
     * one string. That key and authInfo are added only when extras is non-null and its
     * recoStateConfig parses through; otherwise only the base keys come back.
     */
    public static Properties getDeviceCogNluParams(Bundle extras, Context context) {
        Properties nluParams = new Properties();
        nluParams.put("rampcode", "dcog");
        // Example: a service locale of "en_US" becomes "en-US", and the same string is reused
        // below as the request's culture.
        String locale = VSFServiceUtils.getcurrentServiceLocale(context).replace("_", "-");
        nluParams.put("locale", locale);

        try {
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("launch", "deviceCog");
            nluParams.put("clientinfo", clientInfo.toString());

            JSONObject requestJson = new JSONObject();

            JSONObject configure = new JSONObject();
            JSONObject recostateJson = new JSONObject();
            recostateJson.put("name", "Device Recostate");

            String type = RECOSTATE;
            String clientVersion = "1.0";
            String version = "0.1";

            JSONObject clientJson = new JSONObject();
            clientJson.put("id", "VBTServerAPTest");
            clientJson.put("userId", getUniqueId());
            JSONObject dataObject = new JSONObject();
            JSONObject weatherObject = new JSONObject();
            weatherObject.put("weatherEnabled", "True");


            JSONObject systemObject = new JSONObject();
            systemObject.put("getGeoLocationFromClient", "True");
            systemObject.put("currentLocationAvailable", "False");
            systemObject.put("now", DeviceInfoUtils.getCurrentTime());
            systemObject.put("deviceQASupported", "True");
            systemObject.put("DeviceModel", "SM-G920S");
            systemObject.put("osVersion", "6.0.1");
            systemObject.put("deviceQABuyerCode", "SKT");
            systemObject.put("isFollowUp", "False");

            // With null extras the whole request body is skipped and only rampcode, locale and
            // clientinfo are returned.
            if (null != extras) {

                String recoStateConfigString = extras.getString("recoStateConfig");
                // Throwing here jumps to the outer catch, so a Bundle without recoStateConfig
                // yields no configure or authInfo key rather than a partial request.
                if (recoStateConfigString == null) {
                    throw new JSONException("No value for recoStateConfig");
                }
                JSONObject recoSatateConfig = new JSONObject(recoStateConfigString);
                // bixbyContexts and deviceContext are read as strings and parsed again. A missing
                // or malformed level aborts the rest of the request through the outer catch.
                String bixbyContexts = recoSatateConfig.getString("bixbyContexts");
                JSONObject bixbyContextsJsonObject = new JSONObject(bixbyContexts);
                String deviceContext = bixbyContextsJsonObject.getString("deviceContext");
                JSONObject deviceContextJsonObject = new JSONObject(deviceContext);
                // The same text is parsed a second time, so System holds its own object, separate
                // from bixbyContextsJsonObject.
                systemObject.put("bixbyContexts", new JSONObject(bixbyContexts));
                systemObject.put("deviceContext", deviceContextJsonObject);


                JSONObject settingsObject = new JSONObject();
                settingsObject.put("gpsOnOff", DeviceInfoUtils.getGPSOnOff());
                settingsObject.put("bluetoothOnOff", DeviceInfoUtils.getBluetoothOnOffState());
                settingsObject.put("wifiOnOff", DeviceInfoUtils.getWifiOnOffState());
                settingsObject.put("vibrateOnOff", DeviceInfoUtils.getVibrateOnOff());
                settingsObject.put("muteOnOff", DeviceInfoUtils.getMuteOnOffState());


                dataObject.put("Weather", weatherObject);
                dataObject.put("System", systemObject);
                dataObject.put("Settings", settingsObject);

                // authInfo has its own try, so a missing or malformed entry does not abort the
                // request, which is then built without an authInfo key.
                try {
                    String authInfoString = recoSatateConfig.getString("authInfo");
                    JSONObject authInfo = new JSONObject(authInfoString);
                    // Only the field names are logged, the token value stays out of the log
                    Log.d(TAG, " Dana Authenticaion  :  " + authInfo.names());
                    Log.d(TAG, " Dana Account  :  " + authInfo.getString("account"));
                    String accessToken = authInfo.getString("accessToken");
                    Log.d(TAG, " Dana AccessToken  :  " + (accessToken.isEmpty() ? "" : "****"));
                    nluParams.put("authInfo", authInfo.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // data is attached only after Weather, System and Settings are filled in. The
                // request is then wrapped as {"request": ...} and stored under "configure" as a
                // single JSON string.
                clientJson.put("data", dataObject);

                requestJson.put("type", type);
                requestJson.put("version", version);
                requestJson.put("culture", locale);
                requestJson.put("clientVersion", clientVersion);
                requestJson.put("recoState", recostateJson);
                Log.d(TAG, " recostateJson :  " + recostateJson.toString());
                requestJson.put("client", clientJson);
                Log.d(TAG, " recostateJson :  " + clientJson.toString());
                configure.put("request", requestJson);
                nluParams.put("configure", configure.toString());
            }

            // Done adding parameters.
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, " JSONException :  " + e.getMessage());
        }
        return nluParams;

    }

    private static String getUniqueId() {

        return DeviceInfoUtils.getUniqueDeviceIdentifier();
    }

    /**
     * Returns the ASR parameters: the base keys, fixed audio settings, censor, and a "context"
     * key. The context key is set only when recoStateConfig contains context, then application,
     * then foregroundApp, with each level read as a string and parsed again.
     */
    public static Properties getAsrParams(String type, int mode, boolean islast,
                                          String language, String censor, Bundle extras, Context context) {
        Properties asrProperties = new Properties();
        asrProperties.put("rampcode", "dcog");

        asrProperties.put("locale", VSFServiceUtils.getcurrentServiceLocale(context).replace("_", "-"));
        asrProperties.put("usespkmodel", "true");
        JSONObject clientInfo = new JSONObject();

        try {
            clientInfo.put("launch", "deviceCog");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        asrProperties.put("clientinfo", clientInfo.toString());
        asrProperties.put("censor", censor);
        asrProperties.put("contenttype", "audio/x-speex-with-header-byte");
        asrProperties.put("rate", "16000");


        // Adding context if app name has been passed
        String recoStateConfigString = "null";
        if (extras != null) {
            recoStateConfigString = extras.getString("recoStateConfig");
        }
        VSFLog.info(TAG, "DEBUG : recoStateCOnfigString present : " + (recoStateConfigString != null));
        // A missing level is skipped by the has() checks and a parse failure is caught, so in both
        // cases the remaining properties are still returned without context.
        if (recoStateConfigString != null) {
            try {
                JSONObject recoSatateConfig = new JSONObject(recoStateConfigString);
                if (recoSatateConfig.has("context")) {
                    JSONObject contextJsonObj = new JSONObject(recoSatateConfig.getString("context"));
                    if (contextJsonObj.has("application")) {
                        JSONObject applicationJsonObj = new JSONObject(contextJsonObj.getString("application"));
                        if (applicationJsonObj.has("foregroundApp")) {
                            asrProperties.put("context", applicationJsonObj.getString("foregroundApp"));
                        }
                    }
                }
                VSFLog.info(TAG, "DEBUG : context : " + asrProperties.getProperty("context"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // getmetadata is added after the context block, so it is present even when context parsing
        // failed.
        asrProperties.put("getmetadata", "true");

        return asrProperties;
    }

}
