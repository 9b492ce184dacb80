/*
 * Builds intents for the Olleh navigation app around the kt.navi.OLLEH_NAVIGATION action and its
 * extras. newStartNavigationCommand needs an origin, then either routes to coordinates or searches
 * by address. Mute and unmute broadcast the same action with a SOUND_MUTE extra, while cancel and
 * exit stop the app's package through NavigationUtils. isOriginNeeded reports true, which matches
 * the origin check in newStartNavigationCommand.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.olleh;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public class OllehMapIntegration implements IMapIntegration {
    private static final String TAG = OllehMapIntegration.class.getSimpleName();
    private static final String OLLEH_NAVI_PACKAGE_NAME = Maps.OLLEH.getMapPackage();
    private static boolean bReStartOllehNavi = false;

    @Override
    public Intent newStartNavigationCommand(MapNavigationOptions options) {
        Log.d(TAG, "originLat = "+options.originLatitude()+" originLong = "+options.originLongitude()+" "+options.isOriginLatLngSet());
        Intent intent = null;

        // Without an origin, no intent is built and null is returned, so the caller must handle a
        // null result.
        if (!options.isOriginLatLngSet()) {
            return intent;
        }

        if (options.isLatLngSet()) {
            // The route array holds four values in this order: origin latitude, origin longitude,
            // destination latitude, destination longitude. COORDINATE_WGS84 marks them as WGS84
            // degrees.
            double[] mFixedDestinationCoord = {options.originLatitude(), options.originLongitude(),options.latitude(),options.longitude()};
            intent = new Intent("kt.navi.OLLEH_NAVIGATION");
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent reach the app even when it has not
            // been started since install or was force-stopped.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtra("CALLER_PACKAGE_NAME", "com.sec.android.automotive.drivelink");
            intent.putExtra("COORDINATE_WGS84", true);
            intent.putExtra("ROUTE_WGS84_POINT_NAME", mFixedDestinationCoord);
            intent.setPackage(OLLEH_NAVI_PACKAGE_NAME);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        } else if (options.isAddressSet()) {
            intent = new Intent("kt.navi.OLLEH_NAVIGATION");
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtra("CALLER_PACKAGE_NAME", "com.sec.android.automotive.drivelink");
            intent.putExtra("EXTERN_LINK_TYPE", 1);
            intent.setPackage(OLLEH_NAVI_PACKAGE_NAME);
            // An address of 100 or more characters is cut to its first 99 characters; shorter
            // addresses pass unchanged.
            if (options.address().length() >= 100) {
                intent.putExtra("LINK_SEARCH_WORD", options.address().substring(0, 99));
            } else {
                intent.putExtra("LINK_SEARCH_WORD", options.address());
            }
        }
        return intent;
    }

    @Override
    public void muteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : muteNavigation");
        // Mute and unmute use link type 18 with SOUND_MUTE set to true or false. They are
        // broadcast with no package set, so every receiver registered for this action gets them.
        Intent intent = new Intent("kt.navi.OLLEH_NAVIGATION");
        intent.putExtra("CALLER_PACKAGE_NAME", "com.sec.android.automotive.drivelink");
        intent.putExtra("EXTERN_LINK_TYPE", 18);
        intent.putExtra("SOUND_MUTE", true);
        if (Build.VERSION.SDK_INT >= 12) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public void unmuteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : unmuteNavigation");
        Intent intent = new Intent("kt.navi.OLLEH_NAVIGATION");
        intent.putExtra("CALLER_PACKAGE_NAME", "com.sec.android.automotive.drivelink");
        intent.putExtra("EXTERN_LINK_TYPE", 18);
        intent.putExtra("SOUND_MUTE", false);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    @Override
    public void cancelNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "cancelNavigation");
        NavigationUtils.killNavigation(context, Maps.OLLEH.getMapPackage());
    }

    @Override
    public void exitNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "exitNavigation");
        NavigationUtils.killNavigation(context, Maps.OLLEH.getMapPackage());
    }

    @Override
    public boolean isOriginNeeded() {
        return true;
    }
}
