package com.belviren.sdk.recognition.spotter;

import com.belviren.sdk.VLComponent;

/**
 * Listens to audio for the wake-up phrases of its context.
 */
public interface VLSpotter extends VLComponent {
    /** @throws IllegalStateException when the spotter is already started */
    void startSpotter(VLSpotterContext context);

    void stopSpotter();

    /** Feeds audio; returns the phrase spotted in it, or null. */
    String processShortArray(short[] shortArray, int offset, int numSamples);

    /** The score of the last spotted phrase. */
    float getLastScore();

    String[] getSupportedLanguageList();
}
