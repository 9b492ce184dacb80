/*
 * Lets one object act as both Volley success and error listener by forwarding onResponse to
 * onComplete and onErrorResponse to onError, which subclasses implement.
 */
package com.jalteren.sdk.network.response;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class JalterenResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    public abstract void onComplete(T response);

    public abstract void onError(VolleyError error);

    @Override
    public void onResponse(T response) {
        onComplete(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onError(error);
    }

}
