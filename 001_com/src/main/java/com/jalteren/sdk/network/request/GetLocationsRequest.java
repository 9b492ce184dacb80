package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.LocationsCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

/**
 * Fetches the stored locations. It adds no parameters beyond the appversion and locale set in
 * JalterenRequest.
 */
public class GetLocationsRequest extends JSONJalterenRequest<LocationsCollection>{

    //region Constants

    private final String API_NAME = "GetLocations";

    //endregion

    //region Constructors

    public GetLocationsRequest(Response.Listener<LocationsCollection> successCallback,
                               Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
    }

    //endregion

    //region Inherited methods

    @Override
    public String getApiName() {
        // Becomes the last path segment of the URL and the short name used in log lines.
        return API_NAME;
    }

    @Override
    public ServerType getServerType() {
        return ServerType.TRAVEL_DATA;
    }

    @Override
    public INetworkResponseParser<LocationsCollection> getParser() {
        return new JalterenJSONParserBase<>(LocationsCollection.class);
    }

    //endregion

}
