package com.samsung.vsf;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;

/**
 * Callbacks of a {@link SpeechRecognizer} session. Every callback does nothing unless overridden,
 * so a listener overrides only the events it wants.
 */
public abstract class RecognitionListener {

    public void onReady(int sessionId) {
    }

    public void onBeginning(int sessionId) {
    }

    public void onEnd(int sessionId) {
    }

    public void onPartialResults(SVResult partialResults) {
    }

    public void onResults(SVResult results) {
    }

    public void onError(int error, Bundle extra) {
    }
}
