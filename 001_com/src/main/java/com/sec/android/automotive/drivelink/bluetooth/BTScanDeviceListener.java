/*
 * Receives Bluetooth scan events: scan start, each batch of found devices, and scan end.
 */
package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

public interface BTScanDeviceListener {

	void onFoundDevice(Set<BluetoothDevice> devices);

	void onStartScan();

	void onFinishScan();
	
}
