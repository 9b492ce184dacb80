package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback;

import android.location.Location;

/**
 * Callback that receives the new Location each time the user's location changes.
 */
public interface LocationUpdate {
    /**
     * When user location is changed then this interface will be updated.
     */
    public void onLocationUpdate(Location location);
}
