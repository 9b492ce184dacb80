package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.ParkingLotCollection;

import java.util.Map;

/**
 * Request parking lots within a set radius.
 */
public final class ParkingRadiusRequest extends ParkingRequestBase {

    //region Constants

    private static final String API_NAME = "GetParkingLotsInRadius";

    //endregion

    //region Constructor

    /**
     * Initializes a new request.
     * @param params Parameter map for the request.
     * @param successCallback Success callback.
     * @param errorCallback Error callback.
     */
    public ParkingRadiusRequest(Map<String, String> params,
                                Response.Listener<ParkingLotCollection> successCallback,
                                Response.ErrorListener errorCallback) {
        // The centre and radius must arrive in the caller's map. This class only fixes the API
        // name and the PARKING server.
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
