/*
 * Keeps timer capability flags as process-wide static strings and copies them into a per-instance
 * JSON object on each build. buildPreferences writes a zero timerTime and then calls
 * buildDynamicPreferences, which rewrites every flag key. Only timerTaskEnabled is computed live,
 * from the Bluetooth headset state. SystemPreferenceBuilder also reads the static getters, so
 * these values are shared by every instance and caller.
 */
package com.samsung.vsf.core.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerPreferenceBuilder implements PreferenceBuilder
{
    /**
     * Per-instance output, returned as the same object by getPreferences.
     */
    private JSONObject timerJSONObject;
    /**
     * Stored running flag; isTimerRunning returns it only when timerSetFromApp is not "true"
     * ignoring case.
     */
    private static boolean isTimerRunning;
    private static String timerTime;
    /**
     * These flags hold the strings "True" or "False" and go into the JSON as text; none is
     * reassigned in this class.
     */
    private static String timerEnabled = "True";
    private static String timerCancelEnabled = "True";
    private static String timerCreateEnabled = "True";
    private static String timerShowEnabled = "True";
    private static String timerStartEnabled = "True";
    private static String timerStopEnabled = "True";
    private static String timerResetEnabled = "True";
    private static String timerSetFromApp = "True";
    private static String isTimerWidgetVisible = "False";

    public static String getTimerEnabled() {
        return timerEnabled;
    }

    public TimerPreferenceBuilder()
    {
        timerJSONObject = new JSONObject();
    }

    @Override
    public void buildPreferences() throws JSONException
    {
        // timerTime is fixed at 00:00:00 here and buildDynamicPreferences does not touch it.
        timerJSONObject.put("timerTime", "00:00:00");
        buildDynamicPreferences();
        VSFLog.info("TimerPreferenceBuilder", "TimerPreferences built successfully");
    }

    @Override
    public void buildDynamicPreferences() throws JSONException
    {

        VSFLog.info("TimerPreferenceBuilder", "Building dynamic TimerPreferences...");
        // Each call rewrites the keys from the static fields, and timerTaskEnabled queries
        // Bluetooth anew every time.
        timerJSONObject.put("timerEnabled", getTimerEnabled());
        timerJSONObject.put("timerWidget", isTimerWidgetVisible());
        timerJSONObject.put("timerCancelEnabled", getTimerCancelEnabled());
        timerJSONObject.put("timerCreateEnabled", getTimerCreateEnabled());
        timerJSONObject.put("timerShowEnabled", getTimerShowEnabled());
        timerJSONObject.put("timerStartEnabled", getTimerStartEnabled());
        timerJSONObject.put("timerStopEnabled", getTimerStopEnabled());
        timerJSONObject.put("timerResetEnabled", getTimerResetEnabled());
        timerJSONObject.put("timerTaskEnabled", getTimerTaskEnabled());
        timerJSONObject.put("timerSetFromApp", getTimerSetFromApp());
    }

    @Override
    public JSONObject getPreferences()
    {
        return timerJSONObject;
    }

    public static String getTimerCancelEnabled()
    {
        return timerCancelEnabled;
    }

    public static String getTimerCreateEnabled()
    {
        return timerCreateEnabled;
    }

    public static String getTimerShowEnabled()
    {
        return timerShowEnabled;
    }

    public static String getTimerStartEnabled()
    {
        return timerStartEnabled;
    }

    public static String getTimerStopEnabled()
    {
        return timerStopEnabled;
    }

    public static String getTimerResetEnabled()
    {
        return timerResetEnabled;
    }

    public static String getTimerSetFromApp()
    {
        return timerSetFromApp;
    }

    public static String isTimerWidgetVisible()
    {
        return isTimerWidgetVisible;
    }

    public static String getTimerTaskEnabled()
    {
        // False if a Bluetooth headset is connected or connecting, else True
        if (isHeadsetConnected())
            return "False";
        return "True";
    }

    private static boolean isHeadsetConnected()
    {
        // getDefaultAdapter returns null on devices without Bluetooth; that counts as no headset,
        // so timerTaskEnabled stays "True".
        BluetoothAdapter adabt = BluetoothAdapter.getDefaultAdapter();
        if (adabt == null) {
            return false;
        }
        int profileConnectionState = adabt.getProfileConnectionState(BluetoothProfile.HEADSET);
        boolean isHeadSetConnected;
        // A connecting headset counts as connected, while disconnected or disconnecting states
        // give false.
        if ((BluetoothProfile.STATE_CONNECTED == profileConnectionState)
                || (BluetoothProfile.STATE_CONNECTING == profileConnectionState)) {
            isHeadSetConnected = true;
        } else {
            isHeadSetConnected = false;
        }
        VSFLog.info("Timerpref", "isHeadsetConnected(): " + isHeadSetConnected);
        return isHeadSetConnected;
    }

    public static boolean isTimerRunning()
    {
        // While timerSetFromApp equals "true" ignoring case, as its initial "True" does, this
        // returns false without reading the stored flag.
        if (getTimerSetFromApp().equalsIgnoreCase("true"))
        {
            return false;
        }

        return isTimerRunning;
    }

}
