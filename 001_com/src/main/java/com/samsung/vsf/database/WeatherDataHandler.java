/*
 * Answers a weather data request with a Bundle holding the device's latitude and longitude.
 * AppUtility.getLatLong supplies the location, using the context from N66_CommonHandler. The other
 * NativeDataHandler methods do nothing or return null.
 */
package com.samsung.vsf.database;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.utils.AppUtility;

public class WeatherDataHandler implements NativeDataHandler {
    /**
     * The coordinate fields start at 0.0 and keep the last location they received across calls.
     * They are written to the Bundle only when a location is found.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private Location latlong;
    @Override
    public Object dataActionExecutor(Object mData) {
        latlong = AppUtility.getLatLong(N66_CommonHandler.getApplicationContext());
        Bundle latlong_bundle = new Bundle();
        // When no location is available, the returned Bundle is empty rather than null, so callers
        // must check for the keys instead of assuming defaults.
        if(latlong!=null) {
            latitude = latlong.getLatitude();
            longitude = latlong.getLongitude();
            latlong_bundle.putDouble(WeatherConstants.WEATHER_LATITUDE, latitude);
            latlong_bundle.putDouble(WeatherConstants.WEATHER_LONGITUDE, longitude);
        }
        return latlong_bundle;
    }

    @Override
    public void saveData() {
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public void updateData() {
    }

    @Override
    public void deleteData() {
    }

    @Override
    public void launchApp() {
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }

}
