package com.belviren.sdk.internal.recognizer;

import com.belviren.sdk.VLSdk;

/**
 * The application a request comes from, sent as a header with each recognition request.
 */
public class SoftwareMeta {
    private static final SoftwareMeta INSTANCE = new SoftwareMeta();

    private SoftwareMeta() {
    }

    public static SoftwareMeta getInstance() {
        return INSTANCE;
    }

    /** e.g. "version=2.0.1", or an empty version before the SDK is created. */
    public String getHeaderValue() {
        return "version=" + (VLSdk.isCreated() ? VLSdk.getInstance().getAppVersion() : "");
    }
}
