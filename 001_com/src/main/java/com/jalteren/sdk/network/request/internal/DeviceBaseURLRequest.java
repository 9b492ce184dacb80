/*
 * Builds the JSON request that fetches BaseURL for the device's position from the BASE_URL server,
 * sending the action, the vendor id, a json format flag and the location as latitude|longitude. It
 * is the only request here that sets isBaseURLNeeded to false, and it also skips the session
 * token. The endpoint goes in the action parameter, while getApiName returns an empty string.
 */
package com.jalteren.sdk.network.request.internal;

import android.location.Location;

import com.android.volley.Response;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.exception.JalterenException;
import com.jalteren.sdk.model.BaseURL;
import com.jalteren.sdk.network.request.JalterenRequest;
import com.jalteren.sdk.network.request.JSONJalterenRequest;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

public class DeviceBaseURLRequest extends JSONJalterenRequest<BaseURL> {
    private final String API_NAME  = "mobile.baseurl.get";
    private final String FORMAT_JSON  = "json";

    //Parameter names
    private final String PARAM_VENDOR_ID ="vendorid";
    private final String PARAM_OUTPUT_FORMAT ="format";
    private final String PARAM_LAT_LONG ="latlong";

    private final String PARAM_ACTION ="action";

    public DeviceBaseURLRequest(Response.Listener<BaseURL> sucessCallback, Response.ErrorListener errorCallback, Location location) {
        super(sucessCallback, errorCallback);
        // A null location fails here with JalterenException 1042, so formatLatLong never receives
        // null from this constructor.
        if (location == null)
        {
            throw new JalterenException(1042);
        }
        setParameter(PARAM_ACTION, API_NAME);
        setParameter(PARAM_VENDOR_ID, AuthHelper.getVendorId());
        // Asks for a JSON reply, which matches the JSON parser that getParser returns.
        setParameter(PARAM_OUTPUT_FORMAT, FORMAT_JSON);
        setParameter(PARAM_LAT_LONG, formatLatLong(location));
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public JalterenRequest.ServerType getServerType() {
        return JalterenRequest.ServerType.BASE_URL;
    }

    @Override
    public boolean isTokenNeeded() {
        return false;
    }

    @Override
    public boolean isBaseURLNeeded() {
        return false;
    }

    @Override
    public INetworkResponseParser<BaseURL> getParser() {
        return new JalterenJSONParserBase<BaseURL>(BaseURL.class);
    }

    /**
     * Uses Double.toString, so latitude 52.5 and longitude 13.4 give "52.5|13.4", while very small
     * values such as 0.0001 appear in exponent form as "1.0E-4".
     */
    private static String formatLatLong(Location location)
    {
        return location != null
                ? Double.toString(location.getLatitude()) + "|" + Double.toString(location.getLongitude())
                : null;
    }
}
