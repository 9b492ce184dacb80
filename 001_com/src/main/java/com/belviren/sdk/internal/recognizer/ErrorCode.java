package com.belviren.sdk.internal.recognizer;

/**
 * Why the audio reader failed.
 */
public enum ErrorCode {
    /** The microphone could not be opened. */
    MIC_UNAVAILABLE,
    /** Reading from the microphone failed while recording. */
    READ_FAILED
}
