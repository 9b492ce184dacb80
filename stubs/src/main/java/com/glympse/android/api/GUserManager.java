/*
 * Stand-in for the location-sharing SDK's GUserManager: the users whose tickets one receives. With
 * no sharing server here no user is known and none can be tracked.
 */
package com.glympse.android.api;

import com.glympse.android.core.GArray;

import java.util.ArrayList;

public class GUserManager {
    private int mUserTrackingMode;

    public void setUserTrackingMode(int mode) {
        mUserTrackingMode = mode;
    }

    public GArray<GUser> getUsers() {
        return new GArray<>(new ArrayList<GUser>());
    }

    public int startTracking(GUser user) {
        return 0;
    }

    public int stopTracking(GUser user) {
        return 0;
    }

    public void startTrackingAll() {
    }
}
