package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.exception.JalterenException;
import com.jalteren.sdk.model.GasStationCollection;
import com.jalteren.sdk.utils.UserPreferences;

public class GasStationsRadiusRequest extends GasStationRequest {

    //region Constants

    private static final String ACTION_GAS_STATIONS_RADIUS = "GetGasStationsInRadius";

    //endregion

    //region Constructor

    public GasStationsRadiusRequest(double centerLat, double centerLon, double radius, UserPreferences.UNIT units,
                                    String fields, String productType,
                                    Response.Listener<GasStationCollection> successCallback, Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback, fields, productType);

        setParameter("action", ACTION_GAS_STATIONS_RADIUS);
        setParameter("latitude", centerLat);
        setParameter("longitude", centerLon);
        setParameter("radius", radius);
        // A null unit aborts construction with JalterenException 1042, after the other parameters
        // have already been set.
        if (units != null) {
            // Sends the enum ordinal, so reordering UserPreferences.UNIT changes the value the
            // server receives.
            setParameter("units", units.ordinal());
        } else {
            // Unit type not initialized
            throw new JalterenException(1042);
        }
    }

    //endregion

    //region Inherited methods

    @Override
    public String getApiName() {
        return ACTION_GAS_STATIONS_RADIUS;
    }

    //endregion

}
