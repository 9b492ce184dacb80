/*
 * Callback contract for weather requests: one method reports completion with a location name, one
 * reports errors.
 */
package com.sec.android.automotive.drivelink.weather.interfaces;

public interface IWeatherRequestListener {
	public void onWeatherRequestCompleted(int resultCode, String locationName);
    public void onError(int reqCode, String errorMsg);
}
