/*
 * Runs a route-based incident alert: it requests routes through the route manager, tracks one
 * chosen route, and repeatedly reports the incidents lying ahead of the current position. Route
 * replies arrive through onResult and onError, and location updates through onGeolocationChange,
 * which classifies the position against the tracked route and either stops at the destination or
 * re-requests a route from the current position when off route. Two one-shot java.util.Timer
 * instances form the loops: the alert timer re-runs checkIncidents after alertIntervalMs, and the
 * refresh timer re-requests routes after routeRefreshIntervalMs. The alertActive flag gates every
 * callback, and requestRoute sends a new request only while activeRouteRequest is null.
 */
package com.jalteren.sdk;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.jalteren.sdk.AlertsManager.IFilter;
import com.jalteren.sdk.AlertsManager.IIncidentsAlertListener;
import com.jalteren.sdk.AlertsManager.IOnRouteStatusListener;
import com.jalteren.sdk.RouteManager.IRouteResponseListener;
import com.jalteren.sdk.RouteManager.RouteOptions;
import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.geolocation.IOnGeolocationChangeListener;
import com.jalteren.sdk.google.maputils.SphericalUtil;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.RoutesCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteIncidentAlert implements ICancellable, IOnGeolocationChangeListener, RouteManager.IRouteResponseListener {
    private final Logger logger = LoggerFactory.getLogger(RouteIncidentAlert.class);

    private Timer alertProcessTimer;
    private Timer routeRefreshTimer;
    private long routeRefreshIntervalMs;
    /**
     * Floor on the speed used for the look-ahead radius, so a stopped or slow vehicle still gets a
     * nonzero search distance.
     */
    private final float MIN_SPEED_ALLOWED_MPS = 4.4704F;  // 10 mph
    private IRouteResponseListener routeListener;
    private IIncidentsAlertListener alertListener;
    private IOnRouteStatusListener routeStatusListener;
    /**
     * Latest route reply; null before the first result and after stopAlerts, and its presence
     * decides whether incident checks and route status evaluation run.
     */
    private RoutesCollection activeRoutesCollection;
    /**
     * Handle of the in-flight route request; while non-null, requestRoute sends nothing.
     */
    private ICancellable activeRouteRequest;
    private Location currentLocation;
    private RouteOptions routeOptions;
    private long alertIntervalMs;
    private float speedFactor;
    /**
     * Index into activeRoutesCollection's routes; reset to 0 when the reply has too few routes or
     * when a recalculation starts after going off route.
     */
    private int activeRouteIndex;
    /**
     * Number of immediate re-requests allowed after a route error before the error is passed to
     * routeListener.
     */
    private int retryNumber;
    private Route routeToTrack;
    private IFilter<Incident> filter;
    private Comparator<Incident> comparator;
    private RouteTracker tracker;
    private RouteManager routeManager;
    private IGeolocationController geolocationController;
    private boolean alertActive = false;
    /**
     * Set once retries run out; while true, OFF_ROUTE is neither reported nor used to trigger a
     * recalculation, and the next successful reply clears it.
     */
    private boolean routeRequestFailed = false;
    private int retriesUsed = 0;

    /**
     * May differ from the index passed to the constructor, because onResult and off-route
     * recalculation can reset it to 0.
     */
    public int getRouteIndex() {
        return activeRouteIndex;
    }

    /***
     * Main constructor.
     * @param routeListener Listener to report route alerts
     * @param alertListener Listener to report traffic incidents alerts
     * @param routeOptions RouteOptions
     * @param alertIntervalMs  Interval between alert reports (ms)
     * @param speedFactor Indicates forward looking distance. Variable size of the cluster of data that will
     * be used to check for incidents
     * @param routeIndex Index of an alternate route to use in case of alternate routes.
     * @param filter Filter to filter out data that is uninteresting to the caller
     * @param comparator Comparator to sort the data of the callers interest
     * @param geoLocationController Geolocation controller object
     */
    RouteIncidentAlert(IRouteResponseListener routeListener,
                       IIncidentsAlertListener alertListener,
                       IOnRouteStatusListener routeStatusListener,
                       RouteOptions routeOptions,
                       long alertIntervalMs,
                       float speedFactor,
                       int routeIndex,
                       int retryNumber,
                       IFilter<Incident> filter,
                       Comparator<Incident> comparator,
                       IGeolocationController geoLocationController)
    {

        this.routeListener = routeListener;
        this.alertListener = alertListener;
        this.routeStatusListener = routeStatusListener;
        this.routeOptions = routeOptions;
        this.alertIntervalMs = alertIntervalMs;
        this.speedFactor = speedFactor;
        this.activeRouteIndex = routeIndex;
        this.retryNumber = retryNumber;
        this.filter = filter;
        this.comparator = comparator;
        tracker = new RouteTracker();

        // The controller is checked only after the other fields are assigned, but before it is
        // used below.
        if(geoLocationController == null) {
            throw JalterenException.getParameterNullException("geoLocationController");
        }

        // The route manager is taken from JalterenCore here and used by startAlerts below.
        // setRouteManager affects only later requests.
        routeManager = JalterenCore.getRouteManager();
        // The refresh interval is read once here, so a manager injected later through
        // setRouteManager keeps this interval.
        routeRefreshIntervalMs = routeManager.getRefreshIntervalMs(RouteManager.Actions.REQUEST_ROUTES);
        geolocationController = geoLocationController;
        // Seeds the position so an incident check can run on the first route reply before any
        // location update arrives.
        currentLocation = geolocationController.getLastKnownLocation();

        // The alternates count is set to the route index so a route at that index can appear in
        // the reply; onResult falls back to index 0 if it does not.
        routeOptions.setNumAlternates(routeIndex);
        // Constructing the object already starts listening for locations and requesting a route.
        startAlerts();

    }

    private void startAlerts() {
        logger.debug("Start alert: interval:{}, speedFactor:{}",alertIntervalMs, speedFactor);
        // The flag is set before registering and requesting, because callbacks arriving while it
        // is false are ignored or unregister the listener.
        alertActive = true;
        geolocationController.addOnGeolocationChangeListener(this);
        requestRoute();

    }

    /***
     * RouteManager Dependency injection
     * @param routeManager RouteManager
     */
    void setRouteManager(RouteManager routeManager) {
        this.routeManager = routeManager;
    }

    private void stopAlerts() {
        logger.debug("Stop alert");

        // Clearing the flag first means a timer task already running will not reschedule itself in
        // resetAlertTimer or resetRouteRefreshTimer.
        alertActive = false;
        activeRoutesCollection = null;

        cancelAlertTimer();
        cancelRouteRefreshTimer();
        if (activeRouteRequest != null) {
            activeRouteRequest.cancel();
            activeRouteRequest = null;
        }
        // The tracker loses its route, so it no longer holds route data for status or incident
        // lookups.
        tracker.setRoute(null);
        geolocationController.removeOnGeolocationChangeListener(this);
    }

    /***
     * Returns whether alert is active
     * @return true if alert is active, false otherwise
     */
    public boolean isAlertActive() {
        return alertActive;
    }

    /**
     * Tracker dependency injection.
     * @param tracker RouteTracker object
     */
    void setRouteTracker(RouteTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResult(RoutesCollection data) {
        // Drops late replies that arrive after cancel.
        if (!isAlertActive()) {
            return;
        }
        routeRequestFailed = false;
        retriesUsed = 0;
        logger.debug("New route received. Num routes: {}", data.getRoutes().size());
        activeRoutesCollection = data;
        // Clearing the handle lets the refresh timer or an off-route recalculation send the next
        // request.
        activeRouteRequest = null;
       // Example: index 2 with a reply of 2 routes gives 2 > 1, so tracking falls back to route 0.
       if (activeRouteIndex > (data.getRoutes().size() -1))
       {
           logger.warn("Active route index is greater than amount of routes we received." +
                   " Resetting activeRouteIndex to '0'");
           activeRouteIndex = 0;
       }

        routeToTrack = data.getRoutes().get(activeRouteIndex);
        setRouteToTrack(routeToTrack);
        if (routeListener != null) {
            routeListener.onResult(data);
        }

        // If no alert timer is running yet, immediately check for incidents.
        if (alertProcessTimer == null) {
            // When the alert loop is already running it picks up the new route on its next tick;
            // otherwise this check runs now and starts the loop through resetAlertTimer.
            checkIncidents();
        }
    }

    private void setRouteToTrack(Route route) {
        logger.debug("Set route to track: " + route.toString());
        tracker.setRoute(route);
    }

    /**
     * Filter and generate Incidents list
     *  @param incidents  raw Incidents list
     * @return filter out traffic incidents list depending on user filter query
     */
    private List<Incident> filterAndSortIncidents(List<Incident> incidents) {
        // Always returns a new list, empty rather than null, and keeps the input order when no
        // comparator is set.
        List<Incident> returnList = new ArrayList<>();

        // If no incidents in list, working with empty list right away without additional checks
        if (incidents == null || incidents.isEmpty()) {
            return returnList;
        }

        // If we have filter set, check every item
        if (filter != null) {
            for (Incident incident : incidents) {
                if (filter.isItemAllowed(incident)) {
                    returnList.add(incident);
                }
            }
        } else {
            // If no filter set, immediately add all items
            returnList.addAll(incidents);
        }

        // apply sorting of the filtered Incidents list
        if (comparator != null) {
            // Collections.sort is stable, so incidents the comparator treats as equal keep their
            // filtered order.
            Collections.sort(returnList, comparator);
        }

        return returnList;
    }

    @Override
    public void onError(Error error) {
        logger.error("Error in route request: {}", error.getErrorMessage());
        if (!isAlertActive()) {
            return;
        }
        activeRouteRequest = null;
        // The alert loop stops only when no route exists yet; with an earlier route, alerts
        // continue on that route.
        if (activeRoutesCollection == null) {
            cancelAlertTimer();
        }
        cancelRouteRefreshTimer();

        // Example with retryNumber 2: the first two errors re-request immediately, and the third
        // resets the count, marks the failure, schedules a refresh and reports the error.
        if (retriesUsed < retryNumber) {
            retriesUsed++;
            requestRoute();
        }else {
            retriesUsed = 0;
            routeRequestFailed = true;
            resetRouteRefreshTimer();
            if (routeListener != null) {
                routeListener.onError(error);
            }
        }

    }

    @Override
    synchronized public void onGeolocationChange(Location location) {
        // The position is stored even when alerts are inactive or the location is null, and
        // checkIncidents reads it.
        currentLocation = location;

        if (!isAlertActive()) {
            logger.error("For some reason we received location update whule alert is not active!");
            geolocationController.removeOnGeolocationChangeListener(this);
        }
        else if (activeRoutesCollection != null && location != null) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());

            Route activeRoute = activeRoutesCollection.getRoutes().get(activeRouteIndex);

            IOnRouteStatusListener.OnRouteStatus  routeStatus = getRouteStatus(activeRoute, loc);
            // The status is withheld only in the failed-and-off-route case; every other status is
            // reported.
            if (routeStatusListener != null && !(routeRequestFailed && routeStatus == IOnRouteStatusListener.OnRouteStatus.OFF_ROUTE))
            {
                routeStatusListener.onRouteStatus(routeStatus);
            }

            if (routeStatus == IOnRouteStatusListener.OnRouteStatus.AT_DESTINATION) {
                logger.debug("We reached our destination. Stop alerts");
                stopAlerts();
            }
            else if (routeStatus  == IOnRouteStatusListener.OnRouteStatus.OFF_ROUTE && !routeRequestFailed) {
                logger.debug("We are off route. Recalculating route");
                cancelAlertTimer();
                cancelRouteRefreshTimer();
                routeOptions.setStart(GeoPoint.fromLocation(currentLocation));
                activeRouteIndex = 0;
                requestRoute();
            }
        }
    }

    /**
     * Called from onResult and from the alert timer's background thread.
     */
    private void checkIncidents() {

        if (alertListener != null && currentLocation != null) {

            // Returns without rescheduling, so the loop stays stopped until onResult restarts it.
            if (activeRoutesCollection == null) {
                logger.debug("Route is not ready - postpone alert check until route is ready");
                cancelAlertTimer();
                return;
            }
            logger.debug("Check for incidents in radius(meters): " + getLookAheadDistance());

            LatLng loc = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());


            // Example: at 0 m/s the floor gives 4.4704 * 3600 = 16093.44 m per hour, and with
            // speedFactor 60 the radius is about 268 m.
            List<Incident> incidentsToAlert = tracker.getIncidentCluster(loc, getLookAheadDistance());
            incidentsToAlert =  filterAndSortIncidents(incidentsToAlert);

            if (incidentsToAlert != null && !incidentsToAlert.isEmpty()) {
                alertListener.onResult(incidentsToAlert);
            }

        }
        // Reschedules even when no listener or location was available, so the check repeats every
        // alertIntervalMs while active.
        resetAlertTimer();
    }

    /**
     * Off route is checked first, then the start before the destination, so on a route whose ends
     * are within 200 m of each other a position near both reports AT_START.
     */
    private IOnRouteStatusListener.OnRouteStatus getRouteStatus(Route route, LatLng location) {

        if (!tracker.isOnRoute(location)) {
            return IOnRouteStatusListener.OnRouteStatus.OFF_ROUTE;
        }

        // Check whether we are close to the start or the destination
        final double ROUTE_DETECTION_AREA_METERS = 200;
        if (SphericalUtil.computeDistanceBetween(location, route.getPoints().get(0).toLatLng()) < ROUTE_DETECTION_AREA_METERS )
        {
            return IOnRouteStatusListener.OnRouteStatus.AT_START;
        }

        if (SphericalUtil.computeDistanceBetween(location,route.getPoints().get(route.getPoints().size() - 1).toLatLng()) < ROUTE_DETECTION_AREA_METERS )
        {
            return IOnRouteStatusListener.OnRouteStatus.AT_DESTINATION;
        }

        return IOnRouteStatusListener.OnRouteStatus.ON_ROUTE;
    }

    private double getLookAheadDistance() {
        // The caller must have a non-null currentLocation; checkIncidents checks this before
        // calling.
        float speed = Math.max(currentLocation.getSpeed(), MIN_SPEED_ALLOWED_MPS) ;
        speed =  speed*60*60;  // meters per hour
        // speedFactor divides an hourly distance, so 60 gives the distance covered in one minute:
        // 20 m/s gives 72000 / 60 = 1200 m.
        return speed/speedFactor;
    }

    synchronized private void resetAlertTimer() {

        logger.debug("Reset alert timer");
        cancelAlertTimer();

        if (isAlertActive()) {
            // A fresh Timer is created for each one-shot schedule, because a cancelled Timer
            // cannot schedule again.
            alertProcessTimer = new Timer();
            alertProcessTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    logger.debug("Alert update timeout reached");
                    checkIncidents();
                }
            }, alertIntervalMs);
        }
    }

    synchronized private void cancelAlertTimer() {
        if (alertProcessTimer != null) {
            alertProcessTimer.cancel();
            alertProcessTimer = null;
        }
    }


    synchronized private void resetRouteRefreshTimer() {

        logger.debug("Reset route refresh timer");
        cancelRouteRefreshTimer();

        if (isAlertActive()) {
            routeRefreshTimer = new Timer();
            // When this fires, requestRoute sends and reschedules only if no request is pending;
            // if one is still in flight, no new refresh timer is set here.
            routeRefreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestRoute();
                }
            }, routeRefreshIntervalMs);
        }
    }

    private void requestRoute() {
        if (activeRouteRequest == null) {
            // The refresh timer restarts with every request sent, so refreshes are timed from the
            // last request.
            activeRouteRequest = routeManager.requestRoutes(routeOptions, this);
            resetRouteRefreshTimer();
        }
    }

    synchronized private void cancelRouteRefreshTimer() {
        if (routeRefreshTimer != null) {
            routeRefreshTimer.cancel();
            routeRefreshTimer = null;
        }
    }

    @Override
    public void cancel() {
        stopAlerts();
    }

    /**
     * Restarts with the options, route index and start point left from the last run.
     */
    public void start() {
        startAlerts();
    }
}
