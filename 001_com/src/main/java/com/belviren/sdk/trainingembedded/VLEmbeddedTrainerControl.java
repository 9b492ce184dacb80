package com.belviren.sdk.trainingembedded;

/**
 * Controls a running slot update.
 */
public interface VLEmbeddedTrainerControl {
    void cancel();

    boolean isCancelled();
}
