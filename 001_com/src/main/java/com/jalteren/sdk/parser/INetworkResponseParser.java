/*
 * Turns a raw Volley response into a typed result, throwing VolleyError on failure.
 */
package com.jalteren.sdk.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public interface INetworkResponseParser<T> {
    public T parse(NetworkResponse response) throws VolleyError;
}
