package com.belviren.sdk.internal.recognizer.reader;

import com.belviren.sdk.internal.recognizer.ErrorCode;

/**
 * Hears what the audio reader does: started, each piece of audio (as bytes for the network and as
 * samples for the embedded recognizer), its loudness, stopped or failed.
 */
public interface DataReaderListener {
    void onStarted();

    /** audioDurationInMillis is -1 when unknown. */
    void onStopped(int audioDurationInMillis, boolean isSpeechDetected);

    void onDataAvailable(byte[] audioBytes, short[] audioShorts);

    void onError(ErrorCode code, String errorMessage);

    void onRMSDataAvailable(int rms);
}
