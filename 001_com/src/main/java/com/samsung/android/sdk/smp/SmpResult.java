package com.samsung.android.sdk.smp;

import android.os.Bundle;

/**
 * Result of an SMP API call: whether it succeeded and its data ("optin", "optin_time" on success,
 * "error_code", "error_message" on failure).
 */
public class SmpResult {
    private final boolean mSuccess;
    private final Bundle mResultData;

    public SmpResult(boolean success, Bundle resultData) {
        this.mSuccess = success;
        this.mResultData = resultData;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public Bundle getResultData() {
        return mResultData;
    }
}
