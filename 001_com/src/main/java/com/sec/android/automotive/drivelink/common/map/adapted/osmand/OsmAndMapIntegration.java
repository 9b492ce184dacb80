/*
 * Adapts OsmAnd to the navigation interface by passing MapNavigationOptions on to OsmAndHelper.
 * Starting navigation uses a coordinate route when the destination has coordinates and a
 * destination search otherwise, in both cases with the car profile and an empty start name. Cancel
 * pauses OsmAnd's navigation, exit stops it, and mute and unmute are forwarded directly. Each call
 * creates a new helper. isOriginNeeded reports true because both route forms carry the origin.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.osmand;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

public class OsmAndMapIntegration implements IMapIntegration {
    private static final String TAG = OsmAndMapIntegration.class.getSimpleName();

    @Override
    public Intent newStartNavigationCommand(MapNavigationOptions options) {
        Log.d(TAG, "newStartNavigationCommand");
        // A null options value is not caught here; the IllegalArgumentException reaches the
        // caller.
        if (options == null) {
            throw new IllegalArgumentException("Options can not be null.");
        }

        double startLat = options.originLatitude();
        double startLong = options.originLongitude();
        String destName = options.address();
        double destLat = options.latitude();
        double destLong = options.longitude();

        Log.d(TAG, "startName = " + "");
        Log.d(TAG, "startLat = " + startLat);
        Log.d(TAG, "startLong = " + startLong);
        Log.d(TAG, "destName = " + destName);
        Log.d(TAG, "destLat = " + destLat);
        Log.d(TAG, "destLong = " + destLong);
        Log.d(TAG, "isLatLngSet = " + options.isLatLngSet());
        OsmAndHelper osmAndHelper = new OsmAndHelper();
        Intent intent = null;

        if (options.isLatLngSet()) {
            intent = osmAndHelper.navigate("", startLat, startLong, destName, destLat, destLong, "car", true);
        } else {
            // Without coordinates, the address becomes the search query and the origin coordinates
            // are passed again as the search position, with search results shown.
            intent = osmAndHelper.navigateSearch("", startLat, startLong, destName, startLat, startLong, "car", true, true);
        }
        // The helper returns null when OsmAnd is not installed
        if (intent != null) {
            // setFlags replaces the helper's flags with the same two: new task and reset task if
            // needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return intent;
    }

    @Override
    public void muteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : muteNavigation");
        OsmAndHelper osmAndHelper = new OsmAndHelper();
        osmAndHelper.muteNavigation();
    }

    @Override
    public void unmuteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : unmuteNavigation");
        OsmAndHelper osmAndHelper = new OsmAndHelper();
        osmAndHelper.umuteNavigation();
    }

    @Override
    public void cancelNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "cancelNavigation");
        OsmAndHelper osmAndHelper = new OsmAndHelper();
        osmAndHelper.pauseNavigation();
    }

    @Override
    public void exitNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "exitNavigation");
        OsmAndHelper osmAndHelper = new OsmAndHelper();
        osmAndHelper.stopNavigation();
    }

    @Override
    public boolean isOriginNeeded() {
        return true;
    }
}
