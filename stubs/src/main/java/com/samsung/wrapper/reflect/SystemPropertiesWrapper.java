/*
 * Stand-in for the device's com.samsung.wrapper.reflect.SystemPropertiesWrapper: reads system
 * properties through Android's own SystemProperties.
 */
package com.samsung.wrapper.reflect;

import android.os.SystemProperties;

public class SystemPropertiesWrapper {
    private static final SystemPropertiesWrapper sInstance = new SystemPropertiesWrapper();

    public static SystemPropertiesWrapper getInstance() {
        return sInstance;
    }

    public String get(String key) {
        return SystemProperties.get(key);
    }
}
