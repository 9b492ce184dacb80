package com.belviren.sdk.internal.recognizer.network;

import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;

/**
 * Hears how a recognition request to the server goes. States: SRRequest.STATE_CONNECTING,
 * STATE_TIMEOUT, STATE_FAILED.
 */
public interface SRRequestListener {
    void resultReceived(SRRecognitionResponse response);

    void requestFailed(int state);

    void stateChanged(int state);
}
