package com.belviren.sdk.internal.recognizer.reader;

/**
 * Hears the loudness of each piece of audio read, e.g. to draw the microphone level.
 */
public interface DataReadyListener {
    void onRMSDataAvailable(int rms);
}
