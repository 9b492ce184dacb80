/*
 * Stand-in for the SMIL DOM interface SMILDocument (Android's MMS SMIL DOM): a SMIL document and
 * its body.
 */
package org.w3c.dom.smil;

import org.w3c.dom.Document;

public interface SMILDocument extends Document {
    SMILElement getBody();
}
