package com.belviren.sdk.internal.recognizer.embedded;

import com.belviren.sdk.internal.recognizer.IRecognizer;

/**
 * A recognizer that runs on the device and is fed the audio by its caller.
 */
public interface IEmbeddedRecognizer extends IRecognizer {
    void processAudio(short[] rawShorts);

    boolean isInitialized();
}
