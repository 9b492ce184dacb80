package com.sec.android.automotive.drivelink.framework.manager.connectivity;

/**
 * These are Message.what values for forwarded broadcasts; 1 to 10 must stay clear of the state
 * codes 101 to 108 and the error codes -1 to -8 on the same handler.
 */
public class ConnectivityManagerBroadcastType {
	
	/*
	 * CMBTBR module is responsible for receiving specific Bluetooth Connectivity intentions and perform following tasks:
	 * - discard unnecessary data and forward specific data to respective modules through Main module.
	 */

	// Android Bluetooth Paring Procedure
	public static final int BLUETOOTH_PAIRING_REQUEST = 1;

	// Android Bluetooth Bond Procedure
	public static final int BLUETOOTH_BOND_STATE_BONDING = 2;
	public static final int BLUETOOTH_BOND_STATE_BONDED = 3;
	public static final int BLUETOOTH_BOND_STATE_NONE = 4;

	// Android Bluetooth Connection Procedure
	public static final int BLUETOOTH_ACL_CONNECTED = 5;
	public static final int BLUETOOTH_ACL_DISCONNECTED = 6;
	public static final int BLUETOOTH_STATE_CONNECTED = 7;
	public static final int BLUETOOTH_STATE_DISCONNECTED = 8;
	
	public static final int BLUETOOTH_ACTION_FOUND = 9;
	
	public static final int BLUETOOTH_FORCE_RECOVERY = 10;
	
}
