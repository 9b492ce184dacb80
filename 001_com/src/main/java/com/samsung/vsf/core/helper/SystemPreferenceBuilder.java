/*
 * Assembles a JSON object of device and session settings, mostly as "True"/"False" strings. It
 * starts with fixed defaults, the device model, the OS release and a market country code. It then
 * adds values read live from device helpers, the music helper, timer state, shared preferences and
 * the recognition preference handler. buildPreferences writes the fixed keys and then calls
 * buildDynamicPreferences, which can also be called on its own to refresh the changing values in
 * the same object. Every call only puts keys and never removes them, so a key written once stays
 * until a later call overwrites it, and getPreferences hands out that one live object.
 */
package com.samsung.vsf.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.vsf.constants.ServiceConstants;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.constants.SVConstants;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.samsung.vsf.utils.MusicHelper;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemPreferenceBuilder implements PreferenceBuilder
{
    /**
     * The one object filled by both build methods and returned as-is by getPreferences; it is
     * created in the constructor and never replaced.
     */
    private JSONObject systemJSONObject;
    /**
     * OS release captured at construction; it is only checked for null and logged before the
     * deviceQASupported decision, which itself goes by the API level.
     */
    private String osVersion;
    /**
     * Precompiled regex that turns the underscores of a locale string into hyphens, e.g. "en_US"
     * becomes "en-US", so it can be compared with the service locale.
     */
    private static final Pattern PATTERN_UNDERSCORE = Pattern.compile ("_");

    public SystemPreferenceBuilder()
    {
        osVersion = Build.VERSION.RELEASE;
        systemJSONObject = new JSONObject();
    }

    @Override
    public void buildPreferences() throws JSONException
    {
        systemJSONObject.put("webEngineByLocationEnabled", "True");
        systemJSONObject.put("carmodeClientVersion", "2");
        systemJSONObject.put("usePLM", "False");
        systemJSONObject.put("maxGroupSMSSize", "25");
        systemJSONObject.put("hideOffensiveWords", "true");
        systemJSONObject.put("wolframAlphaPlotWidth", "400");
        systemJSONObject.put("wolframAlphaWidth", "1000");
        systemJSONObject.put("wolframAlphaFont", "3");
        systemJSONObject.put("ampmRight", "True");
        systemJSONObject.put("pageSize", DeviceInfoUtils.getListPageSize());

        // Placeholder; buildDynamicPreferences, called at the end of this method, overwrites it
        // with the driving-mode state from the device helper.
        systemJSONObject.put("driveModeOnOff", "Not Available");

        systemJSONObject.put("DeviceModel", Build.MODEL);

        systemJSONObject.put("osVersion", Build.VERSION.RELEASE);

        // Read from a system property and stored under deviceQABuyerCode as returned, with no
        // check for an empty value.
        String salesCode = SemSystemProperties.get("ro.csc.sales_code");
        systemJSONObject.put("deviceQABuyerCode", salesCode);

        String countryCode = SemSystemProperties.get("ro.csc.countryiso_code");
        // Only these six country codes, matched ignoring case, set marketCountryCode, and it is
        // stored upper-case ("us" gives "US"). Any other code leaves the key out, and
        // equalsIgnoreCase gives false for null.
        if ("CN".equalsIgnoreCase(countryCode))
            systemJSONObject.put("marketCountryCode", "CN");
        else if ("KR".equalsIgnoreCase(countryCode))
            systemJSONObject.put("marketCountryCode", "KR");
        else if ("US".equalsIgnoreCase(countryCode))
            systemJSONObject.put("marketCountryCode", "US");
        else if ("JP".equalsIgnoreCase(countryCode))
            systemJSONObject.put("marketCountryCode", "JP");
        else if ("TW".equalsIgnoreCase(countryCode))
            systemJSONObject.put("marketCountryCode", "TW");
        else if ("HK".equalsIgnoreCase(countryCode))
            systemJSONObject.put("marketCountryCode", "HK");

        // Add dynamic SystemPreferences
        buildDynamicPreferences();

        VSFLog.info("SystemPreferenceBuilder", "SystemPreferences built successfully");
    }

    @Override
    public void buildDynamicPreferences() throws JSONException
    {
        VSFLog.info ("SystemPreferenceBuilder", "Building dynamic SystemPreferences...");
        Context mContext = VoiceFrameworkService.getSerivceContext();

        // Defaults used when no recognition preference handler exists yet: global client mode and
        // the full ASR, NLU and TTS input mode.
        int currentSDKMode = SVConstants.RecognitionConfig.ClientMode.GLOBAL_MODE.getIntValue();
        int currentInputMode = SVConstants.RecognitionConfig.InputMode.ASR_NLU_TTS.getIntValue();

        if (SessionRuntime.getInstance().getRecogPrefHandler() != null) {
            currentSDKMode = SessionRuntime.getInstance().getRecogPrefHandler().getClientMode();
            currentInputMode = SessionRuntime.getInstance().getRecogPrefHandler().getInputMode();
        }


        //Location Services
        Location location = DeviceInfoUtils.getCurrentLocation();

        // Only the availability flag follows the device location; both coordinates are set to
        // empty strings, and real values are written below solely from the shared-preference
        // override.
        if (location != null) {
            Log.d("Location", "Location object returned by Location Manager : " + location.toString());
            systemJSONObject.put("currentLocationAvailable", "True");
            systemJSONObject.put("latitude", "");
            systemJSONObject.put("longitude", "");
        } else {
            Log.d("Location", "Location is returned null. Hence setting currentLocationAvailable as false");
            systemJSONObject.put("currentLocationAvailable", "False");
        }

        // Mode 0 is Context.MODE_PRIVATE. The override needs both strings non-empty and
        // enable_fake_gps true; it then writes them and forces currentLocationAvailable to True
        // even when the device gave no location.
        SharedPreferences shareprefs = mContext.getSharedPreferences("qa_tc_id_pref", 0);
        String latitude = shareprefs.getString("latitude", "");
        String longitude = shareprefs.getString("longitude", "");
        boolean sFakeLoc = shareprefs.getBoolean("enable_fake_gps", false);

        // Where checkForChineseModel is true the override is switched off; the same check also
        // makes getGeoLocationFromClient False further down.
        if (DeviceInfoUtils.checkForChineseModel()) {
            sFakeLoc = false;
        }

        if (!latitude.isEmpty() && !longitude.isEmpty() && sFakeLoc) {
            systemJSONObject.put("latitude", ""+latitude);
            systemJSONObject.put("longitude", ""+longitude);
            systemJSONObject.put("currentLocationAvailable", "True");
        }
        // Server TTS is disabled only for ASR_NLU input; any other mode, including the default
        // ASR_NLU_TTS, enables it.
        if ( currentInputMode == SVConstants.RecognitionConfig.InputMode.ASR_NLU.getIntValue()) {
            systemJSONObject.put("enableServerTTS", "False");
        }
        else {
            systemJSONObject.put("enableServerTTS", "True");
        }

        systemJSONObject.put("isCarModeDefaultNaviSet", DeviceInfoUtils.getIsCarmodeDefaultNaviSet());
        systemJSONObject.put("driveModeOnOff", DeviceInfoUtils.getDrivingModeOnOffState());
        // somethingPausable and timerRunning depend on TimerPreferenceBuilder statics, while
        // timerTime is always written as a zero string here.
        systemJSONObject.put("somethingPausable", isSomethingPausable());
        systemJSONObject.put("timerRunning", TimerPreferenceBuilder.isTimerRunning() ? "True" : "False");
        systemJSONObject.put("timerTime", "00:00:00");
        systemJSONObject.put("musicPlaying", MusicHelper.getInstance().isMusicPlaying());
        systemJSONObject.put("musicHubAvailable", MusicHelper.getInstance().getMusicHubAvailableStatus());
        systemJSONObject.put("musicSquareCataloged", MusicHelper.getInstance().getMusicSquareCatalogedStatus());
        systemJSONObject.put("songName", MusicHelper.getInstance().getSongName());
        systemJSONObject.put("artistName", MusicHelper.getInstance().getArtistName());
        systemJSONObject.put("albumName", MusicHelper.getInstance().getAlbumName());
        systemJSONObject.put("genreName", MusicHelper.getInstance().getGenreName());
        systemJSONObject.put("milkMusicPlaying", MusicHelper.getInstance().milkMusicPlayingStatus());
        systemJSONObject.put("milkMusicInstalled", DeviceInfoUtils.getMilkInstalledStatus());
        systemJSONObject.put("milkMusicSupported", "False");
        systemJSONObject.put("isSAssistantInstalled", DeviceInfoUtils.isSAssistantAppInstalled() ? "True" : "False");
        // Same preference file as above; clientVersion defaults to "3" when CLIENT_VERSION is
        // unset.
        SharedPreferences qa_shareprefs = mContext.getSharedPreferences("qa_tc_id_pref", 0);
        String clientversion = qa_shareprefs.getString("CLIENT_VERSION", "3");
        systemJSONObject.put("clientVersion", clientversion);
        systemJSONObject.put("temp_units", DeviceInfoUtils.getWeatherSetting());
        // Inverted flag: True when no voice recorder app is installed.
        systemJSONObject.put("recordVoiceThirdParty", !DeviceInfoUtils.isVoiceRecorderInstalled());
        // Car mode adds userDeviceCategory; other modes do not write the key, so a value put by an
        // earlier car-mode call stays in the object.
        if ( currentSDKMode == SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue()) {
            systemJSONObject.put("userDeviceCategory", "car");
        }
        systemJSONObject.put("VideoSupported", DeviceInfoUtils.isVideoCallSupported());
        // VideoAllowed mirrors VideoSupported, taken from the same helper.
        systemJSONObject.put("VideoAllowed", DeviceInfoUtils.isVideoCallSupported());
        systemJSONObject.put("now", DeviceInfoUtils.getCurrentTime());
        if (android.text.format.DateFormat.is24HourFormat(mContext)) {
            systemJSONObject.put("24HourFormat", "True");
        } else {
            systemJSONObject.put("24HourFormat", "False");
        }

        // Without permission to change system settings, the airplane state is reported as "Not
        // Available" rather than read.
        if (!DeviceInfoUtils.isChangeSystemSettingsAllowed()) {
            systemJSONObject.put("AirplaneMode", "Not Available");
        } else {
            systemJSONObject.put("AirplaneMode", DeviceInfoUtils.isAirplaneModeOn());
        }

        systemJSONObject.put("VoiceSupported", DeviceInfoUtils.isVoiceCallSupported());
        systemJSONObject.put("newVoicemail", DeviceInfoUtils.isVoiceMailAvailable());
        // SMS support starts from the voice-call result. Only when that is exactly "True" is it
        // replaced by whether the SMS app is installed; any other voice value is reused as is.
        String SMSSupported = DeviceInfoUtils.isVoiceCallSupported();

        if (SMSSupported.equals("True"))
            SMSSupported = DeviceInfoUtils.isSamsungSMSAppInstalled();

        systemJSONObject.put("SMSSupported", SMSSupported);

        VSFLog.info("SystemPreferenceBuilder", "Current SDK mode " + currentSDKMode);
        if ( currentSDKMode == SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue()) {
            systemJSONObject.put("isVolumeControlSupported", "False");
        }

        // useDataPortal is written only when the client-side data portal flag is set, and like
        // userDeviceCategory it is never removed afterwards.
        if (ServiceConstants.useClientDP) {
            systemJSONObject.put("useDataPortal", "False");
        }
        systemJSONObject.put("timerEnabled", TimerPreferenceBuilder.getTimerEnabled());


        // Geolocation is requested from the client only when the model check is false and the
        // fake-location override is off.
        if (!DeviceInfoUtils.checkForChineseModel() && !sFakeLoc) {
            systemJSONObject.put("getGeoLocationFromClient", "True");
        } else {
            systemJSONObject.put("getGeoLocationFromClient", "False");
        }

        systemJSONObject.put("airPollutionIndexEnabled", DeviceInfoUtils.isAirPollutionSupported() ? "True" : "False");

        String voiceLanguage = null;

        // voiceLanguage stays null if the system locale is null; equalsIgnoreCase then gives
        // false, so sameVoiceLanguage is false.
        if (Resources.getSystem().getConfiguration().locale != null)
        {
            voiceLanguage = PATTERN_UNDERSCORE.matcher(Resources.getSystem().getConfiguration().locale.toString()).replaceAll("-");
        }

        String currentVoiceLanguage = VSFServiceUtils.getcurrentServiceLocale(mContext);
        Boolean sameVoiceLanguage = currentVoiceLanguage.equalsIgnoreCase(voiceLanguage);

        String DMSupported = null;
        Boolean appInstalled = DeviceInfoUtils.isGalaxyCareAppInstalled(mContext);

        if (osVersion != null) {
            Log.i("SystemPreferenceBuilder", "osversion : " + osVersion.charAt(0) + " same language : " + sameVoiceLanguage + " , appinst : " + appInstalled + " devicelang : " + voiceLanguage + " svoicelang : " + currentVoiceLanguage);
        }
        // The platform API level is compared with that of Android 6 (M). A different device
        // and service language gives "False" whatever the app state; with the same language, the
        // app decides between "True" and "Not Installed".
        if (osVersion != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (appInstalled == false && sameVoiceLanguage) {
                DMSupported = "Not Installed";
            } else if (appInstalled == true && sameVoiceLanguage) {
                DMSupported = "True";
            } else if (sameVoiceLanguage == false) {
                DMSupported = "False";
            }
        } else {
            DMSupported = "False";
        }

        // Example: API 29, device locale en_US, service locale "en-US", app absent gives
        // sameVoiceLanguage true and DMSupported "Not Installed".
        systemJSONObject.put("deviceQASupported", DMSupported);

    }

    @Override
    public JSONObject getPreferences()
    {
        // Returns the internal object itself, so later builds change what callers already hold.
        return systemJSONObject;
    }

    /**
     * True when music is playing or TimerPreferenceBuilder.isTimerRunning reports true, returned
     * as a string to match the other flags.
     */
    private String isSomethingPausable()
    {
        if (MusicHelper.getInstance().isMusicPlaying() == true
                || TimerPreferenceBuilder.isTimerRunning() == true)
        {
            return "True";
        }
        return "False";
    }
}
