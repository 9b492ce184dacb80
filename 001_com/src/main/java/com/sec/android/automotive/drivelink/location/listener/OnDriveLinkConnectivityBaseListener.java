/*
 * A concrete no-op implementation of the connectivity listener, so a subclass or anonymous class
 * overrides only the Bluetooth callbacks it needs. Every response callback has an empty body. The
 * four device notifications only write a verbose log entry. The class is not abstract, so it can
 * also be passed directly as a listener that ignores every response.
 */
package com.sec.android.automotive.drivelink.location.listener;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.utils.Log;

public class OnDriveLinkConnectivityBaseListener implements DriveLinkServiceInterface.OnDriveLinkConnectivityListener {
    private static final String TAG = OnDriveLinkConnectivityBaseListener.class.getSimpleName();

    public void onResponseRequestBluetoothStartAdapter(boolean value) {
    }

    public void onResponseRequestBluetoothStopAdapter() {
    }

    public void onResponseRequestBluetoothMakeDeviceDiscoverable() {
    }

    public void onResponseRequestBluetoothSearchDiscoverableDevices() {
    }

    public void onResponseRequestBluetoothSearchPairedDevices() {
    }

    public void onResponseRequestBluetoothPairingNSSPAnswer(boolean value) {
    }

    public void onResponseRequestBluetoothPairingSSPAnswer(boolean value) {
    }

    public void onResponseRequestBluetoothPairDevice(int value) {
    }

    public void onResponseRequestBluetoothUnpairDevice(boolean value) {
    }

    public void onResponseRequestBluetoothConnectDevice(boolean value) {
    }

    public void onResponseRequestBluetoothDisconnectDevice(boolean value) {
    }

    public void onResponseRequestBluetoothConnectionState(boolean value) {
    }

    /**
     * Overriding any of these notifications without calling super drops its verbose log line.
     */
    public void onNotifyBluetoothDevicePaired() {
        Log.v(TAG, "onNotifyBluetoothDevicePaired");
    }

    public void onNotifyBluetoothDeviceUnpaired() {
        Log.v(TAG, "onNotifyBluetoothDeviceUnpaired");
    }

    public void onNotifyBluetoothDeviceConnected() {
        Log.v(TAG, "onNotifyBluetoothDeviceConnected");
    }

    public void onNotifyBluetoothDeviceDisconnected() {
        Log.v(TAG, "onNotifyBluetoothDeviceDisconnected");
    }

}
