/*
 * Builds the XML request that asks the REGISTER server about an email address under
 * Mobile.User.Check and parses the reply into UserCheckResult. It signs the call itself with a
 * token derived from the email, so isTokenNeeded turns the session token off.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.model.UserCheckResult;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;

public class UserCheckRequest extends XMLJalterenRequest<UserCheckResult> {

    public UserCheckRequest(Response.Listener<UserCheckResult> successCallback, Response.ErrorListener errorCallback,
                            String email) {
        super(successCallback, errorCallback);

        setParameter("action", "Mobile.User.Check");
        setParameter("email", email);
        setParameter("vendorid", AuthHelper.getVendorId());
        // Uses the same token helper as UserResetPasswordRequest, so both calls sign the email the
        // same way.
        setParameter("token", AuthHelper.getTokenForResetPassword(email));
    }

    @Override
    public ServerType getServerType() {
        return ServerType.REGISTER;
    }

    @Override
    public INetworkResponseParser<UserCheckResult> getParser() {
        return new JalterenXMLGSONParserBase<UserCheckResult>(UserCheckResult.class);
    }

    @Override
    public boolean isTokenNeeded() {
        return false;
    }

}
