package com.belviren.core.internal.bluetooth;

/**
 * Told of the Bluetooth headset and its SCO (voice) audio link.
 */
public interface BluetoothManagerListener {
    void onBluetoothServiceConnected();

    void onScoConnected();

    void onScoDisconnected();

    void onHeadsetConnected();

    void onHeadsetDisconnected();
}
