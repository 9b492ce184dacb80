/*
 * Builds the start-navigation Intent for the Google Maps app and handles the other navigation
 * controls for it. newStartNavigationCommand turns MapNavigationOptions into a maps.google.com
 * view URI pinned to the Maps activity, and returns the Intent for the caller to launch. Muting is
 * not supported and only logs; cancel and exit both stop the Maps package through NavigationUtils,
 * and no origin is ever requested.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.googlemaps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public class GoogleMapIntegration implements IMapIntegration {
    private static final String TAG = GoogleMapIntegration.class.getSimpleName();

    public GoogleMapIntegration() {
    }
        
    @Override
    public Intent newStartNavigationCommand(MapNavigationOptions options) {
        // Options are required; a null value fails fast here rather than later on a method call.
        if(options == null) {
            throw new IllegalArgumentException("Options can not be null.");
        }
        
        StringBuilder uri = new StringBuilder();
        // Coordinates take priority over the address when both are set, and are written unencoded,
        // e.g. 37.5 and 127.0 give daddr=37.5,127.0.
        if( options.isLatLngSet() ) {
            uri.append( options.latitude() );
            uri.append(',');
            uri.append( options.longitude() );
        } else {
            // The address is percent-encoded so spaces and reserved characters such as & cannot
            // break the query, e.g. Main St becomes Main%20St.
            uri.append( Uri.encode(options.address()) );
        }

        StringBuilder strIntentBuf = new StringBuilder("http://maps.google.com/maps?"); 
        strIntentBuf.append("daddr=");
        strIntentBuf.append( uri );
        strIntentBuf.append("&nav=");
        strIntentBuf.append('1');
        strIntentBuf.append("&dirflg=");
        strIntentBuf.append('d');
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strIntentBuf.toString()));
        // NEW_TASK lets a non-Activity context start this Intent; CLEAR_TASK, which needs
        // NEW_TASK, wipes any existing Maps task so the new route starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        
        // Pinning the component bypasses any chooser; if that activity is not installed, starting
        // the Intent throws ActivityNotFoundException.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");        
        return intent;
    }

    /**
     * Mute current navigation instructions.
     */
    @Override
    public void muteNavigation(Context context) throws UnsupportedOperationException {
        // Despite the declared exception, nothing is thrown; the call is a logged no-op, as is
        // unmute.
        Log.d(TAG, "muteNavigation: Not supported");
    }

    /**
     * Unmute current navigation instructions.
     */
    @Override
    public void unmuteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "unmuteNavigation: Not supported");
    }

    /**
     * Immediately interrupt current navigation.
     */
    @Override
    public void cancelNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "cancelNavigation");
        // Cancel and exit behave identically for Google Maps.
        NavigationUtils.killNavigation(context, Maps.GOOGLE_MAPS.getMapPackage());
    }

    /**
     * Exit current navigation.
     */
    @Override
    public void exitNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "exitNavigation");
        NavigationUtils.killNavigation(context, Maps.GOOGLE_MAPS.getMapPackage());
    }

    /**
     * Return true if origin is needed for the navigation, false otherwise.
     */
    @Override
    public boolean isOriginNeeded() {
        return false;
    }
}
