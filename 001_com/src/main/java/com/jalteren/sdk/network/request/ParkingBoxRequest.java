package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.ParkingLotCollection;

import java.util.Map;

/**
 * Request all parking lots based on a bounding box.
 */
public final class ParkingBoxRequest extends ParkingRequestBase {

    //region Constants

    private static final String API_NAME  = "GetParkingLotsInBox";

    //endregion

    //region Constructor

    /**
     * Initializes a new request.
     * @param params Parameter map for the request.
     * @param successCallback Success callback.
     * @param errorCallback Error callback.
     */
    public ParkingBoxRequest(Map<String, String> params,
                             Response.Listener<ParkingLotCollection> successCallback,
                             Response.ErrorListener errorCallback) {
        // All query parameters come from the caller's map. This class only fixes the API name and
        // the PARKING server.
        super(params, successCallback, errorCallback);
    }

    //endregion

    //region MessageRequest members

    /**
     * {@inheritDoc}
     */
    @Override
    public String getApiName() {
        return API_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServerType getServerType() {
        return ServerType.PARKING;
    }

    //endregion
}
