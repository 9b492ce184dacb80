package com.sec.android.automotive.drivelink.framework.manager.connectivity;

/**
 * These 101 to 108 codes share Message.what with broadcast types 1 to 10 and error codes -1 to -8,
 * so the ranges must stay apart.
 */
public class ConnectivityManagerBluetoothState {
	
	/*
	 * CMBT module is responsible to maintain the Bluetooth State 
	 */
	
	// Bluetooth Initial State
	public static final int INITIAL_STATE_OFF = 101; 
	public static final int INITIAL_STATE_ON = 102;
	
	// Bluetooth Connection State
	public static final int PERIPHERAL_SEARCH = 103; 
	public static final int PASSKEY_VERIFICATION = 104;
	public static final int PAIRING_DEVICES = 105; 
	public static final int CONNECTION_ESTABLISHMENT = 106;
	public static final int CONNECTION_TERMINATING = 107;
	public static final int CONNECTION_COMPLETE = 108;
		
	
}
