package com.belviren.sdk.internal.recognizer.embedded;

import com.belviren.sdk.internal.recognizer.RecognizerListener;
import com.belviren.sdk.internal.recognizer.arbiter.VoconRecognitionResult;

/**
 * Receives the outcome of an embedded recognition.
 */
public interface IEmbeddedListener {
    void onRecognizerError(RecognizerListener.RecognizerError recognizerError, String errorString);

    void onRecognitionResponse(VoconRecognitionResult response);
}
