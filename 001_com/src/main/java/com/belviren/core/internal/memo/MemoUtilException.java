package com.belviren.core.internal.memo;

/**
 * A memo could not be read, changed or deleted.
 */
public class MemoUtilException extends Exception {
    private static final long serialVersionUID = 1L;

    public MemoUtilException(String message) {
        super(message);
    }
}
