/*
 * Routes each MyPlace operation to one of three provider implementations and delegates the call to
 * it. Every public method makes the same choice. If the settings manager reports the intelligence
 * SDK as unsupported, it uses the car-mode provider. Otherwise it uses the K-device provider when
 * isKDevice is true, and the general-device provider when it is false. A new provider object is
 * created on every call, so no provider state carries over between operations.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;

import java.util.ArrayList;

public class LocationDataHandler extends DriveLinkLocationServiceAbstract.ContentBaseHandler {

    private final static String TAG = "LocationDataHandler";

    // =====================================================================
    // My place Handler
    // =====================================================================

    public static ArrayList<DLLocationMyPlace> getMyPlaceList(Context context) {
        // The list returned is whatever the chosen provider's getMyPlaces builds; this method adds
        // no filtering of its own.
        DriveLinkLocationServiceAbstract.MyPlaceProvider provider;

        if (SettingsManager.getInstance().isIntelligenceSDKsupported() == false) {
            provider = new CarmodeMyPlaceProvider();
        } else {
            if (isKDevice(context)) {
                provider = new KDeviceMyPlaceProvider();
            } else {
                provider = new GeneralDeviceMyPlaceProvider();
            }
        }
        return provider.getMyPlaces(context);
    }

    /**
     * Success or failure comes straight from the provider's addMyPlaces, which takes the place
     * first and the context second.
     */
    public static boolean insertMyPlace(Context context, DLLocationMyPlace info) {
        DriveLinkLocationServiceAbstract.MyPlaceProvider provider;

        if (SettingsManager.getInstance().isIntelligenceSDKsupported() == false) {
            provider = new CarmodeMyPlaceProvider();
        } else {
            if (isKDevice(context)) {
                provider = new KDeviceMyPlaceProvider();
            } else {
                provider = new GeneralDeviceMyPlaceProvider();
            }
        }
        return provider.addMyPlaces(info, context);
    }


    /**
     * Returns the provider's isMyPlaceSaved result for the given place, whatever that check
     * compares.
     */
    public static boolean checkMyPlaceName(Context context, DLLocationMyPlace place) {
        DriveLinkLocationServiceAbstract.MyPlaceProvider provider;

        if (SettingsManager.getInstance().isIntelligenceSDKsupported() == false) {
            provider = new CarmodeMyPlaceProvider();
        } else {
            if (isKDevice(context)) {
                provider = new KDeviceMyPlaceProvider();
            } else {
                provider = new GeneralDeviceMyPlaceProvider();
            }
        }
        return provider.isMyPlaceSaved(place, context);
    }

    /**
     * Home and work places are removed through a separate provider method from custom places, so
     * callers must pick the delete that matches the place's kind; neither reports a result.
     */
    public static void deleteMyHomeWork(Context context, DLLocationMyPlace place) {
        DriveLinkLocationServiceAbstract.MyPlaceProvider provider;

        if (SettingsManager.getInstance().isIntelligenceSDKsupported() == false) {
            provider = new CarmodeMyPlaceProvider();
        } else {
            if (isKDevice(context)) {
                provider = new KDeviceMyPlaceProvider();
            } else {
                provider = new GeneralDeviceMyPlaceProvider();
            }
        }
        provider.removeMyPlaceHomeWork(place, context);
    }

    public static void deleteMyCustomPlace(Context context, DLLocationMyPlace place) {
        DriveLinkLocationServiceAbstract.MyPlaceProvider provider;

        if (SettingsManager.getInstance().isIntelligenceSDKsupported() == false) {
            provider = new CarmodeMyPlaceProvider();
        } else {
            if (isKDevice(context)) {
                provider = new KDeviceMyPlaceProvider();
            } else {
                provider = new GeneralDeviceMyPlaceProvider();
            }
        }
        provider.removeMyCustomPlace(place, context);
    }

    /**
     * Ignores context and returns true, so whenever the SDK is supported, every method in this
     * class uses KDeviceMyPlaceProvider.
     */
    public static boolean isKDevice(Context context) {
        // Every device is treated as a K device
        return true;
    }
}
