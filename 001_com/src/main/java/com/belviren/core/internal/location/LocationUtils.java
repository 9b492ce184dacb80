package com.belviren.core.internal.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.belviren.core.internal.util.ApplicationAdapter;

/**
 * The user's position as the phone last knew it, and whether turn-by-turn navigation of the maps
 * application is there.
 */
public final class LocationUtils {
    private static final String NAVIGATION_URI = "google.navigation:q=";

    private LocationUtils() {
    }

    /** The latitude of the last known position; 0 when there is none. */
    public static double getUserLat() {
        Location location = getLastKnownLocation();
        return location == null ? 0d : location.getLatitude();
    }

    /** The longitude of the last known position; 0 when there is none. */
    public static double getUserLong() {
        Location location = getLastKnownLocation();
        return location == null ? 0d : location.getLongitude();
    }

    /** Whether an application takes navigation intents. */
    public static boolean isGoogleNavAvailable() {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NAVIGATION_URI));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** The newest position any provider knows, or null. */
    private static Location getLastKnownLocation() {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return newest;
    }
}
