/*
 * SVoiceException subtype with a protected null-passing constructor; SVoicePDSNoDatabaseException
 * and SVoicePDSResetException extend it.
 */
package com.sec.svoice.api;

public class SVoicePDSException extends SVoiceException {

    protected SVoicePDSException() {
        super(null);
    }

}
