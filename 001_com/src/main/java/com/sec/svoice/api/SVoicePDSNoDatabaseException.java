/*
 * SVoicePDSException subtype whose implicit public constructor reaches the parent's protected,
 * null-passing constructor.
 */
package com.sec.svoice.api;

public class SVoicePDSNoDatabaseException extends SVoicePDSException {

}
