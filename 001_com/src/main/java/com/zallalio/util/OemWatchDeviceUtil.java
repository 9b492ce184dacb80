/*
 * Reads a handsfree device type from a Bluetooth headset profile by reflection, so the code still
 * loads where BluetoothHeadset lacks that method.
 */
package com.zallalio.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.BDeviceUtil;

public class OemWatchDeviceUtil implements BDeviceUtil {
    
    private Logger log = Logger.getLogger(OemWatchDeviceUtil.class);

    @Override
    public String getSamsungHandsfreeDeviceType(BluetoothHeadset bluetoothHeadset, BluetoothDevice bd) {
        String deviceType = null;

        if(bluetoothHeadset != null && bd != null){
            try {
                // Any failure is caught and logged, including a missing method or a non-String
                // result. In that case deviceType stays null, as it does for null inputs.
                deviceType = (String) BluetoothHeadset.class.getMethod("getSamsungHandsfreeDeviceType", BluetoothDevice.class).invoke(bluetoothHeadset, bd);

                log.debug("BT deviceType = " + deviceType);
            } catch(Throwable e) {
                log.error("Unable to get BT deviceType: " + e.getMessage());
            }
        }

        return deviceType;
    }

}
