/*
 * Converts between coordinates and addresses with Android's Geocoder, which blocks the calling
 * thread while it looks up results. Each query asks for up to mGeoCoderMaxResults matches but uses
 * only the first. Both reverse lookups build the same comma-joined address from thoroughfare,
 * sub-locality, locality and country name, skipping null parts. getLocationFromLatLng also wraps
 * that address, the input coordinates and the feature name in a DLLocationImp. Each method returns
 * null on an IOException or when the Geocoder gives back no match.
 */
package com.sec.android.automotive.drivelink.location.map.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodingAPI {
    /**
     * Shared by all three lookups; raising it only costs more results, since only index 0 is read.
     */
    private static int mGeoCoderMaxResults = 5;

    public static String getAddressFromLatLng(double latitude, double longitude, Context baseContext) {

        Geocoder geocoder = new Geocoder(baseContext);

        String return_address = null;
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    mGeoCoderMaxResults);

            // An empty list skips both branches, leaving the result null, as it is when the list
            // is null.
            if (addresses == null) {
                return_address = null;
            } else if (addresses.size() > 0) {

                Address address = addresses.get(0);
                List<String> lstAddress = new ArrayList<String>();

                String addr = address.getThoroughfare();
                String suburb = address.getSubLocality();
                String city = address.getLocality();
                String country = address.getCountryName();

                if (addr != null)
                    lstAddress.add(addr);

                if (suburb != null)
                    lstAddress.add(suburb);

                if (city != null)
                    lstAddress.add(city);

                if (country != null)
                    lstAddress.add(country);

                // With a null sub-locality this yields "thoroughfare, locality, country"; if all
                // four parts are null the result is an empty string, not null.
                return_address = TextUtils.join(", ", lstAddress);
            }
        } catch (IOException e) {
            return_address = null;
        }
        return return_address;
    }

    public static LatLng getLatLngFromAddress(String strAddress, Context baseContext) {
        LatLng return_latLng = null;
        Geocoder coder = new Geocoder(baseContext);
        List<Address> address = null;
        try {
            address = coder.getFromLocationName(strAddress, mGeoCoderMaxResults);
            if (address == null || address.size() < 1) {
                return_latLng = null;
            } else {
                Address location = address.get(0);

                // Only the first match's coordinates are returned; the other matches are
                // discarded.
                return_latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } catch (IOException e) {
            return_latLng = null;
        }
        return return_latLng;
    }
    /*
     * return null when error
     */
    public static DLLocation getLocationFromLatLng(double latitude, double longitude, Context baseContext) {
        DLLocation return_location = null;

        Geocoder geocoder = new Geocoder(baseContext);
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    mGeoCoderMaxResults);
            if (addresses == null || addresses.size() == 0) {
                return_location = null;
            } else {

                Address address = addresses.get(0);
                List<String> lstAddress = new ArrayList<String>();

                String addr = address.getThoroughfare();
                String suburb = address.getSubLocality();
                String city = address.getLocality();
                String country = address.getCountryName();
                String poiname = address.getFeatureName();

                if (addr != null)
                    lstAddress.add(addr);

                if (suburb != null)
                    lstAddress.add(suburb);

                if (city != null)
                    lstAddress.add(city);

                if (country != null)
                    lstAddress.add(country);

                String strAddress = TextUtils.join(", ", lstAddress);

                // The stored coordinates are the inputs, not those of the matched address.
                DLLocationImp location = new DLLocationImp();
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                location.setLocationAddress(strAddress);
                // When the feature name is null, the location name keeps whatever default
                // DLLocationImp has.
                if (poiname != null)
                    location.setLocationName(poiname);
                return_location = location;
            }
        } catch (IOException e) {
            // Only this lookup prints the stack trace before returning null.
            e.printStackTrace();
            return_location = null;
        }
        return return_location;
    }
}
