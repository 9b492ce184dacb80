/*
 * SVoiceException subtype, created only in-package or by subclasses, passing null to its parent.
 */
package com.sec.svoice.api;

public class SVoiceSessionException extends SVoiceException {

    protected SVoiceSessionException() {
        super(null);
    }

}
