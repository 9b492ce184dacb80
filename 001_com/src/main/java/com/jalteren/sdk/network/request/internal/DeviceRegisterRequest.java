/*
 * Builds the XML request that registers the device under Mobile.Device.Register on the REGISTER
 * server, sending the system version, device model, hardware id and vendor id, and parses the
 * reply into DeviceRegister. It needs neither a session token nor a Phs attachment.
 */
package com.jalteren.sdk.network.request.internal;

import com.android.volley.Response;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.model.DeviceRegister;
import com.jalteren.sdk.network.request.JalterenRequest;
import com.jalteren.sdk.network.request.XMLJalterenRequest;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;

public class DeviceRegisterRequest extends XMLJalterenRequest<DeviceRegister> {

    public DeviceRegisterRequest(Response.Listener<DeviceRegister> successCallback, Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);

        setParameter("action", "Mobile.Device.Register");
        setParameter("systemversion", AuthHelper.getSystemVersion());
        setParameter("devicemodel", AuthHelper.getDeviceModel());
        setParameter("hardwareid", AuthHelper.getHardwareId());
        setParameter("vendorid", AuthHelper.getVendorId());
        // The token is computed from the hardware id, app version, vendor id, device model, system
        // version and vendor token. The app version and vendor token go only into the token and
        // are not sent as parameters of their own.
        setParameter("token", AuthHelper.getTokenForDeviceRegister(AuthHelper.getHardwareId(),
                AuthHelper.getAppVersion(), AuthHelper.getVendorId(), AuthHelper.getDeviceModel(), AuthHelper.getSystemVersion(),
                AuthHelper.getVendorToken()));
    }

    @Override
    public INetworkResponseParser<DeviceRegister> getParser() {
        return new JalterenXMLGSONParserBase<>(DeviceRegister.class);
    }

    @Override
    public JalterenRequest.ServerType getServerType() {
        return JalterenRequest.ServerType.REGISTER;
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
