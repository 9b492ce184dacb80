package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.IncidentCollection;

/**
 * Request incidents inside a rectangular area.
 */
public class IncidentBoxRequest extends IncidentRequest {

    //region Constants
    private static final String ACTION_INCIDENTS_BOX = "Mobile.Incidents.Box";
    //endregion

    //region Members
    private GeoPoint location;
    //endregion

    //region Constructor

    /**
     * Initializes a new request.
     *
     * @param topLeft       First corner of the box.
     * @param bottomRight    Second corner of the box.
     * @param successCallback   Success callback.
     * @param errorCallback Error callback.
     */
    public IncidentBoxRequest(GeoPoint topLeft, GeoPoint bottomRight,
                              Response.Listener<IncidentCollection> successCallback,
                              Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
        // getLocation reports the bottom-right corner, not the centre of the box.
        this.location = bottomRight;

        setParameter("action", ACTION_INCIDENTS_BOX);
        // Without filters the request asks for every type, field and source. The source value is
        // capitalised "All" while the other two are lower-case.
        setParameter("incidenttype", "all");
        setParameter("incidentoutputfields", "all");
        setParameter("incidentsource", "All");
        // Both corners use the GeoPoint overload from IncidentRequest. Each becomes "lat|lon", and
        // a null corner is left out.
        setParameter("corner1", topLeft);
        setParameter("corner2", bottomRight);
    }

    /**
     * Initializes a new request.
     *
     * @param topLeft       First corner of the box.
     * @param bottomRight    Second corner of the box.
     * @param incidentsType         Incidents type
     * @param source           Source for incidents
     * @param incidentOutputFields  Fields to be returned
     * @param severity              Severity of the incidents
     * @param successCallback       Success callback.
     * @param errorCallback         Error callback.
     */
    public IncidentBoxRequest(GeoPoint topLeft, GeoPoint bottomRight,
                              String incidentsType,
                              String source,
                              String incidentOutputFields,
                              String severity,
                              Response.Listener<IncidentCollection> successCallback,
                              Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
        this.location = bottomRight;

        setParameter("action", ACTION_INCIDENTS_BOX);
        setParameter("incidenttype", incidentsType);
        setParameter("incidentoutputfields", incidentOutputFields);
        setParameter("incidentsource", source);
        setParameter("corner1", topLeft);
        setParameter("corner2", bottomRight);
        // Only this constructor sends severity. The shorter one never sets it.
        setParameter("severity", severity);
    }

    //endregion

    //region MessageRequest Members

    /**
     * @inheritDoc
     */
    @Override
    public GeoPoint getLocation() {
        return location;
    }

    //endregion
}
