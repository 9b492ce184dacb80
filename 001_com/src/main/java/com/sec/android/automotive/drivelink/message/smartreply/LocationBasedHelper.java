/*
 * Keeps the latest network-provider coordinates in two fields and turns them into a text reply: a
 * reverse-geocoded place name followed by a map link. init, which the constructor calls, registers
 * for updates only when a fine or coarse location permission is granted. It first seeds the fields
 * from the last known fix, then registers the listener on the main looper. release unregisters the
 * listener. getLocationAddress combines getFeatureName and getMapUrl, and both read the current
 * fields.
 */
package com.sec.android.automotive.drivelink.message.smartreply;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;

import java.util.List;
import java.util.Locale;

public class LocationBasedHelper {
    private LocationManager mLocationManager = null;
    /**
     * Both coordinates start at -1 and keep it until the listener gets a non-null location, so
     * until then the geocoder and the map link use -1,-1.
     */
    private double mLongitude = -1;
    private double mLatitude = -1;

    private LocationListener mLocationListener = new LocationListener() {
        public void onStatusChanged(String provider, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onProviderDisabled(String s) {
        }

        public void onLocationChanged(Location location) {
            Log.v(TAG, "onLocationChanged() called with: " + "location = [" + location + "]");
            // getLastKnownLocation can return null when no fix is cached, and init passes that
            // result straight in, so the check keeps the fields unchanged.
            if (location != null) {
                mLongitude = location.getLongitude();
                mLatitude = location.getLatitude();
            }
        }
    };

    private final String TAG = "[LocationBasedHelper]";

    public LocationBasedHelper() {
        Log.d(TAG, "LocationBasedHelper Initialized! ");
        init();
    }

    public void init() {
        Log.d(TAG, "init()!");
        mLocationManager = (LocationManager) DLApplication.getInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(DLApplication.getInstance().getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(DLApplication.getInstance().getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Seed with the last known network fix, if any; otherwise the fields keep -1 until the
            // first network fix arrives.
            Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            mLocationListener.onLocationChanged(location);
            // A minimum time and distance of zero ask for every update, and the main looper makes
            // the callbacks, and so the field writes, run on the UI thread.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener, Looper.getMainLooper());
        }
    }

    /**
     * Stops the updates registered in init; the fields keep the last fix received.
     */
    public void release() {
        mLocationManager.removeUpdates(mLocationListener);
    }

    private String getFeatureName() {
        Geocoder geocoder = new Geocoder(DLApplication.getInstance().getApplicationContext(), Locale.getDefault());
        String result = "";
        try {
            // Asks for at most one result. A non-null but empty list would make get(0) throw, and
            // the catch turns that, like a geocoder I/O failure, into an empty result.
            List<Address> list = geocoder.getFromLocation(mLatitude, mLongitude, 1);
            if (list != null) {
                String place = list.get(0).getFeatureName();
                if (place != null) {
                    result = place;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "rev geo code failed......");
        }
        return result;
    }

    private String getMapUrl() {
        // Coordinates use Double's default string form; for example, latitude 37.5 and longitude
        // 127.0 give q=37.5,127.0.
        return "http://maps.google.com/maps?q=" + mLatitude + "," + mLongitude;
    }

    public String getLocationAddress() {
        String place = getFeatureName();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        String formattedPlace = place + "\n";
        SpannableString text = new SpannableString(formattedPlace);
        text.setSpan(new ForegroundColorSpan(0xffffffff), 0, formattedPlace.length(), 0);
        spanBuilder.append(text);
        String mapUrl = getMapUrl();
        text = new SpannableString(mapUrl);
        text.setSpan(new ForegroundColorSpan(0xff00ffff), 0, mapUrl.length(), 0);
        spanBuilder.append(text);
        // toString drops the colour spans, so the caller gets plain text: place name, newline, map
        // link. With no place found, the result starts with a bare newline.
        return spanBuilder.toString();
    }
}
