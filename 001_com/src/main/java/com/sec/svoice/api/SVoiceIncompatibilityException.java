/*
 * SVoiceException subtype; the sole protected constructor hands null to the SVoiceException
 * constructor.
 */
package com.sec.svoice.api;

public class SVoiceIncompatibilityException extends SVoiceException {

    protected SVoiceIncompatibilityException() {
        super(null);
    }

}
