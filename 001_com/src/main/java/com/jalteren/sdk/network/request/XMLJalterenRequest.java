package com.jalteren.sdk.network.request;

import com.android.volley.Response;

/**
 * XMLJalterenRequest - base class for all requests that use XML format
 */
public abstract class XMLJalterenRequest<T> extends JalterenRequest<T> {

    public XMLJalterenRequest(Response.Listener<T> _sucess, Response.ErrorListener _error) {
        super(_sucess, _error);
    }

    @Override
    public String getWebServicePath() {
        // XML requests use the server path itself, and the "action" parameter selects the
        // operation.
        return getServerPath();
    }

    @Override
    public String getShortName() {
        // Every subclass must set "action", since it also serves as the short name.
        return getParameter("action");
    }
}
