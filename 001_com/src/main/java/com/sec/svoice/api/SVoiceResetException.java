/*
 * SVoiceException subtype; instances come only from package code or subclasses, with null passed
 * upward.
 */
package com.sec.svoice.api;

public class SVoiceResetException extends SVoiceException {

    protected SVoiceResetException() {
        super(null);
    }

}
