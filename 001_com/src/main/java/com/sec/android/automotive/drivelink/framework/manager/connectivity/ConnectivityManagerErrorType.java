package com.sec.android.automotive.drivelink.framework.manager.connectivity;

/**
 * These are negative so they never collide with the positive type and state codes; the receiver
 * translates each platform unbond reason into one of them.
 */
public class ConnectivityManagerErrorType {
	
	/*
	 * CMBTBR module is responsible for receiving specific Bluetooth Connectivity intentions and perform following tasks:
	 * - discard unnecessary data and forward specific data to respective modules through Main module.
	 */

	// Bluetooth Unbond Reasons
	public static final int UNBOND_REASON_AUTH_FAILED = -1;
	public static final int UNBOND_REASON_AUTH_REJECTED = -2;
	public static final int UNBOND_REASON_REMOTE_DEVICE_DOWN = -3;
	public static final int UNBOND_REASON_DISCOVERY_IN_PROGRESS = -4;
	public static final int UNBOND_REASON_AUTH_TIMEOUT = -5;
	public static final int UNBOND_REASON_REPEATED_ATTEMPTS = -6;
	public static final int UNBOND_REASON_REMOTE_AUTH_CANCELED = -7;
	public static final int UNBOND_REASON_UNKNOWN = -8;
	
}
