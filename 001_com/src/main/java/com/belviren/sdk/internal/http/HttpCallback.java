package com.belviren.sdk.internal.http;

/**
 * Told how a request went; called on the request's worker thread.
 */
public interface HttpCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void onWillExecuteRequest(HttpRequest request);

    /** @return true to send the request again */
    boolean onTimeout(HttpRequest request);

    void onFailure(HttpRequest request);

    void onCancelled(HttpRequest request);
}
