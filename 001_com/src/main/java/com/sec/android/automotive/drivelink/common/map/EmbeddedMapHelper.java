/*
 * Gives map access for embedded use: getMapInstance hands options on to NavigationUtils, and
 * verifyPlayService checks Google Play services availability on the application context.
 */
package com.sec.android.automotive.drivelink.common.map;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapOptions;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public final class EmbeddedMapHelper {

    private static final String TAG = EmbeddedMapHelper.class.getSimpleName();

    public static IMap getMapInstance(MapOptions mapOptions) {
        // A null argument is replaced with default MapOptions, so NavigationUtils never receives
        // null from here.
        if (mapOptions == null) {
            mapOptions = new MapOptions();
        }

        return NavigationUtils.getMapInstance(mapOptions);
    }

    public static void verifyPlayService() {
        Context context = DLApplication.getInstance();
        // The status code is only logged, never returned or acted on; known codes are logged by
        // constant name and any other code as a plain number.
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        switch (result) {
            case ConnectionResult.SUCCESS:
                Log.i(TAG, "ConnectionResult.SUCCESS");
                break;
            case ConnectionResult.SERVICE_INVALID:
                Log.i(TAG, "ConnectionResult.SERVICE_INVALID");
                break;
            case ConnectionResult.SERVICE_MISSING:
                Log.i(TAG, "ConnectionResult.SERVICE_MISSING");
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Log.i(TAG, "ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED");
                break;
            case ConnectionResult.SERVICE_DISABLED:
                Log.i(TAG, "ConnectionResult.SERVICE_DISABLED");
                break;
            default:
                Log.i(TAG, "result: " + result);
        }
    }
}
