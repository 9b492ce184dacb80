package com.belviren.sdk.internal.recognizer;

import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;

/**
 * Receives the progress and the outcome of a recognition.
 */
public interface RecognizerListener {

    enum RecognizerError {
        FAIL_CONNECT,
        NO_RESULTS,
        NO_SPEECH,
        READER_ERROR,
        TIMEOUT,
        TOO_SHORT
    }

    enum RecognizerState {
        CONNECTING,
        LISTENING,
        RMS_CHANGED,
        THINKING
    }

    /** data carries the state's value, e.g. the RMS level for RMS_CHANGED. */
    void onRecognizerStateChanged(RecognizerState recognizerState, Object data);

    void onRecognizerError(RecognizerError recognizerError, String errorString);

    void onRecognitionResponse(SRRecognitionResponse response);
}
