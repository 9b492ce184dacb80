package com.samsung.android.sdk.smp.exception;

/**
 * Checked errors inside the SMP SDK, one type per cause.
 */
public class InternalException extends Exception {

    public InternalException() {
        super();
    }

    public InternalException(String message) {
        super(message);
    }

    public static class InvalidDataException extends InternalException {
        public InvalidDataException() {
            super();
        }
    }

    public static class InvalidArgumentException extends InternalException {
        public InvalidArgumentException() {
            super();
        }

        public InvalidArgumentException(String message) {
            super(message);
        }
    }

    public static class NotSupportedTypeException extends InternalException {
        public NotSupportedTypeException() {
            super();
        }

        public NotSupportedTypeException(String message) {
            super(message);
        }
    }

    public static class ImageDecodingException extends InternalException {
        public ImageDecodingException(String message) {
            super(message);
        }
    }

    public static class AppIconNotfoundException extends InternalException {
        public AppIconNotfoundException() {
            super();
        }
    }

    public static class IllegalPushChannelException extends InternalException {
        public IllegalPushChannelException() {
            super();
        }
    }
}
