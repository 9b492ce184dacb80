package com.belviren.sdk.recognition.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A turn that sends events instead of speech: the dialog field id, language and state of the
 * dialog, and the events in the order they happened.
 */
public class VLDialogContext {
    private final String fieldID;
    private final String language;
    private final byte[] dialogState;
    private final List<VLDialogEvent> events = new ArrayList<VLDialogEvent>();

    public VLDialogContext(String fieldID, String language, byte[] dialogState) {
        this.fieldID = fieldID;
        this.language = language;
        this.dialogState = dialogState;
    }

    public void addEvent(VLDialogEvent event) {
        events.add(event);
    }

    public List<VLDialogEvent> getEvents() {
        return events;
    }

    public String getFieldID() {
        return fieldID;
    }

    public String getLanguage() {
        return language;
    }

    public byte[] getDialogState() {
        return dialogState;
    }
}
