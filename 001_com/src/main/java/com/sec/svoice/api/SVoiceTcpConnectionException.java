/*
 * SVoiceException subtype whose only constructor is protected and hands null to SVoiceException.
 */
package com.sec.svoice.api;

public class SVoiceTcpConnectionException extends SVoiceException {

    protected SVoiceTcpConnectionException() {
        super(null);
    }

}
