/*
 * Polls for traffic incidents around the current location on a one-shot timer and reports new ones
 * that lie ahead to an alert listener. Each cycle first asks for type 8 incidents in a radius
 * scaled from the current speed. All incidents are requested only if that answer holds a type 3
 * incident. Incidents already reported within the past hour are dropped, and so are those outside
 * the forward cone or rejected by the filter; the rest is sorted and handed to the listener. The
 * timer is armed again only when a cycle ends in onResult or onError, and without a fix the cycle
 * waits on a fix listener instead.
 */
package com.jalteren.sdk;

import android.location.Location;
import android.util.Log;

import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.geolocation.IOnGeolocationChangeListener;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.transport.JalterenRequest;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IncidentAlert implements ICancellable, IncidentsManager.IIncidentsResponseListener {

    private final Logger logger = LoggerFactory.getLogger(IncidentAlert.class);

    /**
     * Lower bound on speed in metres per second, so a stopped or slow device still gets a non-zero
     * search radius.
     */
    private final float MIN_SPEED_ALLOWED_MPS = 4.4704f;
    /**
     * One hour: how long a reported incident is held back from being reported again.
     */
    private static final long ALERT_STORAGE_TIME_MS = 3600000L;

    private Timer timer;
    /**
     * True from the moment a request is sent until onResult or onError, across both request
     * stages; it keeps cycles from overlapping.
     */
    private boolean isInProgress = false;
    private long alertIntervalMs;
    private float speedFactor;
    private float forwardConeAngle = 0;

    private IncidentsManager incidentManager;
    private ICancellable currentRequest;
    private AlertsManager.IIncidentsAlertListener listener;
    private AlertsManager.IFilter<Incident> filter;
    private Comparator<Incident> comparator;
    private IncidentsManager.IncidentRadiusOptions requestParams;
    private IGeolocationController geolocationController;
    /**
     * Maps an incident id to the time it was last passed on; entries are only added or refreshed,
     * never removed.
     */
    private Map<Long, Long> notifiedIncidentsMap;

    /**
     * A null comparator or filter falls back to the IncidentUtils default, and a null geolocation
     * controller throws. The first poll runs alertIntervalMs after construction.
     */
    IncidentAlert(final AlertsManager.IIncidentsAlertListener listener,
                  long alertIntervalMs, float speedFactor,
                  AlertsManager.IFilter<Incident> filter,
                  Comparator<Incident> comparator,
                  float forwardConeAngle, IGeolocationController geoLocationController) {
        currentRequest = null;
        requestParams = null;
        this.listener = listener;
        this.alertIntervalMs = alertIntervalMs;
        this.speedFactor = speedFactor;
        this.filter = filter;
        this.comparator = comparator;
        notifiedIncidentsMap = new HashMap<Long, Long>();
        if (this.comparator == null) {
            this.comparator = IncidentUtils.getDefaultComparator();
        }
        if (this.filter == null) {
            this.filter = IncidentUtils.getDefaultFilter();
        }
        if (geoLocationController == null) {
            throw JalterenException.getParameterNullException("geoLocationController");
        }
        incidentManager = new IncidentsManager();
        this.forwardConeAngle = forwardConeAngle;
        this.geolocationController = geoLocationController;
        start();
    }

    @Override
    public void cancel() {
        // Clearing the timer also turns queued fix-listener callbacks into no-ops, because they
        // check timer before requesting.
        isInProgress = false;
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void start() {
        resetUpdateTimer();
    }

    private void resetUpdateTimer() {
        logger.debug("Resetting alert update timer. Next update will be in {} milliseconds",
                alertIntervalMs);
        // The timer is one-shot: each call replaces it with a new Timer whose task runs once, on
        // that Timer's own thread.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestCongestions();
            }
        }, alertIntervalMs);
    }

    private void requestCongestions() {
        // Skipped while a request is already in flight.
        if (!isInProgress) {
            requestParams = generateRadiusOptions();
            if (requestParams != null) {
                logger.debug("Request congestions");
                isInProgress = true;
                requestParams.setIncidentType(8);

                // First stage. Without any type 3 incident the list is emptied and passed on,
                // which only arms the timer again; otherwise the second stage runs, and
                // isInProgress stays true until its answer.
                currentRequest = incidentManager.getIncidentsInRadius(requestParams, new IncidentsManager.IIncidentsResponseListener() {
                    @Override
                    public void onResult(List<Incident> data) {
                        if (!isFlowIncidentsPresent(data)) {
                            logger.debug("No congestions around! Do not request all incidents");
                            data.clear();
                            IncidentAlert.this.onResult(data);
                        } else {
                            logger.debug("Congestions present - requesting all incidents");
                            requestAllIncidents();
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        IncidentAlert.this.onError(error);
                    }
                });

                Log.e("MARLOW", "Request: " + ((JalterenRequest)currentRequest).getUrl());
            } else {
                logger.debug("Request congestions: current locaiton is not ready - waiting for current location");
                // With no fix yet, the cycle resumes on the next fix unless cancel has cleared the
                // timer; if a fix arrived in the meantime, addOnFixListener calls back at once.
                geolocationController.addOnFixListener(new IOnGeolocationChangeListener() {
                    @Override
                    public void onGeolocationChange(Location location) {
                        if (timer != null) {
                            requestCongestions();
                        }
                    }
                });
            }
        }
    }

    /**
     * Null or empty data gives false.
     */
    private boolean isFlowIncidentsPresent(List<Incident> data) {
        boolean isPresent = false;
        if (data != null && !data.isEmpty()) {
            for (Incident incident : data) {
                if (incident.getType() == 3) {
                    isPresent = true;
                    break;
                }
            }
        }
        return isPresent;
    }

    /**
     * Reports straight to this object's onResult and onError; the radius is rebuilt from the
     * latest fix.
     */
    private void requestAllIncidents() {
        requestParams = generateRadiusOptions();
        if (requestParams != null) {
            logger.debug("Request all incidents");
            currentRequest = incidentManager.getIncidentsInRadius(requestParams, this);
        } else {
            logger.debug("Request all incidents: current locaiton is not ready - waiting for current location");
            geolocationController.addOnFixListener(new IOnGeolocationChangeListener() {
                @Override
                public void onGeolocationChange(Location location) {
                    if (timer != null) {
                        requestAllIncidents();
                    }
                }
            });
        }
    }

    private IncidentsManager.IncidentRadiusOptions generateRadiusOptions() {
        Location currentLocation = geolocationController.getLastKnownLocation();
        IncidentsManager.IncidentRadiusOptions options = null;

        if (currentLocation == null) {
            logger.debug("Unable to get current location");
        } else {
            GeoPoint curGeoPoint = new GeoPoint(
                    currentLocation.getLatitude(),
                    currentLocation.getLongitude());

            // Example: a fix speed of 20 m/s stays 20, and times 3600 gives 72000 metres per hour;
            // with speedFactor 60 the radius is 1200. A stopped device uses the 4.4704 floor,
            // giving 16093.44 per hour.
            float speed = Math.max(currentLocation.getSpeed(), MIN_SPEED_ALLOWED_MPS);
            speed = speed * 60 * 60; // meters per hour

            // In miles mode the metres per hour are turned into kilometres and converted by
            // GeoUtils.kmToMI before the division.
            if (UserPreferences.getSettingUnits() == UserPreferences.Unit.MILES) {
                speed = (float) GeoUtils.kmToMI(speed / 1000);
            }

            options = new IncidentsManager.IncidentRadiusOptions(curGeoPoint, speed / speedFactor);
        }
        return options;
    }


    @Override
    public void onResult(List<Incident> data) {
        // State is reset and the timer armed again before the listener runs, so the next cycle is
        // scheduled even when this one finds nothing.
        isInProgress = false;
        currentRequest = null;
        resetUpdateTimer();

        Iterator<Incident> notifyResultIterator = data.iterator();
        while (notifyResultIterator.hasNext()) {
            Incident incident = notifyResultIterator.next();
            Long shown = notifiedIncidentsMap.get(incident.getId());
            // Example: an incident last reported 30 minutes ago is dropped, while after 60 minutes
            // or more it passes and its time is refreshed. The time is recorded here, before
            // filtering, so incidents the filter drops later also count as reported.
            if (shown == null || (System.currentTimeMillis() - shown) >= ALERT_STORAGE_TIME_MS) {
                notifiedIncidentsMap.put(incident.getId(), System.currentTimeMillis());
            } else {
                notifyResultIterator.remove();
            }
        }

        if (data.isEmpty()) {
            logger.debug("Looks like there are no new incidents to report");
        } else {
            logger.debug("Received incidents to alert. Amount before filter: " + data.size());

            if (listener != null) {
                // Copies data so that filtering and sorting work on a separate list.
                List<Incident> dataToReport = new ArrayList<Incident>();
                for (Incident inc : data) {
                    dataToReport.add(inc);
                }
                dataToReport = filterData(dataToReport);
                logger.debug("Amount after filter: " + dataToReport.size());

                if (!dataToReport.isEmpty()) {
                    if (comparator != null) {
                        // The comparator is never null after construction, since the constructor
                        // puts in the default.
                        Collections.sort(dataToReport, comparator);
                    }
                    // The listener gets nothing when every incident was filtered out.
                    listener.onResult(dataToReport);
                }
            }
        }
    }

    private List<Incident> filterData(List<Incident> data) {
        List<Incident> result = new ArrayList<Incident>();
        // One-element output array for Location.distanceBetween; index 0 receives metres.
        float[] distance = new float[1];
        Location currentLocation = geolocationController.getLastKnownLocation();
        float currentHeading = geolocationController.getLastKnownBearing();

        logger.debug("Filtering incidents to alert");
        logger.debug("Last known location: {}", currentLocation);
        logger.debug("Last known heading: {}", currentHeading);

        // Without a fix, or with a NaN bearing, the result is empty and nothing is reported this
        // cycle.
        if (currentLocation != null && !Float.isNaN(currentHeading)) {
            for (Incident incident : data) {
                Location.distanceBetween(currentLocation.getLatitude(),
                        currentLocation.getLongitude(),
                        incident.getLatitude(),
                        incident.getLongitude(),
                        distance);
                // Sets the distance on the incident itself, and the default comparators then sort
                // by it.
                incident.setDistanceKM(distance[0] / 1000);

                double angle = incident.getBearingAngle(currentLocation, currentHeading);

                logger.debug("Sampling incident [{}]. Location: {},{}. Bearing: {}",
                        incident.getId(), incident.getLatitude(), incident.getLongitude(), angle);

                // Keeps incidents within half the cone on either side: a 90-degree cone keeps
                // angles up to 45, and a cone of 0 keeps only angles of 0 or less.
                if (angle > forwardConeAngle / 2) {
                    continue;
                }

                // apply custom filter.
                if (filter != null && !filter.isItemAllowed(incident)) {
                    continue;
                }

                result.add(incident);
            }
        } else {
            logger.debug("Last known position is not determined. Terminating");
        }
        return result;
    }

    public double getLastRequestedDistance() {
        // Radius of the most recently built request, or -1 if no request has yet had a fix.
        return requestParams != null ? requestParams.getRadius() : -1;
    }

    @Override
    public void onError(Error error) {
        // Same reset and timer restart as onResult, so polling goes on after errors.
        isInProgress = false;
        currentRequest = null;
        resetUpdateTimer();

        if (listener != null) {
            listener.onError(error);
        }
    }
}
