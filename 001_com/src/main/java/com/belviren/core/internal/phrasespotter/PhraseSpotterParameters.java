package com.belviren.core.internal.phrasespotter;

import com.belviren.sdk.recognition.spotter.VLSpotterContext;

/**
 * What the phrase spotter listens with: the spotter's model and grammar, how much audio it takes
 * at once, and whether the microphone stays open after a phrase (seamless wake-up).
 */
public class PhraseSpotterParameters {
    private final VLSpotterContext spotterContext;
    private final int audioChunkLengthMs;
    private final boolean seamless;

    public PhraseSpotterParameters(VLSpotterContext spotterContext, int audioChunkLengthMs, boolean seamless) {
        this.spotterContext = spotterContext;
        this.audioChunkLengthMs = audioChunkLengthMs;
        this.seamless = seamless;
    }

    public VLSpotterContext getSpotterContext() {
        return spotterContext;
    }

    public int getAudioChunkLengthMs() {
        return audioChunkLengthMs;
    }

    public boolean isSeamless() {
        return seamless;
    }
}
