package com.samsung.vsf.core.framework;

import android.content.Context;
import android.os.Bundle;

/**
 * RecognitionEngine is the point where RecognitionManager hands audio over for recognition.
 * 
 * init() returns true on successful initialization and false when initialization failed.
 * 
 * processShortArray() takes PCM buffers as short arrays; results are reported back
 * through RecognitionEngineListener.
 * 
 * destroy() releases the resources held by the engine.
 */
public interface RecognitionEngine {

    /**
     * Callbacks from an engine. In ListeningEngine, onBufferLevel receives 16-bit samples as
     * native-order bytes.
     */
    public interface RecognitionEngineListener {

        public void onError(int err_code);

        public void onProcessResult(Bundle result);

        public void onBufferLevel(byte[] buffer);
    }

    boolean init(Context context, RecognitionEngineListener listener, Bundle config);

    void destroy();

    void start(AudioSink sink);

    void stop();

    AudioParameters getAudioParameters();

    boolean isEngineActive();

    /**
     * Called before each buffer, and implementations may act only on a change of value.
     */
    void setEncodingStart(boolean isEncodingStart);

    void onError(int errorCode);

    String processShortArray(short[] buffer, int offset, int length, boolean isWakeupDetected, int isSpeechPresent);
}
