/*
 * SVoiceException subtype whose protected constructor passes null to the SVoiceException
 * constructor.
 */
package com.sec.svoice.api;

public class SVoiceRuntimeException extends SVoiceException {

    protected SVoiceRuntimeException() {
        super(null);
    }

}
