package com.jalteren.sdk;

import com.google.android.gms.maps.model.LatLng;
import com.jalteren.sdk.google.maputils.SphericalUtil;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the driver along the route a RouteIncidentAlert watches: tells whether a location is on
 * the route and which of the route's incidents lie ahead of it.
 */
class RouteTracker {

    /**
     * A location farther than this (meters) from every point of the route is off the route.
     */
    static final double ON_ROUTE_TOLERANCE_METERS = 100;

    private Route route;

    synchronized void setRoute(Route route) {
        this.route = route;
    }

    synchronized boolean isOnRoute(LatLng location) {
        return route != null && nearestPointIndex(location) >= 0
                && distanceToRoute(location) <= ON_ROUTE_TOLERANCE_METERS;
    }

    /**
     * @return the route's incidents from the point of the route nearest to the location up to
     * lookAheadDistance meters further along it, nearest first.
     */
    synchronized List<Incident> getIncidentCluster(LatLng location, double lookAheadDistance) {
        List<Incident> cluster = new ArrayList<Incident>();
        if (route == null || route.getIncidents() == null) {
            return cluster;
        }
        List<GeoPoint> points = route.getPoints();
        int start = nearestPointIndex(location);
        if (start < 0) {
            return cluster;
        }
        int end = start;
        double travelled = 0;
        while (end + 1 < points.size()) {
            travelled += SphericalUtil.computeDistanceBetween(points.get(end).toLatLng(), points.get(end + 1).toLatLng());
            if (travelled > lookAheadDistance) {
                break;
            }
            end++;
        }
        for (int i = start; i <= end; i++) {
            for (Incident incident : route.getIncidents()) {
                if (!cluster.contains(incident) && nearestPointIndex(new LatLng(incident.getLatitude(), incident.getLongitude())) == i) {
                    cluster.add(incident);
                }
            }
        }
        return cluster;
    }

    private double distanceToRoute(LatLng location) {
        return SphericalUtil.computeDistanceBetween(location, route.getPoints().get(nearestPointIndex(location)).toLatLng());
    }

    private int nearestPointIndex(LatLng location) {
        List<GeoPoint> points = route.getPoints();
        int nearest = -1;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; points != null && i < points.size(); i++) {
            double distance = SphericalUtil.computeDistanceBetween(location, points.get(i).toLatLng());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
