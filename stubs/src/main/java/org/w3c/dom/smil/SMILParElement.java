/*
 * Stand-in for the SMIL DOM interface SMILParElement (Android's MMS SMIL DOM): a par element, one
 * slide of media shown together.
 */
package org.w3c.dom.smil;

public interface SMILParElement extends SMILElement {
}
