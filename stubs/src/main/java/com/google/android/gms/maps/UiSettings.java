/*
 * Stand-in for the Google Maps SDK's UiSettings: which map controls are shown.
 */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled = true;
    private boolean mCompassEnabled;
    private boolean mMyLocationButtonEnabled;
    private int mZoomPosition;
    private boolean mAllGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mAllGesturesEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        mZoomPosition = position;
    }
}
