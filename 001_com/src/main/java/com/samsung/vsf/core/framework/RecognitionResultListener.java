/*
 * Callbacks a speech recognizer uses to report initialization, readiness, audio buffer and RMS
 * levels, end of speech, recognized phrases, final actions and error codes.
 */
package com.samsung.vsf.core.framework;

import android.os.Bundle;

import com.samsung.vsf.sharedlib.N66SVAction;

public interface RecognitionResultListener {

    void onBufferLevel(short[] buffer);

    void onEndOfSpeech();

    void onError(int errorCode);

    void onInitComplete();

    void onInitialTonePlayingCompleted();

    void onInitializingForSpeech();

    void onPhraseRecognized(String phrase, int id, boolean flag);

    void onRMSLevel(int level);

    void onReadyForSpeech(Bundle params);

    void onResults(N66SVAction action);
}
