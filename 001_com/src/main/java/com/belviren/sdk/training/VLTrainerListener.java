package com.belviren.sdk.training;

/**
 * Hears whether a vocabulary update reached the server.
 */
public interface VLTrainerListener {
    void onUpdateSucceeded();

    void onUpdateFailed(String reason);
}
