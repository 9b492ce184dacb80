/*
 * SVoiceException subtype whose protected constructor, usable only in-package or by subclasses,
 * passes null upward.
 */
package com.sec.svoice.api;

public class SVoiceDNSLookupException extends SVoiceException {
    protected SVoiceDNSLookupException() {
        super(null);
    }
}
