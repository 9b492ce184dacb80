package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Interface definition for a callback to be invoked on data changes.
 */
public interface BluetoothDataChangedListener {
    /**
     * Called when new data received
     * @param flag
     * 		  Event type.
     * @param arg
     * 		  Data associated with event.
     */
    void onDataChanged(int flag, BluetoothDevice arg);
}
