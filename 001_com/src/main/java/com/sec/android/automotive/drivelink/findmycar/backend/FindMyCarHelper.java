package com.sec.android.automotive.drivelink.findmycar.backend;

import com.sec.android.automotive.drivelink.findmycar.backend.notification.FindMyCarNotificationCenter;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.FindMyCarNotificationManager;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.GearManager;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.sa.SmartAssistantManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Hooks the parties that follow the saved parking (system notification, gear, smart assistant)
 * to the parking change notifications, and unhooks every listener when car mode ends.
 */
public class FindMyCarHelper {
    private static final String TAG = FindMyCarHelper.class.getSimpleName();

    public static void registerChangeObservers() {
        Log.d(TAG, "registerChangeObservers");
        FindMyCarNotificationCenter.getInstance().addOnChangeParkingListener(FindMyCarNotificationManager.getInstance());
        FindMyCarNotificationCenter.getInstance().addOnChangeParkingListener(GearManager.getInstance());
        FindMyCarNotificationCenter.getInstance().addOnChangeParkingListener(SmartAssistantManager.getInstance());
    }

    public static void unregisterAllObservers() {
        Log.d(TAG, "unregisterAllObservers");
        FindMyCarNotificationCenter.getInstance().removeAllListeners();
    }
}
