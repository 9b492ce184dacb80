package com.sec.android.automotive.drivelink.common.ui;

import android.location.Location;

public interface IGeoLocationResponseListener {
    /**
     * A single callback carrying the location together with the timeout flag.
     */
    void response(Location location, boolean timeout);
}
