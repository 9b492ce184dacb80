/*
 * Sorts the running device into model groups by substring matching on the Android build model
 * string. Each no-argument check passes Build.MODEL to its string overload. The Note 4 check reads
 * two settings values instead.
 */
package com.samsung.model;

import android.os.Build;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;

public class DeviceModelManager {
    private static Logger    log      = Logger.getLogger(DeviceModelManager.class);

    public static boolean isHDevice(final String build_model) {
        // Any model containing one of these tokens matches, including longer variant codes; a null
        // model yields false instead of throwing.
        return (build_model!=null) && (build_model.contains("SM-N900") || 
        	                           build_model.contains("ASH") || 
        	                           build_model.contains("Madrid") || 
        	                           build_model.contains("JS01") || 
        	                           build_model.contains("SC-01F") || 
        	                           build_model.contains("SCL22") || 
        	                           build_model.contains("SC-02F") ||
        	                           build_model.contains("SM-G910"));
    }
    
    public static boolean isHDevice() {
         return isHDevice(Build.MODEL);
    }
    
    public static boolean isJDevice(final String build_model) {
        // The same substring rule and null handling as isHDevice, over a shorter token list.
        return (build_model!=null) && (build_model.contains("L720T") || 
                                       build_model.contains("GT-I9505"));
    }    
    
    public static boolean isJDevice() {
        return isJDevice(Build.MODEL);
    }
    
    // Only true when a faked debug device model is configured in settings; build_model is not consulted.
    public static boolean isNote4Device(final String build_model) {
        boolean result = false;
        boolean fake_model = Settings.getBoolean("FAKE_DEVICE_MODEL", false);
        if(fake_model) {
            // A missing DEVICE_MODEL setting gives null and so false. The equals check is
            // case-sensitive, so only that exact value matches.
            String device_model = Settings.getString("DEVICE_MODEL", null);
            result = (device_model!=null) && device_model.equals("TPDBG_FAKE");
        }
        return result;
    }
    
    public static boolean isNote4Device() {
        return isNote4Device(Build.MODEL);
    }
}
