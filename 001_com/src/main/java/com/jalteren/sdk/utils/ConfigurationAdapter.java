/*
 * Serves as the single object through which device, session and vendor settings are read and
 * written, forwarding each call to UserPreferences, the platform or the JalterenCore singleton. It
 * has no fields, so separate instances behave identically. getHardwareId is the only method that
 * may both read and write preferences in one call.
 */
package com.jalteren.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.jalteren.sdk.JalterenCore;

import java.util.Locale;
import java.util.UUID;

/**
 * Wraps UserPreferences, Locale, Build and JalterenCore, and reads each value fresh on every call.
 */
public class ConfigurationAdapter 
{
    public ConfigurationAdapter()
    {
    }

    public String getDeviceId()
    {
        return UserPreferences.getDeviceId();
    }

    public String getAppVersion()
    {
        return UserPreferences.getConsumerAppVersion();
    }

    public boolean hasActiveUser()
    {
        return UserPreferences.isLoggedIn();
    }

    public void setHasActiveUser(boolean value)
    {
        UserPreferences.setLoggedIn(value);
    }

    public void clearActiveUser()
    {
        UserPreferences.clear();
    }

    public void saveDeviceId(String deviceId)
    {
        UserPreferences.setDeviceId(deviceId);
    }

    public void setAuthTokenExpirationTime(String expirationTime)
    {
        UserPreferences.setAuthTokenExpireTime(expirationTime);
    }

    public void setAuthToken(String authToken)
    {
        UserPreferences.setAuthToken(authToken);
    }

    public String getCurrentLocale()
    {
        // Builds language-country text, e.g. "en-US" for an English US default; a default locale
        // with no country yields a trailing hyphen, as in "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public String getVendorId()
    {
        return JalterenCore.getInstance().getConfiguration().getVendorId();
    }

    public String getVendorToken()
    {
        return JalterenCore.getInstance().getConfiguration().getVendorToken();
    }

    public String getDeviceModel()
    {
        // Fixed text rather than the hardware model, which getDeviceName reports instead.
        return "android";
    }

    public String getSdkVersion()
    {
        return JalterenCore.getInstance().getSdkVersion();
    }

    public String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public String getHardwareId()
    {
        // When the stored value is empty, a random UUID is generated and stored, and the stored
        // device id is reset in the same step so both identifiers change together.
        String hardwareId = UserPreferences.getInstallationIdHash();

        if (TextUtils.isEmpty(hardwareId))
        {
            UserPreferences.setDeviceId(null);

            UUID installationId = UUID.randomUUID();
            // The UUID's 36-character string form is both stored and returned.
            hardwareId = installationId.toString();

            UserPreferences.setInstallationIdHash(hardwareId);
        }

        return hardwareId;
    }

    public String getDeviceName()
    {
        return Build.MODEL;
    }

    public String getVehicleId()
    {
        return UserPreferences.getVehicleId();
    }
}
