package com.belviren.sdk.internal.vlservice;

import com.belviren.sdk.internal.http.HttpCallback;
import com.belviren.sdk.internal.http.HttpRequest;
import com.belviren.sdk.internal.http.URL;

/**
 * Requests to the voice service applets: posted, with the dialog they belong to.
 */
public final class VLHttpServiceRequest {

    public static final String HEADER_DIALOG_ID = "X-Dialog-Id";

    private VLHttpServiceRequest() {
    }

    public static HttpRequest createVLRequest(String name, HttpCallback callback, URL url, String dialogId) {
        HttpRequest request = new HttpRequest(name, callback, url, "POST");
        request.addHeader(HEADER_DIALOG_ID, dialogId);
        return request;
    }
}
