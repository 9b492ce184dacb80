package com.samsung.vsf.sharedlib.utils;

/**
 * This interface needs to be implemented by the client to avail callback methods on state change of Bluetooth connectivity.
 * 
 * 
 */
public interface BluetoothManagerListener {

	/**
	 * SCO states follow headset audio changes; ACL states are reported only while SCO is
	 * requested.
	 */
	enum BTState {
		SCO_CONNECTED, 
		SCO_CONNECTING,
		SCO_DISCONNECTED, 
		SCO_DISCONNECTING, 
		ACL_CONNECTED, 
		ACL_DISCONNECTED, 
		BT_SERVICE_CONNECTED, 
		ERROR_START_RECO, 
		ERROR_STOP_RECO
	}

	void onBluetoothStateChanged(BTState state);

}
