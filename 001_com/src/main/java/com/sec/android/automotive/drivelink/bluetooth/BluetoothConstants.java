/*
 * Holds two profile UUID strings as public constants for Bluetooth connection code to share.
 */
package com.sec.android.automotive.drivelink.bluetooth;

public class BluetoothConstants {

	public static final String HFP_UUID = "0000111e-0000-1000-8000-00805f9b34fb";

	public static final String HSP_UUID = "00001108-0000-1000-8000-00805f9b34fb";
	
	public BluetoothConstants() {
	}
}
