package com.sec.android.automotive.drivelink.common.ui;

import android.location.Location;

public interface IGeoLocationResponseListener {
    /**
     * A single callback carrying the location together with a success flag.
     */
    void response(Location location, boolean isSuccess);
}
