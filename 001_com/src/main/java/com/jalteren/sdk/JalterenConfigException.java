package com.jalteren.sdk;

/**
 * Thrown when the SDK configuration cannot be loaded or is invalid.
 */
public class JalterenConfigException extends JalterenException {

    public JalterenConfigException(int errorCode) {
        super(errorCode);
    }

    JalterenConfigException(String message, int errorCode) {
        super(message, errorCode);
    }
}
