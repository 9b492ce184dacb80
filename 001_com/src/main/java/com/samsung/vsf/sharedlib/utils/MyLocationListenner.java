package com.samsung.vsf.sharedlib.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Receives the one-shot location update DeviceInfo.getCurrentLocation requests and keeps it as
 * DeviceInfo.lastLocation, the fallback when no provider has a last known fix.
 */
public class MyLocationListenner implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        DeviceInfo.lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
