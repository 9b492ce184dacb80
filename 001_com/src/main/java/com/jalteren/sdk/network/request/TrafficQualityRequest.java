/*
 * Builds a JSON request for the "GetTrafficQuality" API on the traffic-state server for one
 * latitude and longitude, and parses the reply into a TrafficQuality.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.TrafficQuality;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

public final class TrafficQualityRequest extends JSONJalterenRequest<TrafficQuality> {

    private static final String API_NAME = "GetTrafficQuality";
    
    public TrafficQualityRequest(double latitude,
            double longitude,
            Response.Listener<TrafficQuality> successCallback,
            Response.ErrorListener errorCallback) {
        
        super(successCallback, errorCallback);

        // Sent as two numeric parameters; the constructor does not check their range.
        setParameter(RequestParams.LATITUDE, latitude);
        setParameter(RequestParams.LONGITUDE, longitude);
    }

    @Override
    public final String getApiName() {
        return API_NAME;
    }

    @Override
    public ServerType getServerType() {
        return ServerType.TRAFFIC_STATE;
    }
    
    @Override
    public final INetworkResponseParser<TrafficQuality> getParser() {
        return new JalterenJSONParserBase<TrafficQuality>(TrafficQuality.class);
    }
}
