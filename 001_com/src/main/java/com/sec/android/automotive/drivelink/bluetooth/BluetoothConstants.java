package com.sec.android.automotive.drivelink.bluetooth;

import org.jacoco.agent.rt.internal_773e439.Offline;

public class BluetoothConstants {

	private static transient boolean[] $jacocoData = null;

	/**
	 * Both UUIDs use the Bluetooth base UUID and differ only in the 16-bit short value.
	 */
	public static final String HFP_UUID = "0000111e-0000-1000-8000-00805f9b34fb";

	public static final String HSP_UUID = "00001108-0000-1000-8000-00805f9b34fb";
	
	public BluetoothConstants() {
		boolean[] probes = $jacocoInit();
		probes[0] = true;
	}

	/**
	 * The last argument sets the array length, so every probes index in this class must stay below
	 * 1.
	 */
	private static boolean[] $jacocoInit()
	{
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = Offline.getProbes(-330466754850148220L, "com/sec/android/automotive/drivelink/bluetooth/BluetoothConstants", 1);
			$jacocoData = probes;
		}
		return probes;
	}
}
