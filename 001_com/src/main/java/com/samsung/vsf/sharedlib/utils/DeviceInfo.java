/*
 * Gathers device facts, system settings, telephony and location state, locale and
 * installed-package checks, and returns most of them as strings such as "On"/"Off", "True"/"False"
 * or "Not Available". getInstance creates one lazily built instance, which holds the Context,
 * TelephonyManager and CameraManager captured in the constructor. Many static helpers instead read
 * system properties, Settings tables, PackageManager or feature flags directly. Several static
 * fields are written at one point and read later: torch status from the camera torch callback,
 * voice and SMS strings from a phone-state listener, stored locations, the memo flag and a cached
 * SMS-app lookup. Torch status tracks the hardware only between registerCameraManager and
 * unregisterCameraManager.
 */
package com.samsung.vsf.sharedlib.utils;

import com.samsung.wrapper.reflect.SystemPropertiesWrapper;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.os.StatFs;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.TimerUserPrefernce;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.sdlex.SvoiceNfcAdapter;
import com.sec.ims.ImsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class wraps device information like manufacturer, model number etc.
 */
public class DeviceInfo extends CameraManager.TorchCallback {

    private static final String TAG = "DeviceInfo";

    /** Device type */
    private static final String DEVICE = SystemPropertiesWrapper.getInstance().get("ro.product.device");

    /** Country ISO codes */
    private static final String ISO_COUNTRY_CODE_KOREA = "KR";
    /**
     * getWeatherSetting compares this against the CSC country ISO code, case-insensitively.
     */
    private static final String ISO_COUNTRY_CODE_US = "US";
    /**
     * isChineseDevice compares this against the CSC country ISO code, case-insensitively.
     */
    private static final String ISO_COUNTRY_CODE_CHINA = "CN";
    /**
     * isJapaneseDevice compares this against the CSC country ISO code, case-insensitively.
     */
    private static final String ISO_COUNTRY_CODE_JAPAN = "JP";

    /**
     * Set by the first getInstance call and kept for the life of the process. Later calls ignore
     * the Context they are given.
     */
    private static DeviceInfo mDeviceInfo = null;

    /**
     * Used as a feature key by isEdgeDevice in its SemCscFeature.getBoolean lookup.
     */
    private static final String SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE =
            "people,task,circle,panel";

    /**
     * getCurrentVerbosity returns either VERBOSITY_EARPIECE or VERBOSITY_NORMAL, depending on the
     * audio route.
     */
    public static final String VERBOSITY_EARPIECE = "7";
    public static final String VERBOSITY_NORMAL = "0";
    public static final String VERBOSITY_CAR = "9";

    /**
     * ActiveMusicPlayer returns one of these two values.
     */
    public static final String GOOGLE_MUSIC_PLAYER = "Google";
    public static final String SAMSUNG_MUSIC_PLAYER = "Samsung";
    public static final String VOICE_WAKEUP_URI = "com.samsung.android.voicewakeup.setting.provider";
    public static final String CHOOSE_SHA256_DEVICE_ID = "choose_SHA256_device_id";

    /**
     * isVideoCallSupported checks this through PackageManager.hasSystemFeature.
     */
    public static final String FEATURE_CALL_VT_SUPPORT = "com.sec.feature.call_vt_support";

    /**
     * Cache for getUniqueDeviceIdentifier. While it is null, the next call fetches a new value
     * from PLMUtils. reset_mDeviceID sets it back to null.
     */
    private String mDeviceID = null;
    /**
     * Computed once at class load by isPhoneInternal. isPhone and isTablet both read this single
     * value.
     */
    private static boolean isPhone = isPhoneInternal();

    /**
     * getCurrentVerbosity overwrites this on every call, so it holds the wired-headset state seen
     * by the latest call.
     */
    private boolean isWiredHeadSetused = false;


    private static boolean isCloudTest = false;
    /**
     * isVideoCallSupported overwrites this on every call. It stays null until that method first
     * runs.
     */
    private static String isVideoCallSupported = null;
    /**
     * The phone-state listener registered in the constructor writes this. isVoiceCallSupported
     * reads it only on SDK 20 and below.
     */
    static String isVoiceCallSupported = null;
    /**
     * Three-state cache for isSamsungSMSAppInstalled: 0 means not yet checked, 1 means the package
     * was found and 2 means it was not found.
     */
    private static int isSamsungSMSAppInstalled = 0;
    /**
     * Written both by the phone-state listener and by every call to isSMSAvailable(). The latest
     * writer wins.
     */
    static String isSMSAvailable = null;
    public static String isMilkMusicPlaying = "False";  //default set to false.
    public static String isNativeMusicPlaying = "False"; //default set to false
    /**
     * Static, but the constructor assigns it, so it reflects the Context given to the single
     * instance.
     */
    public static boolean isSystemApp = true;
    /**
     * Captured once in the constructor. The listener, isSMSAvailable and isVoiceCallSupported read
     * it. isCapable looks up its own copy.
     */
    TelephonyManager telephonyManager = null;
    /**
     * Needed by registerCameraManager and unregisterCameraManager to attach this object as a torch
     * callback.
     */
    CameraManager manager = null;
    /**
     * Shared flag: isMemoEnabled(Context) sets it back to true, and any memo check that finds its
     * package installed but disabled clears it.
     */
    public static boolean isMemoEnabled = true;

    /**
     * The fields from Model to Country are snapshots taken in the constructor. A later change to
     * the default Locale does not reach getOS_Language or getCountry.
     */
    private String Model = null;
    private String Maker = null;
    private String Firmware_ver = null;
    private int OS_Ver = 0;
    private String OS_Language = null;
    private String Country = null;
    private Context mContext = null;
    /**
     * Holds the last result of getLocale and starts as "en-US". When mContext is null, getLocale
     * returns this stored value without changing it.
     */
    String  locale = "en-US";

    /**
     * Private, so instances come only from getInstance. It records the system-app status, captures
     * the services and the build and locale facts, sets the torch status to "Off" and registers a
     * service-state listener on the TelephonyManager.
     */
    private DeviceInfo(Context context) {
        mContext = context;
        // True when either the FLAG_SYSTEM bit or the FLAG_UPDATED_SYSTEM_APP bit is set, so an
        // updated preinstalled app also counts.
        isSystemApp =
                (0 != (mContext.getApplicationInfo().flags &
                        (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)));
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        manager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);
        // torchLightStatus is static. Building the instance resets it to "Off" until the torch
        // callback reports otherwise.
        torchLightStatus = "Off";
        Log.d(TAG, "DeviceInfo");
        Model = Build.MODEL;
        Maker = Build.MANUFACTURER;
        Firmware_ver = Build.VERSION.RELEASE;
        OS_Ver = Build.VERSION.SDK_INT;
        // Display names in the default locale, for example "English" and "United States" for
        // en_US, not ISO codes.
        OS_Language = Locale.getDefault().getDisplayLanguage();
        Country = Locale.getDefault().getDisplayCountry();
        // If listen throws, the exception is swallowed and construction still completes. The
        // listener-driven statics then stay null until other methods assign them.
        try {
            telephonyManager.listen(new PhoneStateListener() {
                @Override
                public void onServiceStateChanged(ServiceState serviceState) {
                    // Without a ready SIM, both voice calls and SMS are reported as "False".
                    if(telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                        isVoiceCallSupported = "False";
                        isSMSAvailable ="False";
                    } else {
                        // This branch runs only when the SIM is ready, so isSMSAvailable becomes
                        // "True" here.
                        isSMSAvailable = (telephonyManager.getSimState() ==
                                TelephonyManager.SIM_STATE_READY) ? "True" : "False";
                        // A device whose phone type is PHONE_TYPE_NONE cannot place voice calls,
                        // even with a ready SIM.
                        if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                            isVoiceCallSupported = "False";
                        }else if(telephonyManager.getSimState() !=
                                TelephonyManager.SIM_STATE_READY) {
                            isVoiceCallSupported = "False";
                        } else {
                            isVoiceCallSupported = "True";
                        }
                    }


                }

                // Left empty. Only LISTEN_SERVICE_STATE is passed to listen, so the service-state
                // callback is the one that matters.
                @Override
                public void onDataConnectionStateChanged(int state) {
                }

            },PhoneStateListener.LISTEN_SERVICE_STATE);
        } catch (Exception e) {

        }
    }

    public String getModel() {
        return Model;
    }

    public String getMaker() {
        return Maker;
    }

    /**
     * Clears the cached identifier, so the next getUniqueDeviceIdentifier call asks PLMUtils
     * again.
     */
    public void reset_mDeviceID() {
        mDeviceID = null;
    }

    public String getFirmware_ver() {
        return Firmware_ver;
    }

    public int getOS_Ver() {
        return OS_Ver;
    }

    public String getOS_Language() {
        return OS_Language;
    }

    public String getCountry() {
        return Country;
    }

    /**
     * Treats the device as a phone unless the property contains "tablet". For example,
     * "tablet,nosdcard" gives false, while a null value gives true.
     */
    private static boolean isPhoneInternal() {
        final String deviceCharacteristics = SemSystemProperties.get("ro.build.characteristics");
        return (deviceCharacteristics == null || !deviceCharacteristics.contains("tablet"));
    }

    public boolean isPhone() {
        return isPhone;
    }

    public boolean isTablet() {
        return !isPhone;
    }

    /**
     * Lazy singleton. Only the first caller's Context is kept, and there is no locking around
     * creation.
     */
    public static DeviceInfo getInstance(Context context) {
        if (mDeviceInfo == null) {
            mDeviceInfo = new DeviceInfo(context);
        }
        return mDeviceInfo;
    }

    /**
     * Appends the fixed suffix "_N66" to Build.MODEL and ignores the release version.
     */
    public String getModelAndVersion() {
        return Build.MODEL + "_N66";
    }

    /**
     * Fetches the identifier lazily and returns the same cached string on later calls until
     * reset_mDeviceID runs.
     */
    public String getUniqueDeviceIdentifier() {
        if (null == mDeviceID) {
            mDeviceID = PLMUtils.getDeviceId(mContext);
        }
        return mDeviceID;
    }

    /**
     * A missing AIRPLANE_MODE_ON setting falls back to 0, which gives "False". Any non-zero value
     * gives "True".
     */
    public String isAirplaneModeOn() {
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0 ? "True" : "False";
    }

    /**
     * Reads the "mobile_keyboard" system setting with a default of 0. getAutoRotateOnOff returns
     * "Not Available" while this reports "True".
     */
    public String isMobileKeyboardOnOff() {
        boolean isEnabled = (Settings.System.getInt(mContext.getContentResolver(), "mobile_keyboard", 0) != 0);
        return isEnabled ? "True" : "False";
    }

    /**
     * Reads the live WifiManager state each call. Only the radio's enabled flag is checked, not
     * whether a network is connected.
     */
    public String getWifiOnOffState() {
        String currentWifiState;
        WifiManager wifiManager =  (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        currentWifiState = (wifiManager.isWifiEnabled() ? "On" : "Off");
        return currentWifiState;
    }

    /**
     * A missing "blue_light_filter" setting reads as 0, which gives "Off".
     */
    public String getBlueLightFilterOnOffState() {
        int toggleState =
                Settings.System.getInt(mContext.getContentResolver(), "blue_light_filter", 0);
        return (toggleState != 0) ? "On" : "Off";
    }

    /**
     * A missing "aod_mode" setting reads as 0, which gives "Off".
     */
    public String getAlwaysOnDisplayOnOffState() {
        int toggleState =
                Settings.System.getInt(mContext.getContentResolver(), "aod_mode", 0);
        return (toggleState != 0) ? "On" : "Off";
    }

    /**
     * Always returns "Not Available" and reads nothing. isDrivingModeOn(Context) reads the setting
     * separately.
     */
    public String getDrivingModeOnOffState() {
        return "Not Available";
    }

    /**
     * Only RINGER_MODE_SILENT counts as "On". Vibrate and normal ringer modes both give "Off".
     */
    public String getMuteOnOffState() {
        String currentMuteState;
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        currentMuteState = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? "On" : "Off");
        return currentMuteState;
    }

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, which is reported as "Off",
     * the same as a disabled adapter.
     */
    public String getBluetoothOnOffState() {
        String currentBluetoothState;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            currentBluetoothState = "Off";
        } else if (!bluetoothAdapter.isEnabled()) {
            currentBluetoothState = "Off";
        } else {
            currentBluetoothState = "On";
        }
        return currentBluetoothState;
    }

    /**
     * Returns the SSID only when Wi-Fi is enabled and the connection info has a network id other
     * than -1. Otherwise it returns "". The quotes around the SSID are stripped, so "\"HomeNet\""
     * becomes "HomeNet".
     */
    public String getWifiConnectedAPName() {
        String wifiConectedAccessPoint = "";
        WifiManager wifiManager =  (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if((wifiManager.isWifiEnabled() == true) && (wifiManager.getConnectionInfo() != null) &&
                (wifiManager.getConnectionInfo().getNetworkId() != -1)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo == null) {
                wifiConectedAccessPoint = "";
            } else {
                wifiConectedAccessPoint = ((wifiInfo.getSSID().toString()).replace("\"", ""));
            }
        } else {
            wifiConectedAccessPoint = "";
        }
        return wifiConectedAccessPoint;
    }

    /**
     * Only a brightness mode of exactly 1 counts as "On". A missing setting reads as 0, which
     * gives "Off".
     */
    public String getAutoBrightnessOnOffState() {
        String currentAutoBrightnessOnOffState;
        int autoBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        boolean autoBrightnessOn = ( autoBrightness == 1);
        currentAutoBrightnessOnOffState = (autoBrightnessOn ? "On" : "Off");
        return currentAutoBrightnessOnOffState;
    }
    /**
     * Static and shared between the torch callback and the getter. It is null until the
     * constructor sets it to "Off".
     */
    private static String torchLightStatus;
    /**
     * Fires only after registerCameraManager. It does not check which camera reported, so with
     * several torch-capable cameras the most recent report wins.
     */
    @Override
    public void onTorchModeChanged(String cameraId, boolean enabled) {
        Log.d("Location", "onTorchModeChanged enabled:"+enabled);
        setFlashLightOnOffState(enabled);
        super.onTorchModeChanged(cameraId, enabled);
    }
    /**
     * Only logs. The stored torch status keeps its last value.
     */
    @Override
    public void onTorchModeUnavailable(String cameraId) {
        Log.d("Location", "onTorchModeChanged cameraId:"+cameraId);
        super.onTorchModeUnavailable(cameraId);
    }
    /**
     * Returns the cached value without querying the camera. The value is current only while the
     * torch callback is registered.
     */
    public String getFlashLightOnOffState() {
        String currentFlashLightOnOffState;
        Log.d(TAG, "getFlashLightOnOffState: "+torchLightStatus);
        currentFlashLightOnOffState = torchLightStatus;
        return currentFlashLightOnOffState;
    }

    /**
     * Public, so callers can overwrite the cached torch status. The next onTorchModeChanged call
     * replaces it again.
     */
    public void setFlashLightOnOffState(boolean enabled) {
        Log.d(TAG, "setFlashLightOnOffState: "+enabled);
        torchLightStatus = (enabled ? "On" : "Off");
    }


    /**
     * "NA" means no override is set and the state is read from Settings. After a successful
     * setPrivateModeOnOffState, the getter returns the stored string instead.
     */
    private String mPrivModeOnOff = "NA";
    /**
     * Accepts exactly "On" or "Off", matched case-sensitively. Any other value returns false and
     * leaves the state unchanged. onOff must be non-null.
     */
    public boolean setPrivateModeOnOffState(String onOff) {
        boolean success = false;
        if (onOff.equals("On") ||
                onOff.equals("Off")) {
            mPrivModeOnOff = onOff;
            success = true;
        }
        return success;
    }
    /**
     * Stays "Not Available" until setNotificationOnOffState stores "On" or "Off". Nothing here
     * reads a system setting for it.
     */
    private String mnotificationOnOff = "Not Available";
    public boolean setNotificationOnOffState(String onOff) {
        boolean success = false;
        if (onOff.equals("On") ||
                onOff.equals("Off")) {
            mnotificationOnOff = onOff;
            success = true;
        }
        return success;
    }

    /**
     * Empty until set. getWeatherSetting treats an empty value as "not chosen" and derives a
     * default from the country.
     */
    private String mTemperatureMode= "";
    /**
     * Only the exact lowercase strings "imperial" or "metric" are stored. Anything else returns
     * false.
     */
    public boolean setTemperatureMode(String mode) {
        boolean success = false;
        if (mode.equals("imperial") ||
                mode.equals("metric")) {
            mTemperatureMode= mode;
            success = true;

        }
        return success;
    }
    public String getTemperatureMode() {
        return mTemperatureMode;
    }
    /**
     * Defaults to 5 with no range check. getListPageSize returns it as text, for example "5".
     */
    private int mListPageSize = 5;
    public void setListPageSize(int size) {
        mListPageSize = size;
    }
    public String getListPageSize() {
        return "" + mListPageSize;
    }
    /**
     * Stays "NA" until setIsCarModeDefaultNaviSet stores "True" or "False".
     */
    private String mIsCarmodeDefaultNaviSet = "NA";
    public void setIsCarModeDefaultNaviSet(boolean isDefault) {
        mIsCarmodeDefaultNaviSet = isDefault ? "True" : "False";
    }
    public String getIsCarmodeDefaultNaviSet() {
        return mIsCarmodeDefaultNaviSet;
    }

    /**
     * When no override exists, the result is "Not Available" unless the quick-settings tile list
     * contains "PersonalMode". Otherwise "personal_mode_enabled" decides "On" or "Off", with a
     * missing value reading as 0 ("Off").
     */
    public String getPrivateModeOnOffState() {
        String currentPrivateModeOnOffState;
        if (mPrivModeOnOff.equalsIgnoreCase("NA")) {
            if (!isSettingSupported("PersonalMode")) {
                return "Not Available";
            }
            boolean privateModeOn = (Settings.System.getInt(mContext.getContentResolver(), "personal_mode_enabled", 0) != 0);
            currentPrivateModeOnOffState = (privateModeOn ? "On" : "Off");
            return currentPrivateModeOnOffState;
        } else
            return mPrivModeOnOff;
    }
    public String getNotificationOnOffState() {
        return mnotificationOnOff;
    }

    /**
     * Always returns "On" and reads no setting.
     */
    public String getZeroSettingsEnabled() {
        return "On";
    }

    /**
     * Returns "Not Available" unless "SmartStay" appears in the quick-settings tile list.
     * Otherwise a non-zero "intelligent_sleep_mode" gives "On".
     */
    public String getSmartStayOnOffState() {
        String currentSmartStayOnOffState;
        if (!isSettingSupported("SmartStay")) {
            return "Not Available";
        }
        boolean smartStayOn = (Settings.System.getInt(mContext.getContentResolver(), "intelligent_sleep_mode", 0) != 0);
        currentSmartStayOnOffState = ( smartStayOn ? "On" : "Off");
        return currentSmartStayOnOffState;
    }

    /**
     * Gated on the "AllShareCast" tile. Reads "wifi_display_on" from Settings.Global, not
     * Settings.System.
     */
    public String getScreenMirrorOnOffState(){
        String currentScreenMirrorOnOffState;
        if (!isSettingSupported("AllShareCast")) {
            return "Not Available";
        }
        boolean screenMirrorOn = (Settings.Global.getInt(mContext.getContentResolver(), "wifi_display_on", 0) != 0);
        currentScreenMirrorOnOffState = ( screenMirrorOn ? "On" : "Off");
        return currentScreenMirrorOnOffState;
    }

    /**
     * Gated on the "UltraPowerSaving" tile. A non-zero "ultra_powersaving_mode" setting gives
     * "On".
     */
    public String getUltraPowerOnOffState(){
        String currentUltraPowerOnOffState;
        if (!isSettingSupported("UltraPowerSaving")) {
            return "Not Available";
        }
        boolean ultraPowerSavingOn = (Settings.System.getInt(mContext.getContentResolver(), "ultra_powersaving_mode", 0) != 0);
        currentUltraPowerOnOffState = ( ultraPowerSavingOn ? "On" : "Off");
        return currentUltraPowerOnOffState;
    }

    /**
     * Always returns "Not Available".
     */
    public String getDownloadBoosterOnOffState(){
        return "Not Available";
    }
    /**
     * Normalises N66_CommonHandler.getLocale to one of 15 hyphenated tags, accepting either "-" or
     * "_" in any case. For example, "ko_kr" gives "ko-KR". Any unlisted code such as "fr-CA", or a
     * null code, falls back to "en-US". The result is also stored in the locale field.
     */
    public String getLocale(){

        if(mContext != null){
            String locale1 = N66_CommonHandler.getLocale();
            Log.d(TAG, "getLocale =  "+locale1);
            if(locale1 != null){
                if(locale1.equalsIgnoreCase("en-US") || locale1.equalsIgnoreCase("en_US"))
                    locale = "en-US";
                else if(locale1.equalsIgnoreCase("en-GB") || locale1.equalsIgnoreCase("en_GB"))
                    locale = "en-GB";
                else if(locale1.equalsIgnoreCase("es-ES") || locale1.equalsIgnoreCase("es_ES"))
                    locale = "es-ES";
                else if(locale1.equalsIgnoreCase("ru-RU") || locale1.equalsIgnoreCase("ru_RU"))
                    locale = "ru-RU";
                else if(locale1.equalsIgnoreCase("pt-BR") || locale1.equalsIgnoreCase("pt_BR"))
                    locale = "pt-BR";
                else if(locale1.equalsIgnoreCase("ko-KR") || locale1.equalsIgnoreCase("ko_KR"))
                    locale = "ko-KR";
                else if(locale1.equalsIgnoreCase("zh-CN") || locale1.equalsIgnoreCase("zh_CN"))
                    locale = "zh-CN";
                else if(locale1.equalsIgnoreCase("es-US") || locale1.equalsIgnoreCase("es_US"))
                    locale = "es-US";
                else if(locale1.equalsIgnoreCase("ja-JP") || locale1.equalsIgnoreCase("ja_JP"))
                    locale = "ja-JP";
                else if(locale1.equalsIgnoreCase("fr-FR") || locale1.equalsIgnoreCase("fr_FR"))
                    locale = "fr-FR";
                else if(locale1.equalsIgnoreCase("it-IT") || locale1.equalsIgnoreCase("it_IT"))
                    locale = "it-IT";
                else if(locale1.equalsIgnoreCase("zh-TW") || locale1.equalsIgnoreCase("zh_TW"))
                    locale = "zh-TW";
                else if(locale1.equalsIgnoreCase("zh-HK") || locale1.equalsIgnoreCase("zh_HK"))
                    locale = "zh-HK";
                else if(locale1.equalsIgnoreCase("zh-SG") || locale1.equalsIgnoreCase("zh_SG"))
                    locale = "zh-SG";
                else if(locale1.equalsIgnoreCase("de-DE") || locale1.equalsIgnoreCase("de_DE"))
                    locale = "de-DE";
                else
                    locale = "en-US";

            } else {
                locale = "en-US";
            }

        }
        // Keeps the return value non-null even when the stored field is null.
        if(locale == null) {
            locale = "en-US";
        }
        return locale;
    }
    /**
     * Maps the same 15 language codes as getLocale to Locale objects. A null code is matched first
     * and gives Locale.US, and so does any unlisted code.
     */
    public Locale getLocaleValue(){
        Locale locale = null;
        if(null != mContext)
        {
            String currentLanguageCode = N66_CommonHandler.getLocale();
            Log.d(TAG, "getLocaleValue =  "+currentLanguageCode);

            if (currentLanguageCode == null || "en-US".equalsIgnoreCase(currentLanguageCode) || "en_US".equalsIgnoreCase(currentLanguageCode))
                locale = Locale.US;
            else if (  currentLanguageCode.equalsIgnoreCase("en-GB") || currentLanguageCode.equalsIgnoreCase("en_GB")  )
                locale = Locale.UK;
            else if ("ko-KR".equalsIgnoreCase(currentLanguageCode) || "ko_KR".equalsIgnoreCase(currentLanguageCode))
                locale = Locale.KOREA;
            else if (  currentLanguageCode.equalsIgnoreCase("zh-CN") || currentLanguageCode.equalsIgnoreCase("zh_CN")  )
                locale = Locale.CHINA;
            else if (  currentLanguageCode.equalsIgnoreCase("es-US") || currentLanguageCode.equalsIgnoreCase("es_US")  )
                locale = new Locale("es", "US");
            else if (  currentLanguageCode.equalsIgnoreCase("ja-JP") || currentLanguageCode.equalsIgnoreCase("ja_JP")  )
                locale = Locale.JAPAN;
            else if (  currentLanguageCode.equalsIgnoreCase("fr-FR") || currentLanguageCode.equalsIgnoreCase("fr_FR")  )
                locale = Locale.FRANCE;
            else if (  currentLanguageCode.equalsIgnoreCase("it-IT") || currentLanguageCode.equalsIgnoreCase("it_IT")  )
                locale = Locale.ITALY;
            else if (  currentLanguageCode.equalsIgnoreCase("zh-TW") || currentLanguageCode.equalsIgnoreCase("zh_TW")  )
                locale = Locale.TAIWAN;
            else if (  currentLanguageCode.equalsIgnoreCase("zh-HK") || currentLanguageCode.equalsIgnoreCase("zh_HK")  )
                locale = new Locale("zh", "HK");
            else if (  currentLanguageCode.equalsIgnoreCase("zh-SG") || currentLanguageCode.equalsIgnoreCase("zh_SG")  )
                locale = new Locale("zh", "SG");
            else if (  currentLanguageCode.equalsIgnoreCase("de-DE") || currentLanguageCode.equalsIgnoreCase("de_DE")  )
                locale = Locale.GERMANY;
            else if ( currentLanguageCode.equalsIgnoreCase("pt-BR") || currentLanguageCode.equalsIgnoreCase("pt_BR")  )
                locale = new Locale("pt", "BR");
            else if ( currentLanguageCode.equalsIgnoreCase("es-ES") || currentLanguageCode.equalsIgnoreCase("es_ES")  )
                locale = new Locale("es", "ES");
            else if ( currentLanguageCode.equalsIgnoreCase("ru-RU") || currentLanguageCode.equalsIgnoreCase("ru_RU")  )
                locale = new Locale("ru", "RU");
            else
                locale = Locale.US;
        }
        // When mContext is null, the mapping above is skipped, so the method still returns
        // Locale.US rather than null.
        if(locale == null){
            locale = Locale.US;
        }
        return locale;
    }


    /**
     * getLocale already returns a String, so toString yields the same hyphenated tag, for example
     * "en-GB".
     */
    public String getLocaleToSelectServer(){
        return getLocale().toString();
    }

    /**
     * An explicitly stored mode wins. Otherwise it returns "imperial" only for a US country code
     * with a locale other than "ko-KR" and "zh-CN". For example, a US device set to "ko-KR" gets
     * "metric", and a KR device gets "metric".
     */
    public String getWeatherSetting(){
        if(null != mTemperatureMode && !mTemperatureMode.isEmpty() && (mTemperatureMode.equalsIgnoreCase("imperial") || mTemperatureMode.equalsIgnoreCase("metric"))){
            return mTemperatureMode;
        }else{
            String isoCode = DeviceInfo.getSystemsCountryISOCode();
            if(ISO_COUNTRY_CODE_US.equalsIgnoreCase(isoCode) && !getLocale().equals("ko-KR") && !getLocale().equals("zh-CN"))
                return "imperial";
            else
                return "metric";
        }
    }

    /**
     * True for exactly the five locales zh-CN, ja-JP, zh-SG, zh-TW and zh-HK. getLocale is
     * re-evaluated for each comparison.
     */
    public boolean isMemoSearchTitleDisabled () {
        if (getLocale().equals("zh-CN") || getLocale().equals("ja-JP") || getLocale().equals("zh-SG") || getLocale().equals("zh-TW") || getLocale().equals("zh-HK")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first group of memo apps also requires the voice recorder package, while the second
     * group qualifies on its own. The memo checks can clear the static isMemoEnabled flag as a
     * side effect.
     */
    public boolean isVoiceMemoSupported() {
        boolean val = false;
        if (isNote3MemoInstalled(mContext) || isNote4MemoInstalled(mContext) || isNote6MemoInstalled(mContext)) {
            if (isVoiceRecorderInstalled()) {
                val = true;
            }
        } else if(isS4MemoInstalled(mContext) || isS5MemoInstalled(mContext) ) {
            val = true;
        }
        return val;

    }
    /**
     * The package name from the floating feature is used only when it differs from
     * "com.android.mms" and is actually installed. Otherwise "com.android.mms" is returned.
     */
    public String getMessagePackageName() {
        String packageName = "com.android.mms";
        String mmsPackageName = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME","com.android.mms");
        if (!"com.android.mms".equals(mmsPackageName)) {
            try {
                mContext.getPackageManager().getPackageInfo(mmsPackageName, 0);
                packageName = mmsPackageName;
            } catch (NameNotFoundException e) {
            }
        }

        return packageName;
    }

    /**
     * Looks the package up only once per process. After that, the cached code 1 or 2 decides the
     * answer, so a later install or removal is not seen.
     */
    public String isSamsungSMSAppInstalled() {
        String isSamsungTerraceSMSInstalled = "False";
        SVoiceLog.debug("DeviceInfo","isSamsungSMSAppInstalled"+ isSamsungSMSAppInstalled);
        if(isSamsungSMSAppInstalled == 0){
            String packageName = getMessagePackageName();
            try {
                mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                isSamsungTerraceSMSInstalled = "True";
                isSamsungSMSAppInstalled = 1;
            } catch (NameNotFoundException e) {
                isSamsungSMSAppInstalled = 2;
            }
        }else if(isSamsungSMSAppInstalled == 1 ){
            isSamsungTerraceSMSInstalled = "True";
        }

        return isSamsungTerraceSMSInstalled;
    }

    /**
     * Presence check: getApplicationInfo throws NameNotFoundException when the package is absent,
     * which becomes false.
     */
    public boolean isVoiceRecorderInstalled() {
        try {
            mContext.getPackageManager().getApplicationInfo("com.sec.android.app.voicenote", PackageManager.GET_META_DATA);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Same presence check as isVoiceRecorderInstalled, but for the reminder package.
     */
    public boolean isSAssistantAppInstalled() {
        try {
            mContext.getPackageManager().getApplicationInfo("com.samsung.android.app.sreminder", PackageManager.GET_META_DATA);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Static presence check. The Context parameter shadows the instance field.
     */
    public static boolean isGalaxyCareAppInstalled(Context mContext) {
        try {
            mContext.getPackageManager().getApplicationInfo("com.samsung.android.voc", PackageManager.GET_META_DATA);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Delegates to the TimerUserPrefernce singleton and converts its boolean to "True" or "False".
     */
    public String isTimerRunning(){
        return TimerUserPrefernce.getInstance().isTimerRunning() ? "True" : "False";
    }

    /**
     * Reports whether TimerUserPrefernce says the timer widget is visible, as "True" or "False".
     */
    public String isTimerWidgetActive(){
        return TimerUserPrefernce.getInstance().isTimerWidgetVisible() ? "True" : "False";
    }
    /**
     * Returns TimerUserPrefernce.getTimerTime() unchanged. It sets nothing.
     */
    public String setTimerTime(){
        return TimerUserPrefernce.getInstance().getTimerTime();
    }

    /**
     * True for a CN country code, or for any device whose normalised locale is "zh-CN".
     */
    public boolean isAirPollutionSupported() {
        return isChineseDevice() || getLocale().equals("zh-CN");
    }

    /**
     * Recomputes the value from the current SIM state, overwrites the shared static field and
     * returns it.
     */
    public String isSMSAvailable() {
        isSMSAvailable =(telephonyManager.getSimState() ==
                TelephonyManager.SIM_STATE_READY)? "True" : "False";
        SVoiceLog.debug("DeviceInfo","isSMSAvailable:" + isSMSAvailable);
        return isSMSAvailable;
    }

    /**
     * A BVRA-capable Bluetooth connection is checked first, then a wired headset. Either one gives
     * VERBOSITY_EARPIECE, and otherwise the result is VERBOSITY_NORMAL.
     */
    public String getCurrentVerbosity() {
        String currentVerbosity = VERBOSITY_NORMAL;
        SVoiceLog.debug("DeviceInfo","getCurrentVerbosity:");
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        isWiredHeadSetused = audioManager.isWiredHeadsetOn();
        if(true == BluetoothManager.getInstance().isBVRASupported()){
            currentVerbosity  = VERBOSITY_EARPIECE;
            SVoiceLog.debug("DeviceInfo","getCurrentVerbosity:" + "isBVRASupported");
        } else if (isWiredHeadSetused == true){
            currentVerbosity  = VERBOSITY_EARPIECE;
            SVoiceLog.debug("DeviceInfo","getCurrentVerbosity:" + "isWiredHeadSetused");
        } else {
            currentVerbosity = VERBOSITY_NORMAL;
        }

        return currentVerbosity;
    }

    /**
     * On SDK 21 and above, only a ready SIM matters. On SDK 20 and below, it prefers the value
     * cached by the listener, and only when that is null does it check the phone type and SIM
     * state. This method never writes the cache.
     */
    public String isVoiceCallSupported() {
        if(Build.VERSION.SDK_INT > 20) {
            String isVoiceSuport = "True";

            if(telephonyManager.getSimState() !=
                    TelephonyManager.SIM_STATE_READY) {
                isVoiceSuport = "False";
            }
            return isVoiceSuport;
        }
        else {
            String isVoiceSuport = "True";
            if(isVoiceCallSupported != null)
                isVoiceSuport = isVoiceCallSupported;
            else {
                if(telephonyManager.getPhoneType() ==
                        TelephonyManager.PHONE_TYPE_NONE) {
                    isVoiceSuport = "False";
                }else if(telephonyManager.getSimState() !=
                        TelephonyManager.SIM_STATE_READY) {
                    isVoiceSuport = "False";
                }
            }
            return isVoiceSuport;
        }

    }

    /**
     * Result is "True" if either the IMS service reports "mmtel-video" as available or the VT
     * system feature is present. Only a SecurityException from the IMS calls is caught, and it
     * leaves the IMS flag false.
     */
    public String isVideoCallSupported() {
        boolean isVideoSupportedFlag = false;
        boolean isVTcallSupported = false;
        try {
            ImsManager mImsManager = new ImsManager(mContext, null);
            mImsManager.connectService();
            isVideoSupportedFlag = mImsManager.isServiceAvailable("mmtel-video");
        } catch (SecurityException e) {
            Log.d(TAG, "SecurityException " + e.toString());
            }
        isVTcallSupported = mContext.getPackageManager().hasSystemFeature(FEATURE_CALL_VT_SUPPORT);
        Log.d(TAG, " isVideoSupportedFlag : " + isVideoSupportedFlag +" isVTcallSupported : "+isVTcallSupported);

        if(isVTcallSupported || isVideoSupportedFlag)
            isVideoCallSupported = "True";
        else
            isVideoCallSupported = "False";
        return isVideoCallSupported;
    }

    /**
     * Messaging is supported only if the message package is installed and the TelephonyManager
     * method isSmsCapable returns true.
     */
    public String isMessageSupported() {
        if(isSamsungSMSAppInstalled().equals("True")) {
            return isCapable("isSmsCapable") ? "True" : "False";
        } else {
            return "False";
        }
    }

    /**
     * Delegates to isCapable with "isVoiceCapable".
     */
    public String isCallSupported() {
        return isCapable("isVoiceCapable") ? "True" : "False";
    }

    /**
     * Invokes a public no-argument method, chosen by name, on the runtime TelephonyManager class
     * through reflection. Any of the four caught reflection exceptions is logged and leaves the
     * result false.
     */
    public boolean isCapable(String methodname) {
        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        Class telephonyManagerService = telephonyManager.getClass();
        Boolean result = false;
        try{
            Method getVideoCalling = telephonyManagerService.getMethod(methodname);
            getVideoCalling.setAccessible(true);
            result = (Boolean) getVideoCalling.invoke(telephonyManager);
        }
        catch (NoSuchMethodException e) {
            Log.d(TAG, "NoSuchMethodException " + e.toString());
        }
        catch(IllegalAccessException e) {
            Log.d(TAG, "IllegalAccessException " + e.toString());
        }
        catch(IllegalArgumentException e) {
            Log.d(TAG, "IllegalArgumentException " + e.toString());
        }
        catch(InvocationTargetException e) {
            Log.d(TAG, "InvocationTargetException " + e.toString());
         }
        return result;
    }

    /**
     * Always returns an empty string.
     */
    public String isVoiceMailAvailable() {
        return "";
    }

    /**
     * "On" only when getRingerMode() returns 1. The declared type is Object, but the value is
     * always a String.
     */
    public Object getVibrateOnOff(){
        return (1 == (((AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE)).getRingerMode())) ? "On" : "Off";
    }

    /**
     * A missing LocationManager is treated like a disabled GPS provider and gives "Off".
     */
    public Object getGPSOnOff() {
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager != null && locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled)
            return "On";
        else
            return "Off";
    }

    /**
     * Returns the name of the device that BluetoothManager reports as connected, or "" when there
     * is none.
     */
    public Object getBlueToothDevice() {
        BluetoothDevice bluetoothDevice = BluetoothManager.getInstance().getConnectedDevice();
        if (null != bluetoothDevice)
            return bluetoothDevice.getName();
        else
            return "";
    }

    /**
     * Returns "Not Available" while the mobile keyboard setting is on. A missing
     * ACCELEROMETER_ROTATION setting keeps the initial true, so the method reports "On".
     */
    public Object getAutoRotateOnOff() {
        boolean autorotateOn = true;
        if (isMobileKeyboardOnOff().equalsIgnoreCase("True")) {
            return "Not Available";
        }
        try {
            autorotateOn = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (SettingNotFoundException snfe) {
            SVoiceLog
                    .debug(TAG, "Auto rotate settings is not found");
        }
        return autorotateOn ? "On" : "Off";
    }

    /**
     * Gated on the "WifiHotspot" tile. Only WIFI_AP_STATE_ENABLED counts as "On", so enabling and
     * disabling states report "Off".
     */
    public Object getWifiHotspotOnOff() {
        if (!isSettingSupported("WifiHotspot")) {
            return "Not Available";
        }
        WifiManager wifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        boolean wifiApState = (wifiManager != null) ? wifiManager
                .getWifiApState() == WifiManager.WIFI_AP_STATE_ENABLED
                : false;
        return wifiApState ? "On" : "Off";
    }

    /**
     * Four outcomes are checked in order. Without the "MobileData" tile the result is "Not
     * Available". A locked secure keyguard gives "Not Allowed". An absent or unknown SIM gives
     * "Off". Otherwise a non-zero Settings.Global "mobile_data" gives "On".
     */
    public Object getMobileDataOnOff() {
        if (!isSettingSupported("MobileData")) {
            return "Not Available";
        }
        KeyguardManager km = (KeyguardManager) mContext
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
            return "Not Allowed";
        }
        int simState = ((TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        boolean dataState = false;
        if ((simState == TelephonyManager.SIM_STATE_ABSENT)
                || (simState == TelephonyManager.SIM_STATE_UNKNOWN)) {
            dataState = false;
        } else {
            dataState = Settings.Global.getInt(mContext.getContentResolver(), "mobile_data", 0) != 0;
        }
        return dataState ? "On" : "Off";
    }

    /**
     * Without the Felica CSC feature, only the adapter state is read. With it, adapter state 1
     * gives "Not Available", and otherwise the read/write P2P state decides, where only the value
     * 11 gives "Off". An exception while reading leaves a state at 0, which reports "On".
     */
    public Object getNFCOnOff() {
        if (!isSettingSupported("Nfc")) {
            return "Not Available";
        }
        boolean nfcOn = false;
        SvoiceNfcAdapter nfcAdaptor = new SvoiceNfcAdapter(mContext);
        boolean feli = SemCscFeature.getInstance().getBoolean(
                "CscFeature_NFC_EnableFelica");
        if (!feli) {
            int nfcState = 0;
            try {
                nfcState = nfcAdaptor.getAdapterState();
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e.toString());
            }
            // Adapter state 1 means NFC is off
            nfcOn = (nfcState != 1);

        } else {
            int felicaState = 0;
            int p2pState = 0;
            try {
                felicaState = nfcAdaptor.getAdapterState();
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e.toString());
            }
            if (felicaState == 1) {
                return "Not Available";
            } else {
                try {
                    p2pState = nfcAdaptor.getAdapterRwP2pState();
                } catch (Exception e) {
                    Log.d(TAG, "Exception " + e.toString());
                }
                nfcOn = (p2pState != 11);
            }
        }
        return nfcOn ? "On" : "Off";
    }

    /**
     * Gated on the "Sync" tile. It reports the global auto-sync switch, not the sync state of any
     * single account.
     */
    public Object getSyncOnOff() {
        if (!isSettingSupported("Sync")) {
            return "Not Available";
        }
        return ContentResolver.getMasterSyncAutomatically() ? "On" : "Off";
    }

    /**
     * A missing "sbeam_mode" setting leaves the value false, so it reports "Off". Only the value 1
     * gives "On".
     */
    public Object getSBeamOnOff() {
        boolean beamSettingON = false;
        try {
            beamSettingON = (Settings.System.getInt(mContext.getContentResolver(), "sbeam_mode") == 1);
        } catch (SettingNotFoundException snfe) {
            SVoiceLog.debug(TAG, "sbeam_mode is not found");
        }
        return beamSettingON ? "On" : "Off";
    }

    /**
     * Returns 0 when no AudioManager is available.
     */
    public int getVolumeLevel() {
        AudioManager audioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Stream type 6 is used while a Bluetooth headset is connected
            return BluetoothManager.isBTHeadsetConnected()?(audioManager
                    .getStreamVolume(6)):(audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        return 0;
    }

    /**
     * Integer division truncates the result. For example, level 7 with a maximum of 15 gives 700 /
     * 15 = 46.
     */
    public int getVolumePercent() {
        return (getVolumeLevel() * 100 / getMaxVolumeForCurrentStream());
    }

    /**
     * Selects the same stream as getVolumeLevel, so the level and its maximum refer to one stream.
     * It falls back to 15 when no AudioManager is available.
     */
    private int getMaxVolumeForCurrentStream() {
        AudioManager audioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null ? (BluetoothManager.isBTHeadsetConnected()) ? (audioManager
                .getStreamMaxVolume(6))
                : (audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC))
                : 15;
    }

    /**
     * "On" only when both dormant settings equal 1. If the first setting is missing, the exception
     * skips the second read and the result is "Off".
     */
    public Object getCallBlockModeOnOffState() {
        boolean isCallBlockModeOn = false;
        try {
            isCallBlockModeOn = Settings.System.getInt(mContext.getContentResolver(),
            "dormant_disable_incoming_calls") == 1 && Settings.System.getInt(mContext.getContentResolver(),
                    "dormant_switch_onoff") == 1 ;
        } catch (SettingNotFoundException snfe) {
            SVoiceLog.debug(TAG, "dormant_disable_incoming_calls is not found");
        }
        return isCallBlockModeOn ? "On" : "Off";
    }

    /**
     * Uses substring matching, so any model string that contains a listed code also matches. A
     * null Build.MODEL returns false.
     */
    public boolean isDeviceHas2MicNSEnabled() {
        String deviceModel = android.os.Build.MODEL;
        if (deviceModel != null
                && (deviceModel.contains("GT-I9505")
                || deviceModel.contains("GT-I9500")
                || deviceModel.contains("SGH-I337")
                || deviceModel.contains("SCH-I545")
                || deviceModel.contains("SPH-L720")
                || deviceModel.contains("SGH-M919")
                || deviceModel.contains("SCH-R970")
                || deviceModel.contains("SHV-E300") || deviceModel
                .contains("SHV-E330") || deviceModel.contains("SGH-N045")
                || deviceModel.contains("GT-I9502")
                || deviceModel.contains("SCH-I959") || deviceModel.contains("SC-04E")
                || deviceModel.contains("SM-N900") || deviceModel.contains("ASH")
                || deviceModel.contains("Madrid") || deviceModel.contains("JS01")
                || deviceModel.contains("GT-I9506") || deviceModel.contains("SM-G9105")
                || deviceModel.contains("SC-01F") || deviceModel.contains("SCL22")
                || deviceModel.contains("SC-02F") || deviceModel.contains("SM-G910")
                || deviceModel.contains("SHV-E300S"))) {
            return true;
        }

        return false;
    }




    /**
     * True if either of the two package names checked below is installed.
     */
    public boolean isFlipboardInstalled(){
        if(isFlipboardNewInstalled() || isFlipboardOldInstalled()) {
            return true;
        } else {
            return false;
        }
    }

    private static final String PACKAGE_NAME_FLIPBOARD = "flipboard.app";
    /**
     * GET_ACTIVITIES only affects what getPackageInfo loads. Presence is decided by whether
     * NameNotFoundException is thrown.
     */
    public boolean isFlipboardNewInstalled(){
        try {
            mContext.getPackageManager().getPackageInfo(PACKAGE_NAME_FLIPBOARD, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException ex) {
            return false;
        }
    }
    private static final String PACKAGE_NAME_FLIPBOARD_1 = "flipboard.cn";
    /**
     * Same check as isFlipboardNewInstalled, against the second package name.
     */
    public boolean isFlipboardOldInstalled(){
        try {
            mContext.getPackageManager().getPackageInfo(PACKAGE_NAME_FLIPBOARD_1, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Tests the second "/"-separated segment of the build fingerprint for one of three suffixes.
     * For example, "brand/nameskt/dev:..." gives temp[1] = "nameskt", which returns true.
     */
    public static boolean checkForKoreanModel() {
        String deviceFingerprint = Build.FINGERPRINT;
        SVoiceLog.info("DeviceInfo ", "Model name is : " + deviceFingerprint);
        String[] temp = deviceFingerprint.split("/");
        return (temp[1].endsWith("skt") || temp[1].endsWith("lgt") || temp[1]
                .endsWith("ktt"));
    }

    /**
     * The following method checks if the device is a US Supported device.
     *
     * @return true if it is a US Device
     */
    public static boolean isUS_Device () {
        // First checks for "ue" anywhere in the lowercased device name, then for each carrier tag.
        // Both are substring tests, so for example "xyzvzw" returns true.
        String [] carriers = {"att", "tmo","vzw", "usc", "spr", "tmb"};
        if (null != DEVICE && !DEVICE.isEmpty()) {
            String deviceString = DEVICE.toLowerCase();
            if (deviceString.contains("ue")) {
                return true;
            }

            for (int i = 0; i < carriers.length; i++) {
                if (deviceString.contains(carriers[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs Model, but decides only from the fingerprint's second segment ending in "ctc".
     */
    public boolean checkForChineseCTC(){
        String deviceFingerprint = Build.FINGERPRINT;
        SVoiceLog.info("DeviceInfo ", "Model name is : " + Model);
        String[] temp = deviceFingerprint.split("/");
        return (temp[1].endsWith("ctc"));
    }

    /**
     * Only RINGER_MODE_NORMAL counts as "On". Silent and vibrate both give "Off".
     */
    public String getSoundOnOffState() {
        String currentSoundOnOffState;
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        boolean soundOn = (audioManager.getRingerMode() ==
                AudioManager.RINGER_MODE_NORMAL);
        currentSoundOnOffState = (soundOn ? "On" : "Off");
        return currentSoundOnOffState;
    }

    /**
     * Returns false only when checkForChineseModel is true and the locale is "zh-CN". Any other
     * combination returns true.
     */
    public boolean useWebSearch() {
        if (!checkForChineseModel() || !getLocale().equalsIgnoreCase("zh-CN")) { //for non zh-CN use default
            return true;
        }
        return false;
    }


    /**
     * Returns the GPS last-known fix when the GPS provider is enabled. The network last-known fix
     * is used when GPS is disabled or has no fix.
     */
    public static Location getLatLong(Context context) {
        Location location = null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled) {
            Log.d("Location", "GPS Provider enabled");
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // The network fallback also runs when GPS is enabled but has no last-known fix. If neither
        // provider yields a fix, or there is no LocationManager, the result is null.
        if (locationManager != null) {
            if((location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                Log.d("Location", "Network Provider enabled");
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return location;
    }
    /**
     * Stores the location even when it is null, which clears the stored fix. While a non-null fix
     * is stored, getCurrentLocation returns it without asking any provider.
     */
    public static void setCurrentLocation(Location location) {
        if(null != location)
        {
            SVoiceLog.info("GPS_CHECK","GPS updated at time "+ location.getLatitude());
            SVoiceLog.info("GPS_CHECK","GPS updated at time "+ location.getLongitude());
            SVoiceLog.info("GPS_CHECK","GPS updated at time "+ System.currentTimeMillis());

        }

        mLocation = location;
    }

    /**
     * Filled only by setCurrentLocation, and checked first by getCurrentLocation.
     */
    private static Location mLocation = null;
    /**
     * Shared listener passed to every single-update request made by getCurrentLocation.
     */
    public static MyLocationListenner mMyLocationListenner = new MyLocationListenner();
    /**
     * Set through setLastLocation. While it is null, getCurrentLocation asks each enabled provider
     * for a single update before reading its last-known fix.
     */
    public static Location lastLocation = null;

    /**
     * Tries sources in order: the stored location, then the network last-known fix, then the GPS
     * last-known fix, then lastLocation. The first usable value is returned. A provider fix is
     * accepted only if neither latitude nor longitude is exactly zero.
     */
    public static Location getCurrentLocation(Context context) {
        Location location = null;
        if(mLocation != null){
            SVoiceLog.info("GPS_CHECK", "GPS from stored information");
            location = mLocation;
        }else{
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {

                boolean isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                Log.i("Location", "Get Current Location : isGPSEnabled: " + isGPSEnabled +" isNetworkEnabled:" +isNetworkEnabled);
                if (isNetworkEnabled == true ||isGPSEnabled == true ) {
                    // First get location from Network Provider
                    if (isNetworkEnabled) {
                        if(lastLocation == null)
                        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                                mMyLocationListenner, null);
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            Log.d("Location", "Get Current Location Network : Lattitude : " + location.getLatitude()
                                + " Langitude:" + location.getLongitude());
                            // A fix with a zero latitude or zero longitude is not returned here.
                            // It falls through to the GPS check but stays in location.
                            if(location.getLatitude() != 0.0000 && location.getLongitude() != 0.0000)
                                return location;

                        }
                    }
                    else{
                        // Clears any earlier candidate, so a disabled network provider leaves only
                        // GPS and lastLocation as sources.
                        location = null;
                    }

                    //get the location by gps
                     if (isGPSEnabled) {
                         if(lastLocation == null)
                         locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER,
                                 mMyLocationListenner, null);
                         location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                         if (location != null) {
                             Log.d("Location", "Get Current Location GPS:  Lattitude : " + location.getLatitude()
                                     + " Langitude:" + location.getLongitude());
                             if(location.getLatitude() != 0.0000 && location.getLongitude() != 0.0000)
                                return location;
                         }
                    }
                } else {
                    Log.i("Location", "Get Current Location : Neither GPS not Network Provider enabled");
                }
                // Reached when no provider returned an accepted fix. The value set through
                // setLastLocation then takes priority over any rejected candidate.
                if(lastLocation != null){
                    location = lastLocation;
                    Log.d("Location", "Location taken from Last known Location : Lattitude :"+location.getLatitude()+
                            "longitude:"+location.getLongitude());
                     return location;
                }
            }

            // Reached without lastLocation. The result is the last candidate, which may be a fix
            // with a zero coordinate, or null.
            Log.d("Location", "Get Current Location : final Return Location" + location);
        }

        return location;
    }
    public static void setLastLocation(Location location) {
        lastLocation = location;
    }

    /**
     * The preference value is used only when "enable_fake_gps" is true and "latitude" is
     * non-empty. For example, true with "37.5" returns "37.5". Otherwise it formats getLatLong's
     * latitude, or returns "" when there is no fix.
     */
    public static String getLatitude(Context context) {
        String latitude = "";
        boolean mEnableFakeGPS = false;
        SharedPreferences mPrefs = context.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        if(mPrefs != null) {
            latitude = mPrefs.getString("latitude", "");
            mEnableFakeGPS = mPrefs.getBoolean("enable_fake_gps", false);
        }

        if(latitude.isEmpty() || !mEnableFakeGPS) {
            Location location = getLatLong(context);
            if (location != null) {
                latitude = Double.toString(location.getLatitude());
                Log.d("Location", "Find the location from getLatLong");
            } else {
                latitude = "";
                Log.d("Location", "No last known location from getLatLong");
            }
        }
        return latitude;
    }

    /**
     * Mirrors getLatitude for "longitude". The two methods call getLatLong separately, so one
     * caller's latitude and longitude can come from different fixes.
     */
    public static String getLongitude(Context context) {
        String longitude = "";
        boolean mEnableFakeGPS = false;
        SharedPreferences mPrefs = context.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        if(mPrefs != null) {
            longitude = mPrefs.getString("longitude", "");
            mEnableFakeGPS = mPrefs.getBoolean("enable_fake_gps", false);
        }
        if(longitude.isEmpty() || !mEnableFakeGPS) {
            Location location = getLatLong(context);
            if (location != null) {
                longitude = Double.toString(location.getLongitude());
                Log.d("Location", "Find the location from getLatLong");
            } else {
                longitude = "";
                Log.d("Location", "No last known location from getLatLong");
            }
        }

        return longitude;
    }

    /**
     * Formats the current time in the default time zone as 24-hour "yyyy-MM-dd HH:mm:ss". A new
     * SimpleDateFormat is built each call, because the class is not thread-safe.
     */
    public static String getCurrentTime() {
        final String time_format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(
                time_format);
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * The Calendar's GMT zone is lost when getTime() returns a Date. The formatter uses the
     * default zone, so the result is the default zone's offset, for example "+0900" for a zone
     * nine hours ahead of UTC.
     */
    public static String getTimezone() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        return sdf.format(cal.getTime());
    }

    /**
     * Compact minute-precision local timestamp in the pattern yyyyMMddHHmm, with no separators and
     * no seconds.
     */
    public static String getCurrentTimeForCMA() {
        final String time_format = "yyyyMMddHHmm";
        SimpleDateFormat sdf = new SimpleDateFormat(
                time_format);
        Date date = new Date();
        return sdf.format(date).toString();
    }

    /**
     * Both packages must be installed. If either lookup throws, the method returns false.
     */
    public static boolean isS4MemoInstalled(Context mContext){
        try {
            mContext.getPackageManager().getApplicationInfo("com.sec.android.widgetapp.diotek.smemo",PackageManager.GET_META_DATA);
            mContext.getPackageManager().getApplicationInfo("com.sec.android.provider.snote",PackageManager.GET_META_DATA);
            return true;
        } catch ( NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Requires the package to be installed with a version code of 2 or lower. If the package
     * disappears between the two lookups, getPackageVersionCode returns -1, which still passes the
     * check.
     */
    public static boolean isNote3MemoInstalled(Context mContext) {
        try {
            mContext.getPackageManager().getApplicationInfo("com.samsung.android.snote",PackageManager.GET_META_DATA);
            if(getPackageVersionCode(mContext,"com.samsung.android.snote") <= 2) {
                return true;
            }
        } catch ( NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * The static isMemoEnabled flag is set back to true on each call, and any memo check clears it
     * when it finds a disabled app. "Not Installed" comes back only when none of the three apps is
     * installed and the flag is still true.
     */
    public static String isMemoEnabled(Context mContext){
        // The || short-circuits, so later checks run only when earlier ones return false. For
        // example, S5 memo installed but disabled, with the other two absent, clears the flag and
        // gives "False".
        isMemoEnabled = true;
        if(isS5MemoInstalled(mContext) || isNote4MemoInstalled(mContext) || isNote6MemoInstalled(mContext)){
            return "True";
        }
        return isMemoEnabled? "Not Installed" : "False";
    }

    /**
     * Distinguishes three cases: absent returns false, installed but disabled returns false and
     * clears isMemoEnabled, and installed and enabled returns true.
     */
    public static boolean isS5MemoInstalled(Context mContext){
        try {
            ApplicationInfo applicationInfo=mContext.getPackageManager().getApplicationInfo("com.samsung.android.app.memo",PackageManager.GET_META_DATA);
            boolean isAppEnabled= applicationInfo.enabled;
            if (!isAppEnabled) {
                isMemoEnabled = false;
                return false;
            }
            return true;
        } catch ( NameNotFoundException e) {
            return false;
        }
    }
    /**
     * With a null handler, callbacks arrive on the calling thread's Looper. Registering also
     * delivers the current torch modes, which brings torchLightStatus up to date.
     */
    public void registerCameraManager()
    {
        manager.registerTorchCallback(this,null);
    }
    /**
     * After this call, torchLightStatus keeps its last reported value until the callback is
     * registered again.
     */
    public void unregisterCameraManager()
    {
        manager.unregisterTorchCallback(this);
    }
    /**
     * Same three-way result as isS5MemoInstalled, for the package that isNote3MemoInstalled also
     * checks, but without the version limit.
     */
    public static boolean isNote4MemoInstalled(Context mContext){
        try {
            ApplicationInfo applicationInfo=mContext.getPackageManager().getApplicationInfo("com.samsung.android.snote",PackageManager.GET_META_DATA);
            boolean isAppEnabled= applicationInfo.enabled;
            if (!isAppEnabled) {
                isMemoEnabled = false;
                return false;
            }
            return true;
        } catch ( NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Same three-way result as isS5MemoInstalled, for the notes package.
     */
    public static boolean isNote6MemoInstalled(Context mContext){
        try {
            ApplicationInfo applicationInfo=mContext.getPackageManager().getApplicationInfo("com.samsung.android.app.notes",PackageManager.GET_META_DATA);
            boolean isAppEnabled= applicationInfo.enabled;
            if (!isAppEnabled) {
                isMemoEnabled = false;
                return false;
            }
            return true;
        } catch ( NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the fingerprint's second "/"-separated segment ends with "ctc", "zm" or "zc".
     */
    public static boolean checkForChineseModel() {
        String deviceFingerprint = Build.FINGERPRINT;
        String[] temp = deviceFingerprint.split("/");
        return (temp[1].endsWith("ctc") || temp[1].endsWith("zm") || temp[1].endsWith("zc"));
    }

    /**
     * True when the fingerprint's second segment starts with "hero". The full fingerprint is
     * logged first.
     */
    public static boolean checkForHero() {
        String deviceFingerprint = Build.FINGERPRINT;
        SVoiceLog.info("DeviceInfo ", "Model name is : " + deviceFingerprint);
        String[] temp = deviceFingerprint.split("/");
        return (temp[1].startsWith("hero"));
    }

    /**
     * Reads Settings.Global "low_power". Any non-zero value gives "On", and a missing setting
     * gives "Off".
     */
    public static String getPowerSavingModeOnOffState(Context context) {

        int ultraPowerSavingMode = Settings.Global.getInt(context.getContentResolver(), "low_power", 0);
        boolean ultraPowerSavingModeOn = (ultraPowerSavingMode != 0);
        return (ultraPowerSavingModeOn ? "On" : "Off");
    }

    /**
     * Always returns "True". The context parameter is not read.
     */
    public static String isAnySubSettingSelectedForPowerSavingMode(Context context) {
        return "True";
    }

    /**
     * Always returns "True". The context parameter is not read.
     */
    public static String isAnySubSettingSelectedForBlockMode(Context context) {
        return "True";
    }

    /**
     * Returns the package's versionCode, or -1 when the package is not installed.
     */
    public static int getPackageVersionCode(Context context, String pkgName)
    {

        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(
                    pkgName, 0);
        } catch (NameNotFoundException e) {
        }

        int versionCode = -1;

        if (pkgInfo != null) {
            versionCode = pkgInfo.versionCode;
        }

        return versionCode;

    }

    /**
     * Uses the application context from N66_CommonHandler rather than an instance. Any non-zero
     * Settings.Global "zen_mode" reports "On".
     */
    public static String getBlockModeOnOffState() {
        int blockMode = Settings.Global.getInt(N66_CommonHandler.getApplicationContext().getContentResolver(), "zen_mode",0);
        boolean blockModeOn = (blockMode != 0);
        return (blockModeOn ? "On" : "Off");
    }
    /**
     * Reads the CSC country ISO property on every call. The other country checks compare it
     * case-insensitively.
     */
    public static String getSystemsCountryISOCode() {
        return SemSystemProperties.get("ro.csc.countryiso_code");
    }

    public static boolean isKoreanDevice () {
        String isoCode = getSystemsCountryISOCode();
        return (ISO_COUNTRY_CODE_KOREA.equalsIgnoreCase(isoCode));
    }
    /**
     * Returns GOOGLE_MUSIC_PLAYER only when the configured default player equals "GPM" in any case
     * and that package is installed and enabled. Every other case, including a missing package,
     * returns SAMSUNG_MUSIC_PLAYER.
     */
    public static String ActiveMusicPlayer() {
        String defaultPlayerInCscCheck = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_MUSICPLAYER_CONFIG_DEFAULT_PLAYER");
        boolean isGmmEnabled = false;
        SVoiceLog.debug("DeviceInfo:", "DefaultPlayer should be: " + defaultPlayerInCscCheck);
        try {
            ApplicationInfo appInfo = N66_CommonHandler.getApplicationContext().getPackageManager().getApplicationInfo("com.google.android.music", 0);
            isGmmEnabled = appInfo.enabled;
        } catch ( NameNotFoundException e) {
            e.printStackTrace();
        }
        return ("GPM".equalsIgnoreCase(defaultPlayerInCscCheck) && isGmmEnabled)?GOOGLE_MUSIC_PLAYER:SAMSUNG_MUSIC_PLAYER;
    }
    /**
     * Installed-and-enabled check for the same package that ActiveMusicPlayer uses. A missing
     * package gives false.
     */
    public static boolean isGMPEnabled() {
        boolean isGmmEnabled = false;
        try {
            ApplicationInfo appInfo = N66_CommonHandler.getApplicationContext().getPackageManager().getApplicationInfo("com.google.android.music", 0);
            isGmmEnabled = appInfo.enabled;
        } catch ( NameNotFoundException e) {
            e.printStackTrace();
        }
        SVoiceLog.info("DeviceInfo", "GMP status is: " + isGmmEnabled);
        return isGmmEnabled;
    }

    /**
     * Uses the floating-feature value, defaulting to "com.android.calendar". It does not check
     * that the package is installed.
     */
    public static String getCalendarPackageName() {
        String defaultSchedulePackage = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CALENDAR_CONFIG_PACKAGE_NAME","com.android.calendar");
        SVoiceLog.debug("DeviceInfo:", "DefaultSchedulePackage should be: " + defaultSchedulePackage);
        return defaultSchedulePackage;
    }
    /**
     * Same pattern as getCalendarPackageName, with the default "com.android.contacts".
     */
    public static String getContactsPackageName() {
        String defaultContacts = SemFloatingFeature.getInstance().getString(
                "SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME",
                "com.android.contacts");
        SVoiceLog.debug("DeviceInfo:", "getContactsPackageName: " + defaultContacts);
        return defaultContacts;
    }
    public static boolean isJapaneseDevice () {
        String isoCode = getSystemsCountryISOCode();
        return (ISO_COUNTRY_CODE_JAPAN.equalsIgnoreCase(isoCode));
    }

    public static boolean isChineseDevice () {
        String isoCode = getSystemsCountryISOCode();
        return (ISO_COUNTRY_CODE_CHINA.equalsIgnoreCase(isoCode));
    }



    /**
     * True only when "driving_mode_on" equals 1. A missing setting or any other value gives false.
     */
    public static boolean isDrivingModeOn(Context context){
        boolean isDriveMode = true;
        try {
            if (Settings.System.getInt(context.getContentResolver(), "driving_mode_on") != 1) {
                isDriveMode = false;
            }
        } catch (Settings.SettingNotFoundException snfe) {
            SVoiceLog.debug(TAG, "drive_mode_on setting not found");
            isDriveMode = false;
        }
        return isDriveMode;
    }

    /**
     * Equals 512,000 bytes.
     */
    public static final long LOW_STORAGE_SAFTY_THRESHOLD = 500 * 1024;
    /**
     * Starts as true and becomes false only when at least 512,000 bytes are free. Casting the
     * block size to long makes the multiplication 64-bit, for example 1000 × 4096 = 4,096,000. A
     * RuntimeException from StatFs leaves the result true.
     */
    public static boolean isLowStorage() {
        boolean isLowStorage = true;
        String externalStorageDir = Environment.getExternalStorageDirectory().toString();
        try {
            StatFs stat = new StatFs(externalStorageDir);
            long availableSpace = (stat.getAvailableBlocks() * (long) stat.getBlockSize());
            if (availableSpace >= LOW_STORAGE_SAFTY_THRESHOLD) {
                isLowStorage = false;
            }
        } catch (RuntimeException ex) {
            // If Memory card is not mounted in getStatFs it throws RuntimeException
        }
        return isLowStorage;
    }

    /**
     * Substring test for "gv" on the lowercased device name. A null or empty name gives false.
     */
    public boolean isGalaxyView() {
        if (null != DEVICE && !DEVICE.isEmpty()) {
            String deviceString = DEVICE.toLowerCase();
            if (deviceString.contains("gv")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Negation of isGalaxyView.
     */
    public boolean isHomeAddressSupported () {
        if (isGalaxyView()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Negation of isGalaxyView, the same rule as isHomeAddressSupported.
     */
    public boolean isWakeupSetupWizardSupported() {
        if (isGalaxyView()) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Each row overwrites the value, so the "isWakeUpEnabled" column of the last row wins. Any
     * exception, including a missing column, is logged and leaves the last value read. The cursor
     * is closed in finally on every path.
     */
    public String isWakeUpEnabled() {
        String isVoiceWakeUpEnabled = "false";
        Uri mUri = Uri.parse("content://" + VOICE_WAKEUP_URI);
        Cursor mCursor = null;
        try {
            mCursor = mContext.getContentResolver().query(mUri, null, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    isVoiceWakeUpEnabled = mCursor.getString(mCursor.getColumnIndex("isWakeUpEnabled"));
                }
            }else {
                isVoiceWakeUpEnabled = "false";
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        return isVoiceWakeUpEnabled;
    }

    /**
     * True when the lowercased device name starts with "zero".
     */
    public static boolean isZeroDevice() {
        boolean status =  (null != DEVICE
                            && !DEVICE.isEmpty()
                                    && DEVICE.toLowerCase().startsWith("zero"));
        return status;
    }

    /**
     * True for lowercased device names starting with "a3", "a5" or "a7".
     */
    public static boolean isASeriesDevice() {
        boolean status = false;
        if(null != DEVICE && !DEVICE.isEmpty()) {
            String deviceString =  DEVICE.toLowerCase();
            if(deviceString.startsWith("a3") ||
                deviceString.startsWith("a5") ||
                    deviceString.startsWith("a7")) {
                status = true;
            }
        }
        return  status;
    }
    /**
     * Despite the name of the constant, the lookup goes through SemCscFeature.getBoolean with the
     * string as its key.
     */
    public String isEdgeDevice() {
        boolean isEdgeDevice = SemCscFeature.getInstance().getBoolean(
                SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE);
        SVoiceLog.info("DeviceInfo", "isEdgeDevice = " + isEdgeDevice);
        return isEdgeDevice ? "On" : "Off";

    }

    /**
     * Substring test against the Settings.Secure "sysui_qs_tiles" list. For example, with
     * "wifi,Nfc,Sync", the check for "Sync" passes. A null list always fails. The list is also
     * printed to standard output.
     */
    private boolean isSettingSupported(String setting) {
        String list = Settings.Secure.getString(mContext.getContentResolver(), "sysui_qs_tiles");
        System.out.println("list is: "+list);
        if ((list != null) && list.contains(setting)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Version name of the package that owns the application context from N66_CommonHandler. Any
     * exception is swallowed and gives null.
     */
    public  String getSvoiceAppVersion() {
        String version = null;
        try {
            PackageInfo pInfo = N66_CommonHandler.getApplicationContext().getPackageManager().getPackageInfo(N66_CommonHandler.getApplicationContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }


    /**
     * Returns the SamsungDataConstants.SERVER_HOST_IP constant unchanged.
     */
    public String getCurrentEndPoint() {
        return SamsungDataConstants.SERVER_HOST_IP;
    }

    /**
     * Always returns the fixed label "N66 Global".
     */
    public String getClientApplication() {
        return "N66 Global";
    }

    /**
     * The two-argument hasSystemFeature(name, version) overload is catchable here as
     * NoSuchMethodError. If it is missing or the feature is absent, the result stays "Not
     * Available".
     */
    public String isSpenAvailable() {
        String isSpenCapable = "Not Available";
        try {
            if(mContext.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp", 2))
                isSpenCapable = "On";
        } catch (NoSuchMethodError e) {

        }
        return isSpenCapable;
    }

    /**
     * Hours 0–8 and 18–23 count as night. For example, 17:59 is day and 18:00 is night.
     */
    public boolean isNight() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return (currentHour < 9 || currentHour > 17);
    }

    /**
     * isAlarmEnabled and isTimerEnabled both answer with the same clock-app check.
     */
    public boolean isAlarmEnabled()
    {
        return isClockAppInstalled();
    }
    public boolean isTimerEnabled()
    {
        return isClockAppInstalled();
    }
    /**
     * Installed means the clock package from getClockPackageName has a launch intent, so a package
     * without a launcher activity counts as absent.
     */
    private boolean isClockAppInstalled()
    {
        return mContext.getPackageManager().getLaunchIntentForPackage(getClockPackageName()) != null;
    }
    /**
     * A non-empty CSC replacement package overrides the floating-feature clock package. Only an
     * exact empty string falls back to the default.
     */
    public static String getClockPackageName() {
        String defaultClock = SemFloatingFeature.getInstance().getString(
                "SEC_FLOATING_FEATURE_CLOCK_CONFIG_PACKAGE_NAME","com.sec.android.app.clockpackage");
        String replacePackage = SemCscFeature.getInstance().getString(
                "CscFeature_Clock_ConfigReplacePackage");
        if ("".equals(replacePackage)) {
            return defaultClock;
        }
        return replacePackage;
    }
    /**
     * Starts as allowed and stays allowed when there is no AppOpsManager. Only MODE_ERRORED or
     * MODE_IGNORED for OPSTR_WRITE_SETTINGS gives false, so MODE_DEFAULT counts as allowed.
     */
    public boolean isChangeSystemSettingsAllowed() {
        AppOpsManager appOpMgr = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        boolean isAllowed = true;

        if (null != appOpMgr) {
            int mode = appOpMgr.checkOpNoThrow(AppOpsManager.OPSTR_WRITE_SETTINGS,
                    mContext.getApplicationInfo().uid, mContext.getPackageName());
            isAllowed = !(mode == AppOpsManager.MODE_ERRORED ||
                    mode == AppOpsManager.MODE_IGNORED);
        }

        SVoiceLog.info(TAG, "isChangeSystemSettingsAllowed() : " + isAllowed);
        return isAllowed;
    }
}
