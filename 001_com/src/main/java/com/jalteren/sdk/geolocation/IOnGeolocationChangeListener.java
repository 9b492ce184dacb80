package com.jalteren.sdk.geolocation;

import android.location.Location;

/**
 * Receives each new position a geolocation source or controller reports.
 */
public interface IOnGeolocationChangeListener {
    void onGeolocationChange(Location location);
}
