/*
 * Callback for BluetoothManager: it receives SCO, ACL, profile-service and recognition-error
 * transitions as BTState values.
 */
package com.samsung.vsf.sharedlib30.utils;

public interface BluetoothManagerListener {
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

    public void onBluetoothStateChanged(BTState bluetoothState);
}
