package com.sec.android.automotive.drivelink.common.map.adapted.tmap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.location.backend.data.Location;

import java.util.List;

public class TMapRedIntegration implements IMapIntegration{

    private static final String TAG = TMapRedIntegration.class.getSimpleName();
    /**
     * Set once by the constructor: the first package when it is installed, otherwise the second,
     * without checking whether the second is installed.
     */
    String naviPackageName = null;

    public TMapRedIntegration(Context context) {

        if (isAppInstalled(context, "com.skt.skaf.l001mtm091")) {
            naviPackageName = "com.skt.skaf.l001mtm091";
        } else {
            naviPackageName = "com.skt.skaf.l001mtm092";
        }
    }
    @Override
        public boolean isOriginNeeded() {
            return false;
        }
    @Override
    public Intent newStartNavigationCommand(MapNavigationOptions options) {
        String uri;
        Intent intent;
        Log.d(TAG, "iptions.isAddressSet=" + options.isAddressSet() + " " + options.toString());
        // Coordinates win over an address. With lat/lng set, the URI becomes
        // route?goalx=<longitude>&goaly=<latitude>, so x is longitude. Otherwise it becomes a name
        // search with the address percent-encoded, e.g. "City Hall" becomes
        // search?name=City%20Hall.
        if (options.isLatLngSet()) {
            uri = "tmap://" + "route?goalx=" + options.longitude() + "&goaly=" + options.latitude();
        } else {
            uri = "tmap://" + "search?name=" + Uri.encode(options.address());
        }
        intent = new Intent("android.intent.action.TMAP4_START");
        // Lets the intent reach the app even when it is in the stopped state, such as never
        // launched or force-stopped.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The URI travels as the "url" extra rather than as the intent's data.
        intent.putExtra("url", uri);
        Log.i("LatLongTMAP", uri);
        return intent;
    }

    @Override
    public void muteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "muteNavigation");
    }

    @Override
    public void unmuteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "unmuteNavigation");
    }

    @Override
    public void cancelNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "cancelNavigation");
        // Cancelling and exiting send the same TMAP4_END broadcast, so the app cannot tell them
        // apart.
        Intent intent = new Intent("android.intent.action.TMAP4_END");
        context.sendBroadcast(intent);
    }

    @Override
    public void exitNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "exitNavigation");
        Intent intent = new Intent("android.intent.action.TMAP4_END");
        context.sendBroadcast(intent);
    }

    public List<Location> getRecentPlaces(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "getRecentPlaces");
        return null;
    }

    /**
     * True when the package is known to the package manager; a NameNotFoundException from either
     * lookup yields false.
     */
    public boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
            ApplicationInfo ai = pm.getApplicationInfo(uri, 0);
            String path = ai.sourceDir;
            Log.d(TAG, "path = " +path);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


}
