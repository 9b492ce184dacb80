package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.SingleGasStationResult;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

/**
 * Looks up one station by id. It extends JSONJalterenRequest directly, so it sets outputFields and
 * productType itself instead of inheriting them.
 */
public class GasStationSingleGasStationRequest extends JSONJalterenRequest<SingleGasStationResult> {

    //region Constants

    private static final String ACTION_GAS_STATIONS_RADIUS = "GetGasStationInformation";

    //endregion

    //region Constructor

    public GasStationSingleGasStationRequest(
            String gasStationID, String fields, String productType,
            Response.Listener<SingleGasStationResult> successCallback, Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);

        // The same constant is returned as the API name below, so the action parameter and the URL
        // path always match.
        setParameter("action", ACTION_GAS_STATIONS_RADIUS);
        setParameter("gasStationId", gasStationID);
        setParameter("outputFields", fields);
        setParameter("productType", productType);
    }

    //endregion

    //region Inherited methods

    @Override
    public String getApiName() {
        return ACTION_GAS_STATIONS_RADIUS;
    }

    @Override
    public ServerType getServerType() {
        return ServerType.FUEL;
    }

    @Override
    public INetworkResponseParser<SingleGasStationResult> getParser() {
        return new JalterenJSONParserBase<SingleGasStationResult>(SingleGasStationResult.class);
    }

    //endregion

}
