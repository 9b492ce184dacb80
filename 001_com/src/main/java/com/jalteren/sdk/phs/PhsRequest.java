package com.jalteren.sdk.phs;

import com.android.volley.Response;
import com.jalteren.sdk.network.request.JalterenRequest;
import com.jalteren.sdk.network.request.XMLJalterenRequest;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;

/**
 * Provides simple general way to send PHS data to Jalteren.
 * This request is sent to the DUST server.
 * The returned entity will have 0 statusId if PHS was sent successfully.
 */

public class PhsRequest extends XMLJalterenRequest<PhsResult> {
    private static final String ACTION = "Mobile.Send.PHS";

    public PhsRequest(Response.Listener<PhsResult> successCallback, Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
        setParameter("action", ACTION);
    }

    @Override
    public final JalterenRequest.ServerType getServerType() {
        return JalterenRequest.ServerType.DUST;
    }

    @Override
    public final boolean shouldAttachPhs() {
        return false;
    }

    @Override
    public final INetworkResponseParser<PhsResult> getParser() {
        // A new parser on every call. PhsResult needs only the base status attributes.
        return new JalterenXMLGSONParserBase<PhsResult>(PhsResult.class);
    }
}
