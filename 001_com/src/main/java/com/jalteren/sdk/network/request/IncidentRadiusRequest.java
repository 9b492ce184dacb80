package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.IncidentCollection;

/**
 * Request incidents inside a circular area.
 */
public class IncidentRadiusRequest extends IncidentRequest {

	//region Constants
	private static final String ACTION_INCIDENTS_RADIUS = "Mobile.Incidents.Radius";
	//endregion
	
	//region Members
	private GeoPoint center;
	//endregion
	
	//region Constructor
	
	/**
	 * Initializes a new request.
	 * 
	 * @param center     Center point.
	 * @param radius     Radius.
	 * @param successCallback   Success callback.
	 * @param errorCallback Error callback.
	 */
	public IncidentRadiusRequest(GeoPoint center, double radius,
            Response.Listener<IncidentCollection> successCallback,
            Response.ErrorListener errorCallback) {
		super(successCallback, errorCallback);
		// Kept so getLocation can return the query centre.
		this.center = center;
		
		setParameter("action", ACTION_INCIDENTS_RADIUS);
		// Sent as "lat|lon" through the GeoPoint overload, e.g. (47.6, -122.3) gives
		// "47.6|-122.3". A null centre adds no parameter.
		setParameter("center", center);
		// This constructor sends no units parameter alongside the radius.
		setParameter("radius", radius);
		setParameter("incidenttype", "all");
		setParameter("incidentoutputfields", "all");
		setParameter("incidentsource", "All");
	}

    /**
     * Initializes a new request.
     *
     * @param center     Center point.
     * @param radius     Radius.
     * @param incidentsType         Incidents type
     * @param source           Source for incidents
     * @param incidentOutputFields  Fields to be returned
     * @param units                 Set of units
     * @param severity              Severity of the incidents
     * @param successCallback       Success callback.
     * @param errorCallback         Error callback.
     */
	public IncidentRadiusRequest(GeoPoint center, double radius,
                                 String incidentsType,
                                 String source,
                                 String incidentOutputFields,
                                 int units,
                                 String severity,
                                 Response.Listener<IncidentCollection> successCallback,
                                 Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
		this.center = center;
		

        setParameter("action", ACTION_INCIDENTS_RADIUS);
		setParameter("center", center);
		setParameter("radius", radius);
		setParameter("incidenttype", incidentsType);
		setParameter("incidentoutputfields", incidentOutputFields);
		setParameter("incidentsource", source);
        // Units go out as a plain integer, unlike GasStationsRadiusRequest, which derives them
        // from an enum ordinal.
        setParameter("units", units);
        setParameter("severity", severity);
    }
	//endregion
	
	//region MessageRequest Members
	
	/**
	 * @inheritDoc
	 */
	@Override
	public GeoPoint getLocation() {
		return center;
	}
	
	//endregion
}
