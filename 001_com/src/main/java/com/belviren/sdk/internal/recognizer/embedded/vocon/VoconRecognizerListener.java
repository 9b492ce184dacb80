package com.belviren.sdk.internal.recognizer.embedded.vocon;

import com.belviren.sdk.internal.recognizer.RecognizerListener;
import com.belviren.sdk.internal.recognizer.arbiter.VoconRecognitionResult;

/**
 * Told of the progress of one Vocon recognition task.
 */
public interface VoconRecognizerListener {
    /** Whether the engine could start recognizing (grammar rules of the field id activated). */
    void onPreparedForRecognition(boolean prepared);

    void onRecognizerError(RecognizerListener.RecognizerError recError, String message);

    void onRecognitionResponse(VoconRecognitionResult response);
}
