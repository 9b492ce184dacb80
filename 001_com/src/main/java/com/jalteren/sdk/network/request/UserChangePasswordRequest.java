/*
 * Builds the XML request that changes a user's password and sends it to the REGISTER server,
 * parsing the reply only as XMLEntityBase. Unlike the check, reset and register requests, it does
 * not override isTokenNeeded, so it keeps the inherited setting.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;
import com.jalteren.sdk.parser.xml.XMLEntityBase;

public class UserChangePasswordRequest extends XMLJalterenRequest<XMLEntityBase> {

    public UserChangePasswordRequest(Response.Listener<XMLEntityBase> successCallback, Response.ErrorListener errorCallback,
                                     String oldPassword,
                                     String newPassword) {
        super(successCallback, errorCallback);

        setParameter("action", "Mobile.User.ChangePassword");
        // The parameter named password carries the new value, so swapping the two arguments would
        // send the old password as the replacement.
        setParameter("password", newPassword);
        setParameter("oldpassword", oldPassword);
    }

    @Override
    public ServerType getServerType() {
        return ServerType.REGISTER;
    }

    @Override
    public INetworkResponseParser<XMLEntityBase> getParser() {
        return new JalterenXMLGSONParserBase<>(XMLEntityBase.class);
    }
}
