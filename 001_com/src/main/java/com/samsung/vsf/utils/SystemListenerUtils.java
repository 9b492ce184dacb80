package com.samsung.vsf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;

import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.sharedlib.utils.BluetoothManager;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;

/**
 * Device state the voice service reports with its requests, read from the device information the
 * shared library keeps current (telephony, Bluetooth, torch, location) and from the battery
 * broadcast.
 */
public class SystemListenerUtils {

    public static boolean is16KBTDevice = BluetoothManager.is16KBTDevice();

    private static DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance(VoiceFrameworkService.getSerivceContext());
    }

    public static Object getBlueToothDevice() {
        return getDeviceInfo().getBlueToothDevice();
    }

    public static String isVoiceCallSupported() {
        return getDeviceInfo().isVoiceCallSupported();
    }

    public static String isVideoCallSupported() {
        return getDeviceInfo().isVideoCallSupported();
    }

    public static String getCurrentVerbosity() {
        return getDeviceInfo().getCurrentVerbosity();
    }

    public static String getFlashLightOnOffState() {
        return getDeviceInfo().getFlashLightOnOffState();
    }

    public static String getModelAndVersion() {
        return getDeviceInfo().getModelAndVersion();
    }

    public static Location getCurrentLocation() {
        return DeviceInfo.getCurrentLocation(VoiceFrameworkService.getSerivceContext());
    }

    /**
     * Battery level in percent from the last battery broadcast, "" when none has been sent.
     */
    public static String getCurrentBatteryStatus() {
        Context context = VoiceFrameworkService.getSerivceContext();
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return "";
        }
        return String.valueOf(level * 100 / scale);
    }
}
