/*
 * Delivers a DLWeather result, or reports missing location information for the named destination.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLWeather;

public interface IWeatherCommandListener {
    public void onWeatherCommandReceived(DLWeather dlWeather);
    public void onLocationInfoNotPresent(String destination);
}
