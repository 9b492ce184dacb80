package com.jalteren.sdk.phs;

import android.location.Location;

import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.model.ReportWrongTrafficColorConfig;

/**
 * Collects probe points (PHS) from location updates and hands them out as request payloads.
 */
public interface IPhsController {

    IPhsController attach(IGeolocationController controller);

    void startTracking();

    void startWrongTrafficTracking(ReportWrongTrafficColorConfig config);

    void stopTracking();

    int getTotalPointsInQueue();

    void trackLocation(Location location);

    /**
     * Queued points that fit into a request of the given uri, with the vehicle id.
     */
    String getPayload(String uri);

    String getPayload(String uri, boolean addVehicleId);

    /**
     * All queued points, with the vehicle id.
     */
    String getPayload();

    String getBreadcrumbsPayload(boolean addVehicleId);
}
