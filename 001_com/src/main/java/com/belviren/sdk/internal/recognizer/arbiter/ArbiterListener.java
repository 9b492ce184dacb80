package com.belviren.sdk.internal.recognizer.arbiter;

import com.belviren.sdk.internal.recognizer.RecognizerListener.RecognizerError;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;

/**
 * Told which side of a hybrid recognition the arbiter picked, or that both failed.
 */
public interface ArbiterListener {
    void onVoconResult(SRRecognitionResponse response);

    void onNetworkResult(SRRecognitionResponse response);

    void onNetworkError(RecognizerError recognizerError, String errorString);
}
