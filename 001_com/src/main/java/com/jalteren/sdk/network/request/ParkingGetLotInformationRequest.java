package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.ParkingLotCollection;

import java.util.Map;

/**
 * Request parking lot information.
 */
public final class ParkingGetLotInformationRequest extends ParkingRequestBase {

    //region Constants

    private static final String API_NAME = "GetParkingLotInformation";

    //endregion

    //region Constructor

    /**
     * Initializes a new request.
     * @param params Parameter map for the request.
     * @param successCallback Success callback.
     * @param errorCallback Error callback.
     */
    public ParkingGetLotInformationRequest(Map<String, String> params,
                                           Response.Listener<ParkingLotCollection> successCallback,
                                           Response.ErrorListener errorCallback) {
        // All query parameters, including whichever lot is asked for, come from the caller's map.
        // This class only fixes the API name and server.
        super(params, successCallback, errorCallback);
    }

    //endregion

    //region MessageRequest members

    /**
     * {@inheritDoc}
     */
    @Override
    public String getApiName() {
        // Becomes the URL path segment after the server path and the short name in log lines.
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
