/*
 * Stand-in for the SMIL DOM interface SMILMediaElement (Android's MMS SMIL DOM): a media element
 * (text, img, audio, video, ref) and its source.
 */
package org.w3c.dom.smil;

public interface SMILMediaElement extends SMILElement {
    String getSrc();
}
