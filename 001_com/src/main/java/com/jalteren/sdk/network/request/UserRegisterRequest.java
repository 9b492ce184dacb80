/*
 * Builds the XML request that registers a user account with email and password on the REGISTER
 * server, along with device details and the vendor id, and parses the reply into DeviceRegister. A
 * token computed from hardware id, locale, email and password signs the call, so no session token
 * is attached.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.model.DeviceRegister;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;

import java.util.Locale;

public class UserRegisterRequest extends XMLJalterenRequest<DeviceRegister> {

    public UserRegisterRequest(Response.Listener<DeviceRegister> successCallback, Response.ErrorListener errorCallback,
                               String email, String password) {
        super(successCallback, errorCallback);

        setParameter("action", "Mobile.User.Register");
        // Joins language and country with a dash: "en" and "US" give "en-US", while a default
        // locale with no country gives "en-".
        String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        final String email1 = email;
        setParameter("email", email1);
        setParameter("password", password);
        setParameter("locale", locale);
        setParameter("hardwareid", AuthHelper.getHardwareId());
        setParameter("vendorid", AuthHelper.getVendorId());
        setParameter("devicemodel", AuthHelper.getDeviceModel());
        setParameter("devicename", AuthHelper.getDeviceName());
        setParameter("systemversion", AuthHelper.getSystemVersion());
        // Built from the same locale string that is sent as the locale parameter, so the token and
        // that parameter always agree on it.
        setParameter("token", AuthHelper.getTokenForDeviceRegisterEmail(AuthHelper.getHardwareId(), locale,
                                                   email1, password));

    }

    @Override
    public ServerType getServerType() {
        return ServerType.REGISTER;
    }

    @Override
    public boolean isTokenNeeded() {
        return false;
    }

    @Override
    public INetworkResponseParser<DeviceRegister> getParser() {
        return new JalterenXMLGSONParserBase<DeviceRegister>(DeviceRegister.class);
    }

}
