package com.belviren.sdk.trainingembedded;

import java.util.Collection;

/**
 * Told of the progress of a slot update.
 */
public interface VLEmbeddedTrainerCallback {
    void onStarted();

    /**
     * @param failedToAddTerminals terminals that could not be added, or null when all were
     * @param failedToRemoveTerminals terminals that could not be removed, or null when all were
     */
    void onFinished(Collection<VLEmbeddedTrainerSlotTerminal> failedToAddTerminals,
            Collection<VLEmbeddedTrainerSlotTerminal> failedToRemoveTerminals);

    void onError();

    void onCancelled();
}
