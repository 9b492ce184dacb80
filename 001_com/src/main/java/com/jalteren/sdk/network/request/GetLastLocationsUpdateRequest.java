package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.LastLocationsUpdate;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

/**
 * Get the last locations update
 */
public class GetLastLocationsUpdateRequest extends JSONJalterenRequest<LastLocationsUpdate> {
    //region Constants
    private final String API_NAME = "GetUpdatedTimeInfoForConsumer";
    /**
     * Sent as one comma-separated value. The list is fixed, so every request asks for the same
     * three fields.
     */
    private final String OUTPUT_FIELDS = "customroute,departurealert,location";
    //endregion

    //region Constructor
    /**
     * Retrieve the last update times for the consumer
     * @param successCallback callback for succeeding request
     * @param errorCallback callback for failure
     */
    public GetLastLocationsUpdateRequest(Response.Listener<LastLocationsUpdate> successCallback,
                                         Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);

        // This key is lower-case, unlike "outputFields" in the gas station requests. Map keys are
        // case-sensitive, so each is sent exactly as written.
        setParameter("outputfields", OUTPUT_FIELDS);
    }
    //endregion

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public INetworkResponseParser<LastLocationsUpdate> getParser() {
        return new JalterenJSONParserBase<>(LastLocationsUpdate.class);
    }

    @Override
    public ServerType getServerType() {
        return ServerType.TRAVEL_DATA;
    }
}
