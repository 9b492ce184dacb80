package com.belviren.sdk.internal.http;

/**
 * The status and body of an answered request.
 */
public class HttpResponse {

    public final int responseCode;
    private final byte[] data;

    public HttpResponse(int responseCode, byte[] data) {
        this.responseCode = responseCode;
        this.data = data;
    }

    public byte[] getDataAsBytes() {
        return data;
    }
}
