/*
 * Outcome of a network request: it either succeeded or failed.
 */
package com.sec.android.automotive.drivelink.weather.backend;

public enum NETWORK_REQUEST_STATUS {
	SUCESS, FAIL
}
