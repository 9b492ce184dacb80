/*
 * Caller's callback: filled widget data on success, or a numeric code and message.
 */
package com.sec.android.automotive.drivelink.weather.backend;

import com.sec.android.automotive.drivelink.weather.backend.data.DLWeatherWidgetData;

public interface IWeatherListener {

	void onWeatherDataReceived(DLWeatherWidgetData currentWeatherData);

	void onError(int errorCode, String errorMessage);
}
