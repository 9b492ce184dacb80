/*
 * Builds a JSON request that updates a saved location through the "UpdateLocation" API on the
 * travel-data server, and parses the reply into a SingleLocationCollection. Only the location id
 * is required; any other field passed as null is left out, so the server receives only the fields
 * to change.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.SingleLocationCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

public class UpdateLocationRequest extends JSONJalterenRequest<SingleLocationCollection> {
    private final String API_NAME = "UpdateLocation";
    
    public UpdateLocationRequest(long locationId, String name, String address,
            String customData, Integer locationType, Integer ordering,
            Response.Listener<SingleLocationCollection> successCallback, Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
        // The id is the one parameter that is always sent, and it picks the location to update.
        this.setParameter(RequestParams.LOCATION_ID, locationId);
        if (null != name) {
            this.setParameter(RequestParams.NAME, name);
        }
        if (null != address) {
            this.setParameter(RequestParams.ADDRESS, address);
        }
        if (null != customData) {
            this.setParameter(RequestParams.CUSTOM_DATA, customData);
        }
        // Ordering and location type are boxed so that null can mean "leave unchanged"; a value of
        // 0 is still sent.
        if (null != ordering) {
            this.setParameter(RequestParams.ORDERING, ordering.intValue());
        }
        if (null != locationType) {
            this.setParameter(RequestParams.LOCATION_TYPE, locationType.intValue());
        }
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
