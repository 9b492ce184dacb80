package com.sec.svoice.api;

public class SVoiceFatalException extends SVoiceException {

    /**
     * @param exception : Text description of the exception
     */
    public SVoiceFatalException(String exception) {
        super(exception);
    }

    /**
     * This function expects a C-style error number (i.e. a POSIX error number) and throws an exception out for it.
     * @param text The text description of a specific error.
     * @param errorNumber Optionally zero. If zero, nothing is extracted nor appended from {@link #strerror strerror}
     * @throws SVoiceFatalException always
     */
    public static void create(String text, int errorNumber) throws SVoiceFatalException {
        if (errorNumber == 0) {
            throw new SVoiceFatalException(text);
        } else {
            throw new SVoiceFatalException(String.format("%s: %s", text, strerror(errorNumber)));
        }
    }

}
