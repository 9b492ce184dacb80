package com.sec.android.automotive.drivelink.weather.backend;

/**
 * Current Weather and Forecast requests can get succeeded or fail or in progress.
 */
public enum PARSING_STATUS {
	/**
	 * The providers' parseJson returns only FAIL or SUCCESS; IN_PROGRESS is the reset value.
	 */
	FAIL, SUCCESS, IN_PROGRESS
}
