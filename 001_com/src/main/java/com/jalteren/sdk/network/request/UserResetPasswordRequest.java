/*
 * Builds the XML request that asks the REGISTER server to reset the password for an email under
 * Mobile.User.ResetPassword. Like the check request, it sends the vendor id and an email-derived
 * token instead of a session token, and it parses the reply only as XMLEntityBase.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;
import com.jalteren.sdk.parser.xml.XMLEntityBase;

public class UserResetPasswordRequest extends XMLJalterenRequest<XMLEntityBase> {

    public UserResetPasswordRequest(Response.Listener<XMLEntityBase> successCallback, Response.ErrorListener errorCallback,
                                    String email) {
        super(successCallback, errorCallback);

        setParameter("action", "Mobile.User.ResetPassword");
        setParameter("email", email);
        setParameter("vendorid", AuthHelper.getVendorId());
        // The same email feeds both the email parameter and the token, so the two cannot disagree.
        setParameter("token", AuthHelper.getTokenForResetPassword(email));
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
    public INetworkResponseParser<XMLEntityBase> getParser() {
        return new JalterenXMLGSONParserBase<XMLEntityBase>(XMLEntityBase.class);
    }
}
