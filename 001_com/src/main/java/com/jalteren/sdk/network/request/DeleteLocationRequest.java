/*
 * Builds a JSON request to the DeleteLocation API on the travel-data server. It sends the location
 * id as the locationid query parameter and parses the reply into a SingleLocationCollection.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.SingleLocationCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

public class DeleteLocationRequest extends JSONJalterenRequest<SingleLocationCollection>{

    //region Constants

    private final String API_NAME = "DeleteLocation";

    //endregion

    //region Constructors

    public DeleteLocationRequest(long locationId,
                                 Response.Listener<SingleLocationCollection> successCallback,
                                 Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
        // The long overload stores Long.toString of the id with no null or zero check, so the id
        // is always sent, even 0. The base constructor has already set appversion and locale.
        setParameter("locationid", locationId);
    }

    //endregion

    //region Inherited methods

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
        return new JalterenJSONParserBase<>(SingleLocationCollection.class);
    }

    //endregion

}
