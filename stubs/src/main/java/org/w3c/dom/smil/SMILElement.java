/*
 * Stand-in for the SMIL DOM interface SMILElement (Android's MMS SMIL DOM): an element of a SMIL
 * document.
 */
package org.w3c.dom.smil;

import org.w3c.dom.Element;

public interface SMILElement extends Element {
}
