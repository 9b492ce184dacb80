package com.jalteren.sdk.network.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.RoutesCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.List;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.strategy.Strategy;

/// <summary>
/// Defines a request to find a route between multiple points. The request may be up to 8 waypoints with 2 alternates
/// </summary>
public final class RouteFindRequest extends XMLJalterenRequest<RoutesCollection> {
    /**
     * Upper limit on intermediate waypoints. Any beyond the eighth are dropped without error.
     */
    private final int MAX_WAYPOINTS = 8;
    private final int MAX_ALTERNATES = 2;

    private static final String ACTION_NAME = "Mobile.Route.Find";

    /**
     * Origin is wp_1, waypoints follow in order, and destination takes the last number. For
     * example, origin, two waypoints and destination give wp_1 to wp_4.
     */
    public static final String PARAM_WAYPOINT_FORMAT = "wp_%s";
    
    /** default request timeout 30 sec.*/
    private final int REQUEST_TIMEOUT_MS = 30000;
    /** Do not repeat */
    private final int REQUEST_MAX_RETRIES = 0;
    private final int REQUEST_BACKOFF_MULT = 2;
    
    /// <summary>
    /// Initializes a new instance of a RouteFindRequest
    /// </summary>
    /// <param name="origin">The starting point for the route</param>
    /// <param name="destination">The ending point for the route</param>
    /// <param name="units">The unit type used to perform the calculation</param>
    /// <param name="waypoints">Intermediate waypoints, in the order that they should be traversed</param>
    /// <param name="tolerance">The tolerance to use for route generation</param>
    /// <param name="heading">The heading at the starting point (use null to omit)</param>
    /// <param name="maxAlternates">The maximum number of alternate routes to return (0-2)</param>
    /// <param name="outputFields">Information to include for each road section</param>
    /// <param name="successCallback">callback on request success</param>
    /// <param name="errorCallback">callback on request fail</param>
    public RouteFindRequest(GeoPoint origin, GeoPoint destination, UserPreferences.UNIT units,
            List<GeoPoint> waypoints, int tolerance, Integer heading,
            int maxAlternates, String outputFields,
            Response.Listener<RoutesCollection> successCallback, Response.ErrorListener errorCallback)
    {
        super(successCallback, errorCallback);

        setParameter(RequestParams.ACTION, ACTION_NAME);
        
        if (waypoints != null && waypoints.size() > MAX_WAYPOINTS) {
            // Keeps the first eight waypoints in their given order.
            waypoints = waypoints.subList(0, MAX_WAYPOINTS);
        }
        
        int i = 1;
        // origin
        setParameter(String.format(PARAM_WAYPOINT_FORMAT, i++), origin.toString());

        // waypoints
        if (waypoints != null) {
            for (GeoPoint point : waypoints) {
                // Null waypoints are skipped without leaving a gap in the numbering.
                if (point != null) {
                    setParameter(String.format(PARAM_WAYPOINT_FORMAT, i++), point.toString());    
                }
            }
        }
        
        // destination
        setParameter(String.format(PARAM_WAYPOINT_FORMAT, i), destination.toString());
        
        // alternates
        setParameter(RequestParams.MAX_ALTERNATES, String.valueOf(clamp(maxAlternates, 0, MAX_ALTERNATES)));
        setParameter(RequestParams.ROUTE_OUTPUT_FIELDS, outputFields);
        setParameter(RequestParams.TOLERANCE, String.valueOf(tolerance));
        if (heading != null) {
            setParameter(RequestParams.HEADING, heading.toString());    
        }
        
        setParameter(RequestParams.USE_TRAFFIC, String.valueOf(true));
        
        // send enum value(int) instead of the string name
        setParameter(RequestParams.UNITS, units.ordinal());
        
        // 30 s timeout with no retries, so the backoff multiplier never comes into play.
        setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
    }

    @Override
    public final ServerType getServerType() {
        return ServerType.ROUTING;
    }

    @Override
    public final INetworkResponseParser<RoutesCollection> getParser() {
        return new JalterenXMLGSONParserBase<RoutesCollection>(RoutesCollection.class) {
            @Override
            public Strategy getSerializationStrategy() {
                return new AnnotationStrategy();
            }
        };
    }
    
    /**
     * Limits x to the range min to max. For example, 5 becomes 2, -1 becomes 0, and 1 stays 1.
     */
    private final int clamp(final int x, final int min, final int max) {
        return (x < min) ? min : (x > max) ? max : x;
    }
}
