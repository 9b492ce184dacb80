/*
 * Requests the gas stations inside a latitude/longitude box from the fuel server. The action value
 * doubles as the API name, so the URL path ends in GetGasStationsInBox.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.GasStationCollection;

public class GasStationsBoxRequest extends GasStationRequest {

    private static final String ACTION_GAS_STATIONS_BOX = "GetGasStationsInBox";

    public GasStationsBoxRequest(
            double startLat, double startLon, double endLat, double endLon,
            String fields, String productType,
            Response.Listener<GasStationCollection> successCallback, Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback, fields, productType);

        setParameter("action", ACTION_GAS_STATIONS_BOX);
        // Each coordinate goes through the double overload as Double.toString, so 52.5 becomes
        // "52.5", and both corners are always sent.
        setParameter("startlatitude", startLat);
        setParameter("startlongitude", startLon);
        setParameter("endlatitude", endLat);
        setParameter("endlongitude", endLon);
    }

    @Override
    public String getApiName() {
        return ACTION_GAS_STATIONS_BOX;
    }
}
