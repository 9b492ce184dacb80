/*
 * Gathers settings availability and current device states into one JSONObject that the builder
 * owns and returns. buildPreferences first writes fixed entries, then calls
 * buildDynamicPreferences. That method writes entries that depend on whether system settings may
 * be changed, on whether the keyguard is securely locked, and on live readings from
 * DeviceInfoUtils. Because JSONObject.put replaces a key's value, calling buildDynamicPreferences
 * again refreshes those entries in the same object, and the object already returned by
 * getPreferences sees the change.
 */
package com.samsung.vsf.core.helper;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;

import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsPreferenceBuilder implements PreferenceBuilder {

    /**
     * Created once in the constructor and not reassigned, so every build call writes into the
     * object that getPreferences hands out.
     */
    private JSONObject settingsJSONObject;

    public SettingsPreferenceBuilder() {
        settingsJSONObject = new JSONObject();
    }

    /**
     * Must run before the fixed entries can be read from getPreferences; calling
     * buildDynamicPreferences alone leaves them absent.
     */
    @Override
    public void buildPreferences() throws JSONException {
        // Fixed values are the literal strings On, Off, True and Not Available, stored as is and
        // independent of the device.
        settingsJSONObject.put("callBlockModeOnOff", "Not Available");
        settingsJSONObject.put("sbeamOnOff", "Not Available");
        settingsJSONObject.put("aboutDeviceSettings", "On");
        settingsJSONObject.put("accessibilitySettings", "On");
        settingsJSONObject.put("accessoriesSettings", "Not Available");
        settingsJSONObject.put("accountsSettings", "On");
        settingsJSONObject.put("applicationsSettings", "On");
        settingsJSONObject.put("backupResetSettings", "On");
        settingsJSONObject.put("batterySettings", "On");
        settingsJSONObject.put("datetimeSettings", "On");
        settingsJSONObject.put("displaySettings", "On");
        settingsJSONObject.put("easyModeSettings", "On");
        settingsJSONObject.put("globalRoamingSettings", "Not Available");
        settingsJSONObject.put("helpSettings", "On");
        settingsJSONObject.put("languageInputSettings", "On");
        settingsJSONObject.put("lockScreenSettings", "On");
        settingsJSONObject.put("mobileNetworksSettings", "On");
        settingsJSONObject.put("moreSettings", "On");
        settingsJSONObject.put("motionsGesturesSettings", "Not Available");
        settingsJSONObject.put("nfcAndPaymentSettings", "On");
        settingsJSONObject.put("privacyAndSafetySettings", "On");
        settingsJSONObject.put("soundAndNotificationsSettings", "On");
        settingsJSONObject.put("storageSettings", "On");
        settingsJSONObject.put("mobileHotSpotSettings", "On");
        settingsJSONObject.put("themeSettings", "On");
        settingsJSONObject.put("userSettings", "On");
        settingsJSONObject.put("wallPaperSettings", "On");
        settingsJSONObject.put("printingSettings", "On");
        settingsJSONObject.put("soundandVibrationsSettings", "On");
        settingsJSONObject.put("DNDSettings", "On");
        settingsJSONObject.put("notificationsSettings", "On");
        settingsJSONObject.put("fontSettings", "On");
        settingsJSONObject.put("usefulFeaturesSettings", "On");
        settingsJSONObject.put("homeScreenSettings", "On");
        settingsJSONObject.put("fingerprintSettings", "On");
        settingsJSONObject.put("locationSettings", "On");
        settingsJSONObject.put("developerOptions", "Not Available");
        settingsJSONObject.put("setVolumeLevelSupported", "True");
        settingsJSONObject.put("screenBrightnessSettings", "True");
        settingsJSONObject.put("setMaxVolumeSupported", "True");
        settingsJSONObject.put("quickDialSettings", "On");
        settingsJSONObject.put("userManualSettings", "On");
        settingsJSONObject.put("airplaneModeSettings", "True");
        settingsJSONObject.put("notification", "Not Available");
        settingsJSONObject.put("wifiDisplayOnOff", "Off");

        // Runs after the fixed entries, so a dynamic key sharing a name with a fixed one would
        // replace it; none of the current keys overlap.
        buildDynamicPreferences();

        VSFLog.info("SettingsPrefBuilder", "SettingsPreferences built successfully");
    }

    /**
     * Writes three groups: toggle states chosen by permission and lock status, toggles read live
     * whenever settings may be changed, and readings taken on every call. It can be called alone
     * to refresh live values between full builds.
     */
    @Override
    public void buildDynamicPreferences() throws JSONException {

        VSFLog.info("SettingsPrefBuilder", "Building dynamic SettingsPreferences...");

        // Without permission to change system settings, every toggle in this block is marked Not
        // Available and none of their live states are read.
        if (!DeviceInfoUtils.isChangeSystemSettingsAllowed()) {
            settingsJSONObject.put("wifiOnOff", "Not Available");
            settingsJSONObject.put("bluetoothOnOff", "Not Available");
            settingsJSONObject.put("gpsOnOff", "Not Available");
            settingsJSONObject.put("mobileDataOnOff", "Not Available");
            settingsJSONObject.put("wifiHotSpotOnOff", "Not Available");
            settingsJSONObject.put("nfcOnOff", "Not Available");
            settingsJSONObject.put("privateModeOnOff", "Not Available");
            settingsJSONObject.put("syncOnOff", "Not Available");
            settingsJSONObject.put("ultraPowerSavingOnOff", "Not Available");
            settingsJSONObject.put("screenMirroring", "Not Available");
            settingsJSONObject.put("blockModeOnOff", "Not Available");
            settingsJSONObject.put("blueLightFilterOnOff",
                    "Not Available");
            settingsJSONObject.put("alwaysOnDisplaySettings", "Not Available");
            settingsJSONObject.put("autoRotateOnOff", "Not Available");
            settingsJSONObject.put("powerSavingModeOnOff", "Not Available");
            settingsJSONObject.put("smartStayOnOff", "Not Available");
            settingsJSONObject.put("muteOnOff", "Not Available");
            settingsJSONObject.put("vibrateOnOff", "Not Available");
        } else {
            // get keyguard service
            KeyguardManager keyguard = (KeyguardManager) VoiceFrameworkService
                    .getSerivceContext().getSystemService(Context.KEYGUARD_SERVICE);

            // check whether the device is locked with a secure lock
            if (keyguard.isKeyguardLocked() && keyguard.isKeyguardSecure()) {
                Log.v("SettingsPrefBuilder", "Some settings not allowed in Secure Lock");

                // report these settings as not allowed while securely locked
                settingsJSONObject.put("wifiOnOff", "Not Allowed");
                settingsJSONObject.put("bluetoothOnOff", "Not Allowed");
                settingsJSONObject.put("gpsOnOff", "Not Allowed");
                // Mobile data is reported as Not Available rather than Not Allowed while securely
                // locked, unlike the keys around it.
                settingsJSONObject.put("mobileDataOnOff", "Not Available");
                settingsJSONObject.put("wifiHotSpotOnOff", "Not Allowed");
                settingsJSONObject.put("nfcOnOff", "Not Allowed");
                settingsJSONObject.put("privateModeOnOff", "Not Allowed");
                settingsJSONObject.put("syncOnOff", "Not Allowed");
                settingsJSONObject.put("ultraPowerSavingOnOff", "Not Allowed");
                settingsJSONObject.put("screenMirroring", "Not Allowed");
                settingsJSONObject.put("blockModeOnOff", "Not Allowed");
            } else {
                settingsJSONObject.put("wifiOnOff", DeviceInfoUtils.getWifiOnOffState());
                settingsJSONObject.put("bluetoothOnOff", DeviceInfoUtils
                        .getBluetoothOnOffState());
                settingsJSONObject.put("gpsOnOff", DeviceInfoUtils.getGPSOnOff());
                settingsJSONObject.put("mobileDataOnOff", DeviceInfoUtils.getMobileDataOnOff());
                settingsJSONObject.put("wifiHotSpotOnOff", DeviceInfoUtils.getWifiHotspotOnOff());
                settingsJSONObject.put("nfcOnOff", DeviceInfoUtils.getNFCOnOff());
                settingsJSONObject.put("privateModeOnOff", DeviceInfoUtils
                        .getPrivateModeOnOffState());
                // NotificationOnOff is written only in this branch, so when a later call takes
                // another branch the key keeps whatever value it last had, or stays absent if this
                // branch never ran.
                settingsJSONObject.put("NotificationOnOff", DeviceInfoUtils
                        .getNotificationOnOffState());
                settingsJSONObject.put("syncOnOff", DeviceInfoUtils.getSyncOnOff());
                settingsJSONObject.put("ultraPowerSavingOnOff", DeviceInfoUtils
                        .getUltraPowerOnOffState());
                settingsJSONObject.put("screenMirroring", DeviceInfoUtils
                        .getScreenMirrorOnOffState());
                settingsJSONObject.put("blockModeOnOff", DeviceInfoUtils.getBlockModeOnOffState());
            }

            // These run in both the locked and unlocked cases, so these toggles report live state
            // even under a secure lock.
            settingsJSONObject.put("blueLightFilterOnOff", DeviceInfoUtils
                    .getBlueLightFilterOnOffState());
            settingsJSONObject.put("alwaysOnDisplaySettings", DeviceInfoUtils
                    .getAlwaysOnDisplayOnOffState());
            settingsJSONObject.put("autoRotateOnOff", DeviceInfoUtils.getAutoRotateOnOff());
            settingsJSONObject.put("powerSavingModeOnOff", DeviceInfoUtils
                    .getPowerSavingModeOnOffState(VoiceFrameworkService.getSerivceContext()));
            settingsJSONObject.put("smartStayOnOff", DeviceInfoUtils.getSmartStayOnOffState());
            settingsJSONObject.put("muteOnOff", DeviceInfoUtils.getMuteOnOffState());
            settingsJSONObject.put("vibrateOnOff", DeviceInfoUtils.getVibrateOnOff());
        }

        // Written on every call, whatever the permission or lock state.
        settingsJSONObject.put("batteryPercent", DeviceInfoUtils.getCurrentBatteryStatus());
        settingsJSONObject
                .put("wifiNetwork", DeviceInfoUtils.getWifiConnectedAPName());
        settingsJSONObject.put("bluetoothDevice", DeviceInfoUtils.getBlueToothDevice());
        settingsJSONObject.put("downloadBoosterOnOff", DeviceInfoUtils
                .getDownloadBoosterOnOffState());
        // Both volume values go through String.valueOf, so they land in the JSON as strings; for
        // example, a volume level of 7 is stored as "7".
        settingsJSONObject.put("volumePercent", String.valueOf(DeviceInfoUtils.getVolumePercent()));
        settingsJSONObject.put("volumeLevel", String.valueOf(DeviceInfoUtils.getVolumeLevel()));
        settingsJSONObject.put("autoBrightnessOnOff", DeviceInfoUtils
                .getAutoBrightnessOnOffState());
        // torchOnOff and flashlightOnOff both come from getFlashLightOnOffState, read once for
        // each key.
        settingsJSONObject.put("torchOnOff", DeviceInfoUtils.getFlashLightOnOffState());
        settingsJSONObject.put("zeroSettingsEnabled", DeviceInfoUtils.getZeroSettingsEnabled());
        settingsJSONObject.put("flashlightOnOff", DeviceInfoUtils.getFlashLightOnOffState());
        settingsJSONObject.put("edgeScreenSettings", DeviceInfoUtils.isEdgeDevice());
        settingsJSONObject.put("sPenSettings", DeviceInfoUtils.isSpenAvailable());
        settingsJSONObject.put("AirplaneMode", DeviceInfoUtils.isAirplaneModeOn());
    }

    /**
     * Returns the builder's own object rather than a copy, so later build calls change what an
     * earlier caller holds.
     */
    @Override
    public JSONObject getPreferences() {
        return settingsJSONObject;
    }
}
