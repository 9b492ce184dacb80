/*
 * Builds the XML request that sets a user contact address under the action Mobile.UserContact.Set,
 * sends it to the MOBILE server and parses the reply into a plain XMLEntityBase. Both constructors
 * fill the same four parameters, and the inherited getShortName reports the action value.
 */
package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;
import com.jalteren.sdk.parser.xml.XMLEntityBase;

public class UserChangeContactRequest extends XMLJalterenRequest<XMLEntityBase> {

    private static final String ACTION = "Mobile.UserContact.Set";

    /**
     * Passes the caller's address type, address and enabled flag through unchanged.
     */
    public UserChangeContactRequest(Response.Listener<XMLEntityBase> successCallback, Response.ErrorListener errorCallback,
                            String addressType, String address, boolean enabled) {
        super(successCallback, errorCallback);

        setParameter("action", ACTION);
        setParameter("addresstype", addressType);
        setParameter("address", address);
        setParameter("enabled", enabled);
    }

    /**
     * Email shortcut: the address type is fixed to "email" and enabled is always sent as false, so
     * this form cannot switch the address on.
     */
    public UserChangeContactRequest(Response.Listener<XMLEntityBase> successCallback, Response.ErrorListener errorCallback,
                            String emailAddrees) {
        super(successCallback, errorCallback);

        setParameter("action", ACTION);
        setParameter("addresstype", "email");
        setParameter("address", emailAddrees);
        setParameter("enabled", false);
    }

    @Override
    public ServerType getServerType() {
        return ServerType.MOBILE;
    }

    @Override
    public INetworkResponseParser<XMLEntityBase> getParser() {
        return new JalterenXMLGSONParserBase<XMLEntityBase>(XMLEntityBase.class);
    }
}
