package com.samsung.android.sdk.smp.network;

import com.samsung.android.sdk.smp.exception.InternalException;

import org.json.JSONObject;

/**
 * A request to the SMP server with a JSON body. The method is one of volley's Request.Method
 * values; a gzip-enabled body is sent compressed.
 */
public abstract class NetworkJSonRequest {

    public abstract String getServerUrl();

    public abstract int getRequestMethod();

    public abstract boolean isGzipEnabled();

    protected abstract JSONObject getJsonRequestBody() throws InternalException.InvalidDataException;

    JSONObject getBody() throws InternalException.InvalidDataException {
        return getJsonRequestBody();
    }
}
