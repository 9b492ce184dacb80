package com.belviren.sdk.recognition;

/**
 * The stages of a recognition, as the user sees them.
 */
public enum VLRecognitionStates {
    CONNECTING,
    LISTENING,
    THINKING,
    GETTING_READY,
    IDLE
}
