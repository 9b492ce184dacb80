package com.belviren.core.internal.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import com.belviren.core.internal.CoreAdapter;

/**
 * Adapter that tells the hands-free type of a connected Bluetooth device (e.g. a watch), which
 * the standard API does not.
 */
public interface BDeviceUtil extends CoreAdapter {
    /** The device's hands-free type, or null when unknown. */
    String getSamsungHandsfreeDeviceType(BluetoothHeadset bluetoothHeadset, BluetoothDevice bd);
}
