/*
 * SVoicePDSException subtype; its implicit public constructor lets any code create it, unlike its
 * parent.
 */
package com.sec.svoice.api;

public class SVoicePDSResetException extends SVoicePDSException {

}
