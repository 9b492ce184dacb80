/*
 * A static helper that creates a new PlaceService on each call and returns that service's search
 * results for the given text near the given coordinates.
 */
package com.sec.android.automotive.drivelink.location.map.util;

import com.sec.android.automotive.drivelink.location.map.util.places.Place;
import com.sec.android.automotive.drivelink.location.map.util.places.PlaceService;

import java.util.ArrayList;

public class GooglePlacesAPI {

    public static ArrayList<Place> searchPlace(String strToSearch,double mLatitude, double mLongitude) {
        PlaceService placeService = new PlaceService();
        return placeService.searchPlace(strToSearch,mLatitude,mLongitude);
    }
}
