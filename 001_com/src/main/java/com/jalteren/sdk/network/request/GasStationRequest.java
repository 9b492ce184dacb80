/*
 * Shared base for gas station searches on the fuel server, each returning a GasStationCollection.
 * The constructor sets outputFields and productType; each subclass adds its own action and area
 * parameters and names its API.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.GasStationCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

public abstract class GasStationRequest extends JSONJalterenRequest<GasStationCollection> {

    public GasStationRequest(Response.Listener<GasStationCollection> successCallback, Response.ErrorListener errorCallback,
            String fields, String productType) {
        super(successCallback, errorCallback);

        // The String overload skips null values, so a null fields or productType leaves that
        // parameter out of the URL.
        setParameter("outputFields", fields);
        setParameter("productType", productType);
    }

    @Override
    public INetworkResponseParser<GasStationCollection> getParser() {
        return new JalterenJSONParserBase<>(GasStationCollection.class);
    }

    @Override
    public ServerType getServerType() {
        return ServerType.FUEL;
    }
}
