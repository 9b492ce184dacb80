package com.jalteren.sdk.utils;

import com.google.android.gms.maps.model.LatLng;
import com.jalteren.sdk.model.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Distance and area helpers on the earth's surface.
 */
public final class GeoUtils {
    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double KM_IN_MILE = 1.609344;

    private GeoUtils() {
    }

    /**
     * Great-circle (haversine) distance between two points, in kilometres.
     */
    public static double distanceKM(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double kmToMI(double km) {
        return km / KM_IN_MILE;
    }

    /**
     * Area of a circle of the given radius, in the square of the radius' unit.
     */
    public static double getAreaOfCircle(double radius) {
        return Math.PI * radius * radius;
    }

    /**
     * Area of the box spanned by two opposite corners, in square miles or square kilometres.
     */
    public static double getAreaOfBox(GeoPoint corner1, GeoPoint corner2, UserPreferences.Unit units) {
        double width = distanceKM(corner1.getLatitude(), corner1.getLongitude(), corner1.getLatitude(), corner2.getLongitude());
        double height = distanceKM(corner1.getLatitude(), corner1.getLongitude(), corner2.getLatitude(), corner1.getLongitude());
        if (units == UserPreferences.Unit.MILES) {
            return kmToMI(width) * kmToMI(height);
        }
        return width * height;
    }

    public static List<LatLng> pointsToLatLng(List<GeoPoint> points) {
        List<LatLng> result = new ArrayList<LatLng>();
        if (points != null) {
            for (GeoPoint point : points) {
                result.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        return result;
    }
}
