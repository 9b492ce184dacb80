package com.belviren.sdk.recognition;

/**
 * Where speech is recognized: on the server, on the device, or both with the better result taken.
 */
public enum RecognitionMode {
    CLOUD,
    EMBEDDED,
    HYBRID
}
