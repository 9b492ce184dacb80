package com.belviren.sdk.trainingembedded;

/**
 * Updates the slots (user vocabularies such as contacts or songs) of the embedded recognizer's
 * grammar.
 */
public interface VLEmbeddedTrainer {
    /**
     * Starts the update; the callback is told of its progress.
     *
     * @return the control to cancel the update, or null when it cannot start
     */
    VLEmbeddedTrainerControl updateSlots(VLEmbeddedTrainerCallback callback, VLEmbeddedTrainerSlotsUpdate slotsUpdate);
}
