/*
 * SVoiceException subtype with one protected no-argument constructor that passes null to the
 * superclass.
 */
package com.sec.svoice.api;

public class SVoiceRPCTimeoutException extends SVoiceException {

    protected SVoiceRPCTimeoutException() {
        super(null);
    }

}
