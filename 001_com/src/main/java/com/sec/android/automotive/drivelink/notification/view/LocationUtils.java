/*
 * Computes a two-corner bounding box around a route from the extremes of its point latitudes and
 * longitudes.
 */
package com.sec.android.automotive.drivelink.notification.view;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationUtils {
    private LocationUtils() { }

    /**
     * Collections.min and max throw NoSuchElementException on an empty list, so the route needs at
     * least one point.
     */
    public static DLLocation[] getRouteBoundBox(List<DLLocation> route) {
        List<Double> listOfLatitude = new ArrayList<Double>();
        List<Double> listOfLongitude = new ArrayList<Double>();
        for (DLLocation location : route) {
            listOfLatitude.add(location.getLatitude());
            listOfLongitude.add(location.getLongitude());
        }

        // Points (1,5) and (3,2) give latitudes [1,3] and longitudes [5,2], so this corner is
        // (1,5) and the next is (3,2).
        DLLocationImp upperLeftCorner = new DLLocationImp();
        upperLeftCorner.setLatitude(Collections.min(listOfLatitude));
        upperLeftCorner.setLongitude(Collections.max(listOfLongitude));
        
        DLLocationImp bottomRightCorner = new DLLocationImp();
        bottomRightCorner.setLatitude(Collections.max(listOfLatitude));
        bottomRightCorner.setLongitude(Collections.min(listOfLongitude));
        
        return new DLLocation[] {upperLeftCorner, bottomRightCorner};
    }
}
