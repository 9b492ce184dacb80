/*
 * Builds the JSON request strings that the client sends to a voice server. Each public builder
 * wraps its payload as {"request": {...}} with a type, version "0.1", the device locale as culture
 * and a client object. The heaviest path is getClientJSONObjectForRequest, which gathers a hashed
 * device id, verbosity and thirteen data sections (system, settings, timer, music, POI and more).
 * It gets them by querying DeviceInfo, GoogleMusicUtils, TimerUserPrefernce and static SVClient
 * state at call time, so each call reflects the device as it is then. The country code read once
 * at construction steers per-market values in several sections. Each JSON builder catches
 * JSONException itself, logs it and returns whatever was built before the failure rather than
 * throwing.
 */
package com.samsung.vsf.core.clientsdk;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.SemSystemProperties;
import android.text.format.DateFormat;
import android.util.Log;

import com.samsung.vsf.core.SVClient;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.TimerUserPrefernce;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;
import com.samsung.vsf.sharedlib.utils.GoogleMusicUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no request state between calls apart from the context, the DeviceInfo instance and the
 * country code, so the builders can be called in any order.
 */
class ServerRequestJSONComposer {

    /**
     * Mode names matched against SVClient.getSVoiceMode() in the reco-state switch; N66 Global
     * also serves as the fallback there.
     */
    private static final String GEAR_MODE = "Gear Mode";
    private static final String N66_GLOBAL_MODE = "N66 Global";
    private static final String CAR_MODE = "Car Mode";
    Context mContext;
    /**
     * Read once when the composer is created, so a later change to this system property is not
     * seen until a new composer is built. It is compared upper-cased or case-insensitively in the
     * POI, launch-apps and market-country logic.
     */
    String countryISO = SemSystemProperties.get("ro.csc.countryiso_code");
    String TAG = ServerRequestJSONComposer.class.getSimpleName();
    DeviceInfo mDeviceInfo;

    public ServerRequestJSONComposer(Context context) {

        mContext = context;
        // Cached here and reused by most section builders; a few methods call
        // DeviceInfo.getInstance again instead of using this field.
        mDeviceInfo = DeviceInfo.getInstance(mContext);
    }

    public String getSetRecoJSONMessage() {
        return null;
    }

    /**
     * Builds the Set Reco State request from the full client object without a cached context id,
     * plus the recoState object. Example: {"request":{"type":"Set Reco
     * State","version":"0.1","culture":...,"client":{...},"recoState":{...},"clientVersion":"3"}}
     * when no client version is stored.
     */
    public String getNluParamsForSetRecoState() {

        JSONObject nluParsams = new JSONObject();
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("type", "Set Reco State");
            requestObject.put("version", "0.1");
            requestObject.put("culture", mDeviceInfo.getLocale());
            requestObject.put("client", getClientJSONObjectForRequest(null));
            requestObject.put("recoState", getSetRecoStateJSONObjectForRequest());
            // clientVersion comes from the qa_tc_id_pref preferences and defaults to "3" when the
            // CLIENT_VERSION key is absent; the same lookup feeds the System section.
            requestObject.put("clientVersion", mContext.getSharedPreferences("qa_tc_id_pref", 0).getString("CLIENT_VERSION", "3"));
            // The envelope is attached last, so if any earlier put throws, the method returns "{}"
            // instead of a half-filled request.
            nluParsams.put("request", requestObject);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return nluParsams.toString();
    }

    /**
     * Chooses the reco-state payload by the current voice mode. Gear Mode and N66 Global get a
     * locally built list of agent contexts, while Car Mode is delegated to the SDK's
     * getRecoStateJsonObject, whose result replaces the local object entirely.
     */
    private JSONObject getSetRecoStateJSONObjectForRequest() {
        JSONObject jsonObject = new JSONObject();
        // Defaults to N66 Global, so a mode string that matches none of the cases below is treated
        // as N66 Global and built locally.
        String requestType = N66_GLOBAL_MODE;

        try {
            Log.d(TAG, "Svoice mode = " + SVClient.getSVoiceMode());
            // A switch on a String throws NullPointerException when the mode is null, and the
            // JSONException handler below does not catch that.
            switch (SVClient.getSVoiceMode()) {
                case N66_GLOBAL_MODE:
                    requestType = N66_GLOBAL_MODE;
                    break;
                case GEAR_MODE:
                    requestType = GEAR_MODE;
                    break;
                case CAR_MODE:
                    requestType = CAR_MODE;
                    break;
            }
            // requestType can only hold one of the three constants, so this test is true for every
            // mode except Car Mode.
            if (requestType.equalsIgnoreCase(GEAR_MODE) || requestType.equalsIgnoreCase(N66_GLOBAL_MODE)) {
                jsonObject.put("name", requestType);
                // Agent order is fixed: Video Control first on tablets, then Shopping and Flight
                // on Chinese devices, then Milk, HFD and Settings always. A Chinese tablet yields
                // six entries; a non-Chinese phone yields three.
                JSONArray alterEgoJSONArray = new JSONArray();
                if (DeviceInfo.getInstance(mContext).isTablet())
                    alterEgoJSONArray.put(getJSONObjectForVideoControl());
                if (DeviceInfo.isChineseDevice()) {
                    alterEgoJSONArray.put(getJSONObjectForTaobao());
                    alterEgoJSONArray.put(getJSONObjectForFlight());
                }
                alterEgoJSONArray.put(getJSONObjectForMilk());
                alterEgoJSONArray.put(getJSONObjectForHFD());
                alterEgoJSONArray.put(getJSONObjectForAdditionalSettings());
                jsonObject.put("context", alterEgoJSONArray);
            } else {
                //call the method from SDK
                jsonObject = SVClient.getInstance(VoiceServicePlatformSdk.getAppContext()).getRecoStateJsonObject();
            }

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return jsonObject;
    }

    /**
     * Each agent helper below returns a two-key object {"agent":..., "name":...}; here both values
     * are Milk.
     */
    private JSONObject getJSONObjectForMilk() {
        JSONObject milkJSON = new JSONObject();

        try {
            milkJSON.put("agent", "Milk");
            milkJSON.put("name", "Milk");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return milkJSON;
    }

    /**
     * Here the agent and the context name differ: the agent is HFD and the name is HFD Show SMS.
     */
    private JSONObject getJSONObjectForHFD() {
        JSONObject milkJSON = new JSONObject();

        try {
            milkJSON.put("agent", "HFD");
            milkJSON.put("name", "HFD Show SMS");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return milkJSON;
    }

    /**
     * Shopping agent entry, added to the reco-state list only on Chinese devices.
     */
    private JSONObject getJSONObjectForTaobao() {
        JSONObject shoppingJSON = new JSONObject();

        try {
            shoppingJSON.put("agent", "Shopping");
            shoppingJSON.put("name", "Shopping");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return shoppingJSON;
    }

    private JSONObject getJSONObjectForFlight() {
        JSONObject flightJSON = new JSONObject();

        try {
            flightJSON.put("agent", "Flight");
            flightJSON.put("name", "Flight");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return flightJSON;
    }

    /**
     * Video Control agent entry, added only when DeviceInfo reports a tablet.
     */
    private JSONObject getJSONObjectForVideoControl() {
        JSONObject videoControlJSON = new JSONObject();

        try {
            videoControlJSON.put("agent", "Video Control");
            videoControlJSON.put("name", "Video Control");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return videoControlJSON;
    }

    /**
     * Settings agent entry, named Zero Settings Context.
     */
    private JSONObject getJSONObjectForAdditionalSettings() {
        JSONObject settingsJSON = new JSONObject();

        try {
            settingsJSON.put("agent", "Settings");
            settingsJSON.put("name", "Zero Settings Context");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return settingsJSON;
    }

    /**
     * Turns a device id into the userId value. A fixed prefix string is prepended, the result is
     * hashed with SHA-256, and the 32 digest bytes are passed to DigestUtils.shaHex, which returns
     * a 40-character lowercase hex SHA-1 string. The method is static, so callers do not need an
     * instance.
     */
    public static String getHashedId(String deviceId) {
        StringBuffer installationBuffer = new StringBuffer();
        installationBuffer.append("HASH_SALT_PLACEHOLDER");
        installationBuffer.append(deviceId);
        // falls back to the unhashed id if SHA-256 is unavailable
        String hashedId = deviceId;
        try {
            // getBytes() uses the platform default charset, so the hash stays the same only while
            // that charset and the prefix stay unchanged.
            byte[] messageDigest = MessageDigest.getInstance("SHA-256").digest(
                    installationBuffer.toString().getBytes());
            // shaHex hashes the raw digest bytes, not a hex string, so the final value is
            // hex(SHA-1(SHA-256(prefix + id))).
            hashedId = DigestUtils.shaHex(messageDigest);
        } catch (NoSuchAlgorithmException ex) {
            Log.d("ServerRequestJSONComp", "NoSuchAlgorithmException " + ex.toString());
        }
        return hashedId;
    }

    /**
     * Assembles the client object shared by the Set Reco State and Set Cached Context requests:
     * identity fields, SystemParameters, and a data object with thirteen named sections.
     * cachedContextId is optional; null leaves the key out.
     */
    private JSONObject getClientJSONObjectForRequest(String cachedContextId) {
        JSONObject clientObject = new JSONObject();
        JSONObject clientDataObject = new JSONObject();
        try {
            clientObject.put("id", "VBTServerAPTest");
            // userId carries the hashed form; getUniqueId returns the unhashed identifier from the
            // same DeviceInfo source.
            clientObject.put("userId", getHashedId(mDeviceInfo.getUniqueDeviceIdentifier()));
            clientObject.put("SystemParameters", getSystemParamsJSONObjectForRequest());
            if (cachedContextId != null)
                clientObject.put("cachedContextId", cachedContextId);
            // Each section helper catches its own JSONException, so a failure inside one section
            // yields a partial section without affecting the others. Only a failure on one of
            // these outer puts skips the remaining sections and leaves data unset.
            clientDataObject.put("System", getSystemJSONObjectForRequest());
            clientDataObject.put("Settings", getSettingsJSONObjectForRequest());
            clientDataObject.put("Timer", getTimerJSONObjectForRequest());
            clientDataObject.put("Memo", getMemoJSONObjectForRequest());
            clientDataObject.put("Music", getMusicJSONObjectForRequest());
            clientDataObject.put("Alarm", getAlarmJSONObjectForRequest());
            clientDataObject.put("HFD", getHFDJSONObjectForRequest());
            clientDataObject.put("News", getNewsJSONObjectForRequest());
            clientDataObject.put("Clock", getClockJSONObjectForRequest());
            clientDataObject.put("Navigation", getNavigationJSONObjectForRequest());
            clientDataObject.put("POI", getPOIJSONObjectForRequest());
            // Contacts carries only the shared list page size, the same value used by HFD, Alarm
            // and System.
            clientDataObject.put("Contacts", getContactsPageSize());
            clientDataObject.put("Launch Apps", getLaunchAppJSONObjectRequest());
            clientObject.put("data", clientDataObject);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return clientObject;
    }

    /**
     * Wraps the current UTC offset string from getTimeZone, for example
     * {"currentTimeZone":"+0530"}.
     */
    private Object getClockJSONObjectForRequest() {
        JSONObject clock = new JSONObject();
        try {
            clock.put("currentTimeZone", getTimeZone());
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return clock;
    }

    /**
     * timerEnabled is a "True"/"False" string derived from DeviceInfo, while the per-action flags
     * come from the TimerUserPrefernce instance exactly as that class returns them.
     */
    private Object getTimerJSONObjectForRequest() {
        JSONObject timer = new JSONObject();
        TimerUserPrefernce tUse = TimerUserPrefernce.getInstance();
        String timerEnabled = "False";
        try {
            if (mDeviceInfo.isTimerEnabled()) {
                timerEnabled = "True";
            }
            timer.put("timerEnabled", timerEnabled);
            // setTimerTime is used here as a getter; the System section writes the same value
            // under timerTime.
            timer.put("timerTime", mDeviceInfo.setTimerTime());
            timer.put("timerWidget", mDeviceInfo.isTimerWidgetActive());
            timer.put("timerCancelEnabled", tUse.getTimerCancelEnabled());
            timer.put("timerCreateEnabled", tUse.getTimerCreateEnabled());
            timer.put("timerShowEnabled", tUse.getTimerShowEnabled());
            timer.put("timerStartEnabled", tUse.getTimerStartEnabled());
            timer.put("timerStopEnabled", tUse.getTimerStopEnabled());
            timer.put("timerResetEnabled", tUse.getTimerResetEnabled());
            timer.put("timerTaskEnabled", tUse.getTimerTaskEnabled());
            timer.put("timerSetFromApp", tUse.getTimerSetFromApp());

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return timer;
    }

    /**
     * Mixes live player capabilities from GoogleMusicUtils with fixed string flags; among the
     * fixed ones only musicEditPlaylistEnabled is True.
     */
    private Object getMusicJSONObjectForRequest() {
        JSONObject music = new JSONObject();
        try {
            music.put("musicRepeatPlayEnabled", GoogleMusicUtils.getInstance().isRepeatSupported());
            music.put("musicPlayGenrePlayEnabled", GoogleMusicUtils.getInstance().isGenreSupported());
            music.put("musicMSPlayEnabled", "False");
            music.put("musicMoodPlayEnabled", "False");
            music.put("musicEditPlaylistEnabled", "True");
            music.put("musicPlayAllEnabled", "False");
            music.put("musicInOrderPlayEnabled", "False");
            music.put("musicSimilarPlayEnabled", "False");
            music.put("musicMarkAsFavoritesEnabled", "False");
            String val = "False";
            // thirdPartyAppMusicEnabled follows the static SVClient flag at call time.
            if (SVClient.isThirdPartyMusicAppEnabled()) {
                val = "True";
            }
            music.put("thirdPartyAppMusicEnabled", val);


            music.put("musicEnabled", GoogleMusicUtils.getInstance().isMusicPlayerEnabled());

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return music;
    }

    /**
     * Describes calling and SMS behaviour. SMS availability and new-SMS reading come from
     * DeviceInfo, the confirmation flags are fixed, and pageSize matches the other list sections.
     */
    private Object getHFDJSONObjectForRequest() {
        JSONObject hfd = new JSONObject();
        try {
            hfd.put("SMSEnabled", mDeviceInfo.isSMSAvailable());
            hfd.put("ReadNewSMSEnabled", mDeviceInfo.isSamsungSMSAppInstalled());
            hfd.put("enableConfirmCallFirstNameWithSuffix", "True");
            hfd.put("enableConfirmCallLastNameWithSuffix", "True");
            hfd.put("enableConfirmCallFirstName", "True");
            hfd.put("enableConfirmCallNickname", "False");
            hfd.put("enableAutoDisambiguation", "False");
            hfd.put("enableCallConfirmation", "False");
            hfd.put("DeleteSMSSupported", "False");
            hfd.put("pageSize", mDeviceInfo.getListPageSize());
            hfd.put("keepMessageBodyInClient", "True");
            String usePLM = "False";
            // doPhoneTypeDisambiguation follows the SVClient flag; this is separate from the
            // System section's usePLM key, which is fixed at False.
            if (SVClient.isPhoneTypeDisambiguationAllowed()) {
                usePLM = "True";
            }
            hfd.put("doPhoneTypeDisambiguation", usePLM);

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return hfd;
    }

    /**
     * News is always reported enabled, with web news and no named providers; only
     * isFlipboardInstalled varies with the device.
     */
    private Object getNewsJSONObjectForRequest() {
        JSONObject news = new JSONObject();
        try {

            news.put("newsEnabled", "True");

            news.put("isFlipboardInstalled", mDeviceInfo.isFlipboardInstalled() ? "True"
                    : "False");
            news.put("localNewsProvider", "NONE");
            news.put("keywordNewsProvider", "NONE");
            news.put("categoryNewsProvider", "NONE");
            news.put("clientNewsProvider", "False");
            news.put("useWebNews", "True");

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return news;
    }

    /**
     * Sets poiUseWebSearch from the market country and the device locale. It is False only when
     * the locale is a native match for the country, and True otherwise, including for any unlisted
     * country. Examples: country us with locale es-US gives False; KR with en-US gives True; DE
     * gives True for any locale.
     */
    private Object getPOIJSONObjectForRequest() {
        JSONObject poi = new JSONObject();
        String locale = mDeviceInfo.getLocale();
        try {

            // toUpperCase lets a lower-case property value match, and an unlisted country falls to
            // the outer default. The inner switches throw NullPointerException if getLocale
            // returns null.
            switch (countryISO.toUpperCase()) {
                case "US":
                    switch (locale) {

                        case "en-US":
                        case "es-US":
                        // fr-FR counts as local under US, as well as under FR and GB.
                        case "fr-FR":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        // ko-KR, ja-JP and it-IT are listed but share the default branch, so under
                        // US they give True like any other locale.
                        case "ko-KR":
                        case "ja-JP":
                        case "it-IT":
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                case "CN":
                    switch (locale) {
                        case "zh-CN":
                        case "zh-SG":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                case "KR":
                    switch (locale) {
                        case "ko-KR":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                case "JP":
                    switch (locale) {
                        case "ja-JP":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                case "TW":
                    switch (locale) {
                        case "zh-TW":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                case "IT":
                    switch (locale) {
                        case "it-IT":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                // FR and GB share one rule, so a GB device with fr-FR gets False and one with
                // en-GB gets True.
                case "FR":
                case "GB":
                    switch (locale) {
                        case "fr-FR":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                case "HK":
                    switch (locale) {
                        case "zh-HK":
                            poi.put("poiUseWebSearch", "False");
                            break;
                        default:
                            poi.put("poiUseWebSearch", "True");
                            break;
                    }
                    break;
                default:
                    poi.put("poiUseWebSearch", "True");
                    break;
            }

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return poi;
    }

    /**
     * Converts DeviceInfo checks into "True"/"False" strings by reusing isSupported.
     * memoStorageAvailable is the inverse of low storage, and the search-title key mirrors
     * isMemoSearchTitleDisabled directly.
     */
    private Object getMemoJSONObjectForRequest() {
        JSONObject memo = new JSONObject();

        try {
            String isSupported = "False";
            if (mDeviceInfo.isVoiceMemoSupported()) {
                isSupported = "True";
            }
            memo.put("memoCreateVoiceMemoEnabled", isSupported);
            isSupported = "False";
            if (!DeviceInfo.isLowStorage()) {
                isSupported = "True";
            }
            memo.put("memoStorageAvailable", isSupported);
            // memoEnabled is passed through as DeviceInfo returns it, unlike the converted flags
            // around it.
            memo.put("memoEnabled", DeviceInfo.isMemoEnabled(mContext));
            isSupported = "False";
            if (mDeviceInfo.isMemoSearchTitleDisabled()) {
                isSupported = "True";
            }
            memo.put("memoSearchTitleContentDisabled ", isSupported);
            memo.put("memoEditTextEnabled", "True");
            memo.put("memoEditContentEnabled", "True");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return memo;
    }

    /**
     * alarmSearchByNameEnabled is False only on Chinese devices; the default alarm name is sent as
     * an empty string.
     */
    private Object getAlarmJSONObjectForRequest() {
        JSONObject alarm = new JSONObject();
        try {
            alarm.put("defaultAlarmName", "");
            alarm.put("pageSize", mDeviceInfo.getListPageSize());
            String alarmEnabled = "False";
            if (mDeviceInfo.isAlarmEnabled()) {
                alarmEnabled = "True";
            }
            alarm.put("alarmEnabled", alarmEnabled);
            alarm.put("allowMultiDayNonRecurringAlarms", "False");
            if (DeviceInfo.isChineseDevice()) {
                alarm.put("alarmSearchByNameEnabled", "False");
            } else {
                alarm.put("alarmSearchByNameEnabled", "True");
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return alarm;
    }

    private JSONObject getContactsPageSize() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageSize", mDeviceInfo.getListPageSize());
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }

        return obj;
    }

    /**
     * Only a CN market code disables launchAppsInstalledEnabled; every other country value enables
     * it.
     */
    private Object getLaunchAppJSONObjectRequest() {
        JSONObject json = new JSONObject();
        try {
            switch (countryISO.toUpperCase()) {
                case "CN":
                    json.put("launchAppsInstalledEnabled", "False");
                    break;

                default:
                    json.put("launchAppsInstalledEnabled", "True");
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return json;
    }

    /**
     * Builds the System section: location availability with an optional preference override, TTS
     * mode, car-mode flags, media and timer state, time format, airplane mode, voice and SMS
     * support, geolocation source, market code, device model and OS, and device-QA status. When a
     * key is written twice, the last value is the one kept.
     */
    private JSONObject getSystemJSONObjectForRequest() {
        JSONObject system = new JSONObject();
        try {
            system.put("webEngineByLocationEnabled", "True");
            // When a location is available, the flag becomes True but latitude and longitude are
            // sent as empty strings; coordinates are only filled by the preference override below.
            Location location = DeviceInfo.getCurrentLocation(mContext);
            if (location != null) {
                Log.d("Location", "Location object returned by Location Manager : " + location.toString());
                system.put("currentLocationAvailable", "True");
                system.put("latitude", "");
                system.put("longitude", "");
            } else {
                Log.d("Location", "Location is returned null. Hence setting currentLocationAvailable as false");
                system.put("currentLocationAvailable", "False");
            }

            // Override read from the SDK app context's qa_tc_id_pref preferences. It applies only
            // when latitude and longitude are both non-empty, enable_fake_gps is true and the
            // device is not a Chinese model. It then replaces the coordinates and forces
            // currentLocationAvailable to True.
            SharedPreferences pref = VoiceServicePlatformSdk.getAppContext().getSharedPreferences("qa_tc_id_pref", 0); // 0 -
            // for
            // private
            // mode
            String lat = pref.getString("latitude", "");
            String lon = pref.getString("longitude", "");
            boolean enabled = pref.getBoolean("enable_fake_gps", false);
            if (DeviceInfo.checkForChineseModel()) {
                // Clearing enabled here also changes getGeoLocationFromClient further down.
                enabled = false;
            }
            if (!lat.isEmpty() && !lon.isEmpty() && enabled) {
                // Concatenating with "" keeps the stored text as a string, so "37.5" is sent as
                // the string "37.5" rather than a number.
                system.put("latitude", "" + lat);
                system.put("longitude", "" + lon);
                system.put("currentLocationAvailable", "True");
            }


            // Server TTS is turned off only for the N66_ASR_NLU_MODE input mode.
            if (SVClient.getSVoiceInputMode() == SVClient.SVoiceInputMode.N66_ASR_NLU_MODE){
                system.put("enableServerTTS", "False");
            } else {
                system.put("enableServerTTS", "True");
            }

            system.put("carmodeClientVersion", "2");
            system.put("isCarModeDefaultNaviSet", DeviceInfo.getInstance(mContext).getIsCarmodeDefaultNaviSet());
            String isAddContactSupported = "True";
            system.put("isAddContactSupported", isAddContactSupported);
            system.put("driveModeOnOff", mDeviceInfo.getDrivingModeOnOffState());
            // somethingPausable is True when music is playing or the TimerUserPrefernce timer is
            // running.
            system.put("somethingPausable", isSomethingPausable());
            system.put("musicPlaying", GoogleMusicUtils.getInstance().musicPlayingStatus());
            system.put("timerRunning", mDeviceInfo.isTimerRunning());
            system.put("timerTime", mDeviceInfo.setTimerTime());
            system.put("musicHubAvailable", GoogleMusicUtils.getInstance().getMusicHubAvailableStatus());
            system.put("musicSquareCataloged", GoogleMusicUtils.getInstance().getMusicSquareCatalogedStatus());
            system.put("songName", GoogleMusicUtils.getInstance().getTitleName());
            system.put("artistName", GoogleMusicUtils.getInstance().getArtistName());
            system.put("albumName", GoogleMusicUtils.getInstance().getAlbumName());
            system.put("genreName", GoogleMusicUtils.getInstance().getGenreName());
            system.put("milkMusicPlaying", GoogleMusicUtils.getInstance().milkMusicPlayingStatus());
            // milkMusicInstalled is looked up through the package manager on every call.
            system.put("milkMusicInstalled", getMilkInstalledStatus());

            String isSAppInstalled = "False";
            if (DeviceInfo.getInstance(mContext).isSAssistantAppInstalled()) {
                isSAppInstalled = "True";
            }
            system.put("isSAssistantInstalled", isSAppInstalled);
            system.put("clientVersion", mContext.getSharedPreferences("qa_tc_id_pref", 0).getString("CLIENT_VERSION", "3"));

            String usePLM = "False";
            system.put("usePLM", usePLM);

            String maxGroupSMSSize = "25";
            system.put("maxGroupSMSSize", maxGroupSMSSize);
            system.put("hideOffensiveWords", "true");
            system.put("temp_units", mDeviceInfo.getWeatherSetting());
            // recordVoiceThirdParty is a boolean, true when no voice recorder app is installed.
            system.put("recordVoiceThirdParty", !(mDeviceInfo.isVoiceRecorderInstalled()));
            system.put("wolframAlphaPlotWidth", "400");
            system.put("wolframAlphaWidth", "1000");
            system.put("wolframAlphaFont", "3");
            // userDeviceCategory is written only in car mode; in other modes the key is absent
            // rather than set to another value.
            if (SVClient.getSVoiceMode() == SVClient.SVoiceMode.CAR_MODE) {
                system.put("userDeviceCategory", "car");
            }
            system.put("VideoSupported", mDeviceInfo.isVideoCallSupported());
            system.put("VideoAllowed", mDeviceInfo.isVideoCallSupported());
            system.put("now", DeviceInfo.getCurrentTime());

            // Follows the user's 12/24-hour setting through DateFormat.is24HourFormat on the
            // composer's context.
            if (DateFormat.is24HourFormat(mContext)) {
                system.put("24HourFormat", "True"); // 24 hour format
            } else {
                system.put("24HourFormat", "False"); // 12 hour
                // format
            }
            system.put("ampmRight", "True");
            system.put("pageSize", mDeviceInfo.getListPageSize());
            // Without permission to change system settings, AirplaneMode is the string Not
            // Available instead of the device state, the same rule the Settings section applies.
            if (!mDeviceInfo.isChangeSystemSettingsAllowed()) {
                system.put("AirplaneMode", "Not Available");
            } else {
                system.put("AirplaneMode", mDeviceInfo.isAirplaneModeOn());
            }
            system.put("VoiceSupported", mDeviceInfo.isVoiceCallSupported());
            system.put("newVoicemail", mDeviceInfo.isVoiceMailAvailable());


            // SMSSupported starts from voice-call support and is replaced by whether the Samsung
            // SMS app is installed only when that string equals "True". Any other value is sent
            // unchanged, so "False" voice support gives "False" regardless of the SMS app.
            String isSMSSupported = mDeviceInfo.isVoiceCallSupported();
            if (isSMSSupported.equals("True")) {
                isSMSSupported = mDeviceInfo.isSamsungSMSAppInstalled();
            }
            system.put("SMSSupported", isSMSSupported);


            // This overwrites the DeviceInfo value stored under the same key earlier, so the
            // request carries driveModeOnOff as Not Available.
            system.put("driveModeOnOff", "Not Available");
            SVoiceLog.info(TAG, "Current SDK mode " + SVClient.getSVoiceMode());

            if (SVClient.getSVoiceMode() == SVClient.SVoiceMode.CAR_MODE) {
                system.put("isVolumeControlSupported", "False");
            }

            // useDataPortal is written only when the client data portal constant is set; otherwise
            // the key is absent.
            if (SamsungDataConstants.useClientDP) {
                system.put("useDataPortal", "False");
            }
            // The System timerEnabled comes from TimerUserPrefernce, while the Timer section's
            // timerEnabled comes from DeviceInfo.
            system.put("timerEnabled", TimerUserPrefernce.getInstance().getTimerEnabled());

            // Because enabled was forced false on Chinese models, this works out as follows. A
            // Chinese model gives False. Any other device gives False while the enable_fake_gps
            // preference is on, even if the coordinates are empty, and True when it is off.
            if (!DeviceInfo.checkForChineseModel() && !enabled) {
                system.put("getGeoLocationFromClient", "True");
            } else {
                system.put("getGeoLocationFromClient", "False");
            }

            system.put("airPollutionIndexEnabled", mDeviceInfo.isAirPollutionSupported() ? "True" : "False");

            // Only CN, KR, US, JP, TW, HK and IN produce marketCountryCode, always written
            // upper-case; any other country leaves the key out.
            if (countryISO.equalsIgnoreCase("CN")) {
                system.put("marketCountryCode", "CN");
            } else if (countryISO.equalsIgnoreCase("KR")) {
                system.put("marketCountryCode", "KR");
            } else if (countryISO.equalsIgnoreCase("US")) {
                system.put("marketCountryCode", "US");
            } else if (countryISO.equalsIgnoreCase("JP")) {
                system.put("marketCountryCode", "JP");
            } else if (countryISO.equalsIgnoreCase("TW")) {
                system.put("marketCountryCode", "TW");
            } else if (countryISO.equalsIgnoreCase("HK")) {
                system.put("marketCountryCode","HK");
            } else if (countryISO.equalsIgnoreCase("IN")) {
                system.put("marketCountryCode","IN");
            }

            String osVersion = Build.VERSION.RELEASE;
            String deviceModel = Build.MODEL;
            system.put("DeviceModel", deviceModel);
            system.put("osVersion", Build.VERSION.RELEASE);
            system.put("deviceQABuyerCode", SemSystemProperties.get("ro.csc.sales_code"));

            // Converts the system locale's toString form to the hyphenated style, for example
            // en_US becomes en-US. It is then compared case-insensitively with the voice locale
            // from N66_CommonHandler.
            String deviceLocale = Resources.getSystem().getConfiguration().locale.toString().replace("_", "-");
            String sVoiceLocale = N66_CommonHandler.getLocale();
            Boolean isDeviceLocale_And_SVoiceLocale_same = sVoiceLocale.equalsIgnoreCase(deviceLocale);
            Boolean isproductInstalled = DeviceInfo.isGalaxyCareAppInstalled(mContext);
            // Logs only the first character of the release string, for example "1" for "10".
            Log.i("ServerJsonComposer", "osversion : " + osVersion.charAt(0) + " same language : "
                    + isDeviceLocale_And_SVoiceLocale_same + " , appinst : " + isproductInstalled + " devicelang : " +
                    deviceLocale + " svoicelang : " + sVoiceLocale);


            // On API 23 and later the three branches cover every combination, so the value is
            // never left null there. Same locale with the app not installed gives Not Installed,
            // same locale with the app installed gives True, and differing locales give False
            // either way.
            String deviceQASupported = null;

            // The platform API level is compared, so Android 6 and every later release qualify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isproductInstalled && isDeviceLocale_And_SVoiceLocale_same)
                    deviceQASupported = "Not Installed";
                else if (isproductInstalled && isDeviceLocale_And_SVoiceLocale_same)
                    deviceQASupported = "True";
                else if (!isDeviceLocale_And_SVoiceLocale_same)
                    deviceQASupported = "False";
            } else {
                deviceQASupported = "False";
            }

            system.put("deviceQASupported", deviceQASupported);

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return system;
    }

    /**
     * Returns the string True when music is playing or a timer is running, otherwise False;
     * evaluated once per System section.
     */
    private String isSomethingPausable() {
        if (GoogleMusicUtils.getInstance().isMusicPlaying() || TimerUserPrefernce.getInstance().isTimerRunning()) {
            return "True";
        } else {
            return "False";
        }
    }

    /**
     * Nests verbosity two levels deep, as {"SystemParam":{"Verbosity":...}}.
     */
    private JSONObject getSystemParamsJSONObjectForRequest() {
        JSONObject systemParams = new JSONObject();
        JSONObject systemParamObject = new JSONObject();
        try {
            systemParamObject.put("Verbosity", mDeviceInfo.getCurrentVerbosity());
            systemParams.put("SystemParam", systemParamObject);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return systemParams;
    }

    /**
     * Reports device toggles in three tiers. Without permission to change system settings, all
     * eighteen toggle keys are Not Available. With permission but a locked secure keyguard, ten
     * toggles are Not Allowed, mobileDataOnOff is Not Available, and seven are read live.
     * Otherwise twelve toggles and those seven are read live.
     */
    private JSONObject getSettingsJSONObjectForRequest() {
        JSONObject settings = new JSONObject();
        try {
            if (!mDeviceInfo.isChangeSystemSettingsAllowed()) {
                settings.put("wifiOnOff", "Not Available");
                settings.put("bluetoothOnOff", "Not Available");
                settings.put("gpsOnOff", "Not Available");
                settings.put("mobileDataOnOff", "Not Available");
                settings.put("wifiHotSpotOnOff", "Not Available");
                settings.put("nfcOnOff", "Not Available");
                settings.put("privateModeOnOff", "Not Available");
                settings.put("syncOnOff", "Not Available");
                settings.put("ultraPowerSavingOnOff", "Not Available");
                settings.put("screenMirroring", "Not Available");
                settings.put("blockModeOnOff", "Not Available");
                settings.put("blueLightFilterOnOff", "Not Available");
                settings.put("alwaysOnDisplaySettings", "Not Available");
                settings.put("autoRotateOnOff", "Not Available");
                settings.put("powerSavingModeOnOff", "Not Available");
                settings.put("smartStayOnOff", "Not Available");
                settings.put("muteOnOff", "Not Available");
                settings.put("vibrateOnOff", "Not Available");
            } else {
                // The keyguard check uses the SDK app context; a lock that is not secure falls
                // through to live values.
                KeyguardManager kgMgr = (KeyguardManager) VoiceServicePlatformSdk.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
                if (kgMgr.isKeyguardLocked() && kgMgr.isKeyguardSecure()) {
                    Log.v("VSP", "Some settings not allowed in Secure Lock");
                    settings.put("wifiOnOff", "Not Allowed");
                    settings.put("bluetoothOnOff", "Not Allowed");
                    settings.put("gpsOnOff", "Not Allowed");
                    settings.put("mobileDataOnOff", "Not Available");
                    settings.put("wifiHotSpotOnOff", "Not Allowed");
                    settings.put("nfcOnOff", "Not Allowed");
                    settings.put("privateModeOnOff", "Not Allowed");
                    settings.put("syncOnOff", "Not Allowed");
                    settings.put("ultraPowerSavingOnOff", "Not Allowed");
                    settings.put("screenMirroring", "Not Allowed");
                    settings.put("blockModeOnOff", "Not Allowed");
                } else {
                    settings.put("wifiOnOff", mDeviceInfo.getWifiOnOffState());
                    settings.put("bluetoothOnOff", mDeviceInfo.getBluetoothOnOffState());
                    settings.put("gpsOnOff", mDeviceInfo.getGPSOnOff());
                    settings.put("mobileDataOnOff", mDeviceInfo.getMobileDataOnOff());
                    settings.put("wifiHotSpotOnOff", mDeviceInfo.getWifiHotspotOnOff());
                    settings.put("nfcOnOff", mDeviceInfo.getNFCOnOff());
                    settings.put("privateModeOnOff", mDeviceInfo.getPrivateModeOnOffState());
                    // NotificationOnOff is written only in the unlocked branch; in the other two
                    // tiers the key is absent.
                    settings.put("NotificationOnOff", mDeviceInfo.getNotificationOnOffState());
                    settings.put("syncOnOff", mDeviceInfo.getSyncOnOff());
                    settings.put("ultraPowerSavingOnOff", mDeviceInfo.getUltraPowerOnOffState());
                    settings.put("screenMirroring", mDeviceInfo.getScreenMirrorOnOffState());
                    settings.put("blockModeOnOff", DeviceInfo.getBlockModeOnOffState());
                }

                settings.put("blueLightFilterOnOff", mDeviceInfo.getBlueLightFilterOnOffState());
                settings.put("alwaysOnDisplaySettings", mDeviceInfo.getAlwaysOnDisplayOnOffState());
                settings.put("autoRotateOnOff", mDeviceInfo.getAutoRotateOnOff());
                settings.put("powerSavingModeOnOff", DeviceInfo.getPowerSavingModeOnOffState(mContext));
                settings.put("smartStayOnOff", mDeviceInfo.getSmartStayOnOffState());
                settings.put("muteOnOff", mDeviceInfo.getMuteOnOffState());
                settings.put("vibrateOnOff", mDeviceInfo.getVibrateOnOff());
            }
            // From here on every key is written regardless of permission or lock state.
            settings.put("batteryPercent", SessionRuntime.getCurrentBatteryStatus());
            settings.put("callBlockModeOnOff", "Not Available");
            settings.put("wifiNetwork", mDeviceInfo.getWifiConnectedAPName());
            settings.put("bluetoothDevice", mDeviceInfo.getBlueToothDevice());
            settings.put("downloadBoosterOnOff", mDeviceInfo.getDownloadBoosterOnOffState());
            settings.put("sbeamOnOff", "Not Available");
            // Volume values are sent as strings through String.valueOf.
            settings.put("volumePercent", String.valueOf(mDeviceInfo.getVolumePercent()));
            settings.put("volumeLevel", String.valueOf(mDeviceInfo.getVolumeLevel()));
            settings.put("autoBrightnessOnOff", mDeviceInfo.getAutoBrightnessOnOffState());
            // torchOnOff and flashlightOnOff carry the same flashlight state under two keys.
            settings.put("torchOnOff", mDeviceInfo.getFlashLightOnOffState());
            settings.put("zeroSettingsEnabled", mDeviceInfo.getZeroSettingsEnabled());
            settings.put("flashlightOnOff", mDeviceInfo.getFlashLightOnOffState());

            // Fixed availability of settings pages; only edgeScreenSettings and sPenSettings
            // depend on the device.
            settings.put("aboutDeviceSettings", "On");
            settings.put("accessibilitySettings", "On");
            settings.put("accessoriesSettings", "Not Available");
            settings.put("accountsSettings", "On");
            settings.put("applicationsSettings", "On");
            settings.put("backupResetSettings", "On");
            settings.put("batterySettings", "On");
            settings.put("datetimeSettings", "On");
            settings.put("displaySettings", "On");
            settings.put("easyModeSettings", "On");
            settings.put("edgeScreenSettings", mDeviceInfo.isEdgeDevice());
            settings.put("globalRoamingSettings", "Not Available");
            settings.put("helpSettings", "On");
            settings.put("languageInputSettings", "On");
            settings.put("lockScreenSettings", "On");
            settings.put("mobileNetworksSettings", "On");
            settings.put("moreSettings", "On");
            settings.put("motionsGesturesSettings", "Not Available");
            settings.put("nfcAndPaymentSettings", "On");
            settings.put("privacyAndSafetySettings", "On");
            settings.put("soundAndNotificationsSettings", "On");
            settings.put("storageSettings", "On");
            settings.put("mobileHotSpotSettings", "On");
            settings.put("themeSettings", "On");
            settings.put("userSettings", "On");
            settings.put("wallPaperSettings", "On");
            settings.put("sPenSettings", mDeviceInfo.isSpenAvailable());
            settings.put("printingSettings", "On");
            settings.put("soundandVibrationsSettings", "On");

            settings.put("DNDSettings","On");
            settings.put("notificationsSettings","On");
            settings.put("fontSettings", "On");
            settings.put("usefulFeaturesSettings", "On");
            settings.put("homeScreenSettings", "On");
            settings.put("fingerprintSettings", "On");
            settings.put("locationSettings", "On");
            settings.put("developerOptions", "Not Available");
            settings.put("setVolumeLevelSupported", "True");
            settings.put("setMaxVolumeSupported", "True");
            settings.put("quickDialSettings", "On");

            settings.put("screenBrightnessSettings", "True");
            settings.put("changeFontbyDeltaSettings", "On");

            settings.put("notification", "Not Available");

            settings.put("wifiDisplayOnOff", "Off");

        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return settings;
    }

    /**
     * navigationPersonalDestinationEnabled is sent, as False, only when home addresses are
     * unsupported; otherwise the key is absent. Chinese devices also get route display, traffic
     * data and navigation by type enabled.
     */
    private JSONObject getNavigationJSONObjectForRequest() {
        JSONObject navigation = new JSONObject();
        try {
            navigation.put("navigationReverseRouteEnabled", "False");
            navigation.put("navigationCancelRouteEnabled", "False");
            if (!DeviceInfo.getInstance(mContext).isHomeAddressSupported()) {
                navigation.put("navigationPersonalDestinationEnabled", "False");
            }
            if (DeviceInfo.isChineseDevice()) {
                navigation.put("showRouteEnabled", "True");
                navigation.put("trafficDataEnabled", "True");
                navigation.put("navigationByTypeSupported", "True");
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return navigation;
    }

    public String getSystemParametersForRequest() {
        return null;
    }

    /**
     * Uses the same envelope as Set Reco State but typed Set Cached Context, with the id placed
     * inside the client object and no recoState; a null id leaves cachedContextId out.
     */
    public String getNluParamsForCachedContext(String cachedContextId) {

        JSONObject nluParsams = new JSONObject();
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("type", "Set Cached Context");
            requestObject.put("version", "0.1");
            requestObject.put("culture", mDeviceInfo.getLocale());
            requestObject.put("client", getClientJSONObjectForRequest(cachedContextId));
            requestObject.put("clientVersion", mContext.getSharedPreferences("qa_tc_id_pref", 0).getString("CLIENT_VERSION", "3"));
            nluParsams.put("request", requestObject);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return nluParsams.toString();
    }

    public String getSendCommandJSONMessage() {
        return null;
    }

    public String getSendTextJSONMessage() {
        return null;
    }

    /**
     * Returns the raw identifier; requests send only its getHashedId form as userId.
     */
    public String getUniqueId() {
        return mDeviceInfo.getUniqueDeviceIdentifier();
    }

    public String getCurrentLocale() {
        return mDeviceInfo.getLocale();
    }

    /**
     * Builds a Select List Item request with a minimal client object that has no device data.
     * list_item must be JSON object text; if it does not parse, the exception is caught before the
     * envelope is added and the method returns "{}".
     */
    public String getJSONObjectForListItemClick(String cachedContextId, String list_item) {
        JSONObject finalObject = new JSONObject();
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("type", "Select List Item");
            requestObject.put("version", "0.1");
            requestObject.put("culture", mDeviceInfo.getLocale());
            requestObject.put("client", getClientJSONObjectForRequestItemClick(cachedContextId));
            requestObject.put("selectListItem", new JSONObject(list_item));
            finalObject.put("request", requestObject);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return finalObject.toString();
    }

    /**
     * Lighter form of getClientJSONObjectForRequest that leaves out userId, SystemParameters and
     * data; a null id leaves cachedContextId out.
     */
    private Object getClientJSONObjectForRequestItemClick(String cachedContextId) {
        JSONObject clientObject = new JSONObject();
        try {
            clientObject.put("id", "VBTServerAPTest");
            if (cachedContextId != null)
                clientObject.put("cachedContextId", cachedContextId);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return clientObject;
    }

    /**
     * Builds a Send Command request whose client object carries only the id. haptic_command must
     * be JSON object text; otherwise the method returns "{}".
     */
    public String getJSONObjectForHapticCommand(String haptic_command) {
        JSONObject finalObject = new JSONObject();
        JSONObject requestObject = new JSONObject();
        JSONObject clientObject = new JSONObject();

        try {
            clientObject.put("id", "VBTServerAPTest");

            requestObject.put("type", "Send Command");
            requestObject.put("version", "0.1");
            requestObject.put("culture", mDeviceInfo.getLocale());
            requestObject.put("client", clientObject);
            requestObject.put("sendCommand", new JSONObject(haptic_command));
            finalObject.put("request", requestObject);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return finalObject.toString();
    }

    /**
     * driver_response is parsed first, so invalid JSON returns "{}" with nothing built.
     * driverRequestId is copied as a string, empty if absent, and driverResponseUploadData is
     * forwarded as the driverResponse object.
     */
    public String getJSONObjectForDriverResponseToServer(String driver_response) {
        JSONObject finalObject = new JSONObject();
        JSONObject requestObject = new JSONObject();
        JSONObject clientObject = new JSONObject();

        try {
            JSONObject driverResponseObject = new JSONObject(driver_response);
            clientObject.put("id", "VBTServerAPTest");

            requestObject.put("type", "Driver Response");
            requestObject.put("version", "0.1");
            requestObject.put("culture", mDeviceInfo.getLocale());
            requestObject.put("client", clientObject);
            requestObject.put("driverRequestId", driverResponseObject.optString("driverRequestId"));
            requestObject.put("driverResponse", driverResponseObject.optJSONObject("driverResponseUploadData"));
            finalObject.put("request", requestObject);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return finalObject.toString();
    }

    /**
     * Reports Milk installation as a string. It is False when GoogleMusicUtils gives no package
     * name, True when the package manager finds the package, and False when the lookup throws
     * NameNotFoundException.
     */
    private String getMilkInstalledStatus() {
        PackageManager pm = VoiceServicePlatformSdk.getAppContext().getPackageManager();
        String isAppInstalled = "False";
        String milkPackageName = GoogleMusicUtils.getMilkPackageName();
        if (milkPackageName != null) {
            try {
                pm.getPackageInfo(milkPackageName, PackageManager.GET_ACTIVITIES);
                isAppInstalled = "True";
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("Installed", "Inside the catch block");
                isAppInstalled = "False";
            }
        }

        return isAppInstalled;
    }

    /**
     * Formats the default zone's UTC offset at this instant, including daylight saving, as a sign,
     * two-digit hours and two-digit minutes. Example: 19800000 ms is 330 minutes, which is 5 h 30
     * min and gives +0530. -12600000 ms is -210 minutes and gives -0330. UTC gives +0000.
     */
    private String getTimeZone() {
        String timeZone = "";
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getOffset(System.currentTimeMillis());
        // Integer division drops any seconds part of the offset.
        int timeZoneInMinutes = offset / 1000 / 60;
        String prefix;
        // The sign is taken before abs so the hours and minutes below are non-negative; a zero
        // offset counts as +.
        if (timeZoneInMinutes >= 0) {
            prefix = "+";
        } else {
            prefix = "-";
        }
        int timeZoneHrs = Math.abs(timeZoneInMinutes) / 60;
        int reminder = Math.abs(timeZoneInMinutes) % 60;
        // Pads hours to two digits: 5 becomes 05, 14 stays 14.
        if (timeZoneHrs < 10) {
            timeZone = prefix + "0" + timeZoneHrs;
        } else {
            timeZone = prefix + "" + timeZoneHrs;
        }
        // Pads minutes the same way: 0 becomes 00, 45 stays 45.
        if (reminder < 10) {
            timeZone += "0" + reminder;
        } else {
            timeZone += reminder + "";
        }
        return timeZone;
    }

}
