/*
 * Builds an XML request for travel times along an existing route on the routing server, taking the
 * route id, the departure and arrival times, and the count and interval of samples from a
 * TravelTimeOptions. The reply is parsed into a TravelTimeResponse.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.RouteManager;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.TravelTimeResponse;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;

/**
 * Request object for travel time fetch.
 */
public class TravelTimeRequest extends
        XMLJalterenRequest<TravelTimeResponse> {
    
    private static final String ACTION_TRAVEL_TIMES_REQUEST = "Mobile.Route.TravelTimes";
    
    /**
     * Kept after construction alongside the route taken from it.
     */
    private RouteManager.TravelTimeOptions currentRequestParams;
    private Route currentRoute;
    
    public TravelTimeRequest(RouteManager.TravelTimeOptions requestParameters,
                                    Response.Listener<TravelTimeResponse> successCallback,
                                    Response.ErrorListener errorCallback) {
        
        super(successCallback, errorCallback);
        currentRequestParams = requestParameters;
        currentRoute = currentRequestParams != null ? currentRequestParams.getRoute() : null;
        // With no options or no route, the constructor returns before setting any parameter,
        // including the action name, so the request goes out without them.
        if (currentRequestParams == null || currentRoute == null)
        {
            return;
        }
        
        setParameter(RequestParams.ACTION, ACTION_TRAVEL_TIMES_REQUEST);
        setParameter(RequestParams.TRAVEL_ROUTE_ID, currentRoute.getId());
        // Both the departure and arrival strings are always set; the constructor does not choose
        // between them.
        setParameter(RequestParams.TRAVEL_DEPARTURE_TIME, currentRequestParams.getDepartureTimeString());
        setParameter(RequestParams.TRAVEL_ARRIVAL_TIME, currentRequestParams.getArrivalTimeString());
        setParameter(RequestParams.TRAVEL_TIME_COUNT, currentRequestParams.getTravelTimeCount());
        setParameter(RequestParams.TRAVEL_TIME_INTERVAL, currentRequestParams.getTravelTimeInterval());
    }

    @Override
    public ServerType getServerType() {
        return ServerType.ROUTING;
    }

    @Override
	public INetworkResponseParser<TravelTimeResponse> getParser() {
        return new JalterenXMLGSONParserBase<TravelTimeResponse>(TravelTimeResponse.class);
    }
}
