/*
 * Pairs a request URL with a type code that the completion listener checks before parsing.
 */
package com.sec.android.automotive.drivelink.weather.backend;

public class WeatherRequest {
	public String URL;
	public int reqType;

	public static final int REQUEST_TYPE_CURRENT_CONDITIONS_JSON = 18;

	public WeatherRequest(String URL, int reqType) {
		this.URL = URL;
		this.reqType = reqType;
	}
}
