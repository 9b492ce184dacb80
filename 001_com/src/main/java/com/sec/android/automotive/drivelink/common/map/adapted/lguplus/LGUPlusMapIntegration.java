/*
 * Builds navigation Intents for the LG U+ navigation app and controls it by broadcasts. The
 * package name and intent strings are static, set by the constructor and shared by every instance,
 * so the last constructed instance decides them for all. newStartNavigationCommand returns an
 * Intent addressed to that package, carrying either a coordinate pair or a truncated address; mute
 * and unmute broadcast an audio-control action, and cancel and exit stop the package through
 * NavigationUtils.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.lguplus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public class LGUPlusMapIntegration implements IMapIntegration {

    private static final String TAG = LGUPlusMapIntegration.class.getSimpleName();
    private static String PCK_UNAVI = null;

    private static String UPLUS_NAVI_INTENT;
    private static String UPLUS_NAVI_ACTION_NAME;
    private static String UPLUS_NAVI_EXTRA_VALUE;
    private static String UPLUS_NAVI_EXTRA_KIND;

    public LGUPlusMapIntegration(String packageName) {
        Log.i(TAG, "inside Constructor : pkgName = " + packageName);
        // packageName must be non-null; it is stored before the comparison below, which throws on
        // null.
        PCK_UNAVI = packageName;

        // Only the older package sets the intent strings; for any other name they keep earlier
        // values, or null if never set.
        if (packageName.equalsIgnoreCase(Maps.LGUPlus_OLD.getMapPackage())) {
            UPLUS_NAVI_INTENT = "com.selbetix.mappy.MAPPYSMART_EXTERNAL_SERVICE";
            UPLUS_NAVI_ACTION_NAME = "com.selbetix.mappy.action.REQUEST_TO_MAPPYSMART";
            UPLUS_NAVI_EXTRA_VALUE = "com.selbetix.mappy.extra.EXTRA_VALUE";
            UPLUS_NAVI_EXTRA_KIND = "com.selbetix.mappy.extra.EXTRA_KIND";
        }

    }

    @Override
    public Intent newStartNavigationCommand(MapNavigationOptions options) {
        Log.d(TAG, "newStartNavigationCommand!");

        Intent intent = new Intent(UPLUS_NAVI_INTENT);
        intent.putExtra(UPLUS_NAVI_ACTION_NAME, 65536);
        // Lets the Intent reach the package even while it is in the stopped state, such as after a
        // force stop.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (options.isLatLngSet()) {
            intent.putExtra(UPLUS_NAVI_EXTRA_KIND, "lonlat");
            // The array is ordered latitude first, then longitude.
            double[] navi = {options.latitude(), options.longitude()};
            intent.putExtra(UPLUS_NAVI_EXTRA_VALUE, navi);

        } else {
            String address = null;

            intent.putExtra(UPLUS_NAVI_EXTRA_KIND, "poi");

            // Addresses of 100 characters or more are cut to their first 99, e.g. 150 characters
            // become 99; shorter ones pass unchanged. options must be non-null, as nothing here
            // checks it.
            if (options.address().length() >= 100) {
                address = options.address().substring(0, 100 - 1);
                intent.putExtra(UPLUS_NAVI_EXTRA_VALUE, address);
            } else {
                intent.putExtra(UPLUS_NAVI_EXTRA_VALUE, options.address());
            }


        }
        // Delivery is limited to the stored package; the Intent is only returned here, not sent.
        intent.setPackage(PCK_UNAVI);
        return intent;
    }


    /**
     * Mute current navigation instructions.
     * FIXME : Is there a way to know if is in muted?
     */
    @Override
    public void muteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "muteNavigation");

        // Mute sends tts_mute 1 and unmute sends 0 on the same action; nothing is sent when no
        // package is stored.
        if (PCK_UNAVI != null) {
            Intent intent = new Intent(PCK_UNAVI + ".action.AUDIO_CONTROL");
            intent.putExtra("tts_mute", 1);
            intent.setPackage(PCK_UNAVI);
            context.sendBroadcast(intent);
        }

    }

    /**
     * Unmute current navigation instructions.
     */
    @Override
    public void unmuteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "unmuteNavigation");

        if (PCK_UNAVI != null) {
            Intent intent = new Intent(PCK_UNAVI + ".action.AUDIO_CONTROL");
            intent.putExtra("tts_mute", 0);
            intent.setPackage(PCK_UNAVI);
            context.sendBroadcast(intent);
        }

    }

    /**
     * Immediately interrupt current navigation.
     */
    @Override
    public void cancelNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "cancelNavigation");

        NavigationUtils.killNavigation(context, PCK_UNAVI);

    }

    /**
     * Exit current navigation.
     */
    @Override
    public void exitNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "exitNavigation");

        // Exit and cancel both stop the whole package.
        NavigationUtils.killNavigation(context, PCK_UNAVI);

    }

    /**
     * Return true if origin is needed for the navigation, false otherwise.
     */
    @Override
    public boolean isOriginNeeded() {
        return false;
    }
}
