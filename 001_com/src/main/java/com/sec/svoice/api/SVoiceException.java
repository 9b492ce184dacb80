package com.sec.svoice.api;

/**
 * Failure reported by the recognition server client; the subclasses name the kind.
 */
public class SVoiceException extends Exception {

    protected SVoiceException(String message) {
        super(message);
    }

    /**
     * Text of a POSIX error number, as the native client library gives it.
     */
    protected static String strerror(int errorNumber) {
        return "errno " + errorNumber;
    }
}
