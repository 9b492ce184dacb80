package com.samsung.android.sdk.smp.network;

/**
 * Outcome of a request to the SMP server: on success the response body; on failure the HTTP
 * status (below 1000) or one of the client error codes of NetworkManager, with its message.
 */
public class NetworkResult {
    public final boolean isSuccess;
    public final int responseCode;
    public final String responseMsg;

    public NetworkResult(boolean isSuccess, int responseCode, String responseMsg) {
        this.isSuccess = isSuccess;
        this.responseCode = responseCode;
        this.responseMsg = responseMsg;
    }
}
