package com.belviren.sdk.internal.http;

/**
 * The address a request goes to.
 */
public class URL {

    private final String url;

    public URL(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
