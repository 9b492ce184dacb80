package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLBTParingInfo extends DLObject {

	private static final long serialVersionUID = 1L;

	/**
	 * PIN pairing is NOT_SIMPLE_SECURE_PAIRING, passkey confirmation SIMPLE_SECURE_PAIRING.
	 */
	public static enum BT_PAIRING_TYPE {
		SIMPLE_SECURE_PAIRING,
		NOT_SIMPLE_SECURE_PAIRING,
		UNKNOWN
	}

	public abstract BT_PAIRING_TYPE getBTPairingType();

	public abstract String getDeviceName();

	public abstract int getPassKey();
}
