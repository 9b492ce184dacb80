package com.belviren.sdk.recognition;

/**
 * Conditions of a recognition that the user should be told about while it still goes on.
 */
public enum VLRecognitionWarnings {
    WARNING_TOO_SOFT,
    WARNING_TOO_LOUD,
    WARNING_TOO_SHORT
}
