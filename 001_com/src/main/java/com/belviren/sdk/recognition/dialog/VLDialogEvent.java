package com.belviren.sdk.recognition.dialog;

/**
 * An event the client sends to the dialog manager (e.g. a message was read, a call was placed),
 * as the XML element the dialog manager reads.
 */
public interface VLDialogEvent {
    String getXML();
}
