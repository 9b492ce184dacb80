/*
 * Builds a JSON request that creates a saved location on the travel-data server through the
 * "CreateLocation" API and parses the reply into a SingleLocationCollection. All the location's
 * details are set as parameters in the constructor, so the request is ready for RequestExecutor
 * once built.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.exception.JalterenException;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.SingleLocationCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

public class SaveLocationRequest extends JSONJalterenRequest<SingleLocationCollection> {

    private final String API_NAME = "CreateLocation";
    
    /**
     * Create SavedLocation object
     * @param location
     * @param successCallback
     * @param errorCallback
     */
    public SaveLocationRequest(String name, GeoPoint location, String address, String customData, int locationType, int ordering, Response.Listener<SingleLocationCollection> successCallback, Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
        
        // A null location throws straight away, with code 1001, before any parameter is set.
        if (location == null) {
            throw new JalterenException(1001);
        }
        
        setParameter(RequestParams.NAME, name);
        // Latitude and longitude come from the GeoPoint as two separate parameters, not as one
        // point string.
        setParameter(RequestParams.LATITUDE, location.getLatitude());
        setParameter(RequestParams.LONGITUDE, location.getLongitude());
        // Name, address and custom data are set even when they are null.
        setParameter(RequestParams.ADDRESS, address);
        setParameter(RequestParams.CUSTOM_DATA, customData);
        setParameter(RequestParams.ORDERING, ordering);
        setParameter(RequestParams.LOCATION_TYPE, locationType);
    }

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public ServerType getServerType() {
        return ServerType.TRAVEL_DATA;
    }

    @Override
    public INetworkResponseParser<SingleLocationCollection> getParser() {
        return new JalterenJSONParserBase<SingleLocationCollection>(SingleLocationCollection.class);
    }
}
