/*
 * Builds the JSON DeviceAuth request for the AUTHENTICATE server, carrying the hardware id, the
 * vendor id and the device id stored in UserPreferences, and parses the reply into DeviceAuth. It
 * turns off both the session token and the Phs attachment, as DeviceRegisterRequest does.
 */
package com.jalteren.sdk.network.request.internal;

import com.android.volley.Response;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.model.DeviceAuth;
import com.jalteren.sdk.network.request.JalterenRequest;
import com.jalteren.sdk.network.request.JSONJalterenRequest;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;
import com.jalteren.sdk.utils.UserPreferences;

public class DeviceAuthRequest extends JSONJalterenRequest<DeviceAuth> {
    private final String PARAM_VENDOR_ID = "vendorid";
    private final String PARAM_HARDWARE_ID = "hardwareid";
    /**
     * The device id is sent under the key consumerid.
     */
    private final String PARAM_DEVICE_ID = "consumerid";
    private final String API_NAME = "DeviceAuth";

    public DeviceAuthRequest(Response.Listener<DeviceAuth> sucessCallback, Response.ErrorListener errorCallback) {
        super(sucessCallback, errorCallback);

        setParameter(PARAM_HARDWARE_ID, AuthHelper.getHardwareId());
        setParameter(PARAM_VENDOR_ID, AuthHelper.getVendorId());
        // Reads the stored device id when the request is built, so it sends whatever
        // UserPreferences holds at that moment.
        setParameter(PARAM_DEVICE_ID, UserPreferences.getDeviceId());
    }

    @Override
    public String getApiName() {
        // Unlike the XML requests, this one names its endpoint through getApiName rather than
        // through an action parameter.
        return API_NAME;
    }

    @Override
    public JalterenRequest.ServerType getServerType() {
        return JalterenRequest.ServerType.AUTHENTICATE;
    }

    @Override
    public INetworkResponseParser<DeviceAuth> getParser() {
        return new JalterenJSONParserBase<DeviceAuth>(DeviceAuth.class);
    }

    @Override
    public boolean isTokenNeeded() {
        return false;
    }

    @Override
    public boolean shouldAttachPhs() {
        return false;
    }

}
