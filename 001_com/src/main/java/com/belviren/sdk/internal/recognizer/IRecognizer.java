package com.belviren.sdk.internal.recognizer;

/**
 * This interface is the top level abstraction of the recognizers that can be used in the SDK.
 * recognizers should have the option to record audio (from microphone or other recording device),
 * send audio to the server, or internal memory and execute recognition.
 */
public interface IRecognizer {

    /**
     * This method is called immediately after recording has started
     */
    void onRecordingStarted();

    /**
     * This method is called immediately after recording has been stopped but before the audio stream is complete.
     */
    void onRecordingEnpointed();

    /**
     * This method is called immediately after recording has been stopped and the audio stream has been completed.
     */
    void onRecordingFinished();

    /**
     * This method is called immediately after the recognition has been cancelled.
     */
    void onCancelled();

    /**
     * This method should be called immediately after the recording has been stopped and the associated data reader closed.
     */
    void completeAudioRecognition();

    /**
     * This method should be called before any recording has been started.
     *
     * @param recogContext        MUST not be null!
     * @param handlingRecorder    lets the recognizer know if an associated recorder is being handled. If you
     *                            are letting the SDK do the recording, this should be true, if sending events or
     *                            recording yourself, this should be false.
     * @param recognizerListener  listener for standard recognition callbacks. MUST not be null!
     * @return true if the recognizer is prepared, and false if it's not.
     */
    boolean prepareForRequest(SRContext recogContext, boolean handlingRecorder, RecognizerListener recognizerListener);

    /**
     * Perform cleanup on this recognizer.
     */
    void destroy();

}
