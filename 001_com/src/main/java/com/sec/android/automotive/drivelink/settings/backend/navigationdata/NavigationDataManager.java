package com.sec.android.automotive.drivelink.settings.backend.navigationdata;

import android.content.Context;

import com.sec.android.automotive.drivelink.common.map.Maps;

import java.util.ArrayList;

/**
 * The navigation apps car mode works with, looked up by id or package.
 */
public class NavigationDataManager {

    /** Debug logging of the maps, switched by ValidationBroadcastReceiver in validation builds. */
    public static boolean DEBUG = false;

    private static NavigationDataManager sInstance = null;

    public static synchronized NavigationDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavigationDataManager();
        }
        return sInstance;
    }

    /**
     * The context is not kept: the apps are the same for every caller.
     */
    public static NavigationDataManager getInstance(Context context) {
        return getInstance();
    }

    /**
     * The apps offered while a DrabeFen session runs, else the standalone ones.
     */
    public ArrayList<Maps> getSupportedNaviApps(boolean isMLSessionEstablished) {
        ArrayList<Maps> supported = new ArrayList<Maps>();
        for (Maps map : Maps.values()) {
            if (isMLSessionEstablished ? map.isDisponibleOnDrabeFen() : map.isDisponibleOnStandalone()) {
                supported.add(map);
            }
        }
        return supported;
    }

    /**
     * Null when no app has the id.
     */
    public Maps getMapsById(int mapId) {
        for (Maps map : Maps.values()) {
            if (map.getMapId() == mapId) {
                return map;
            }
        }
        return null;
    }

    /**
     * Null when no app has the package.
     */
    public Maps getMapsByPackage(String packageName) {
        for (Maps map : Maps.values()) {
            if (map.getMapPackage().equals(packageName)) {
                return map;
            }
        }
        return null;
    }
}
