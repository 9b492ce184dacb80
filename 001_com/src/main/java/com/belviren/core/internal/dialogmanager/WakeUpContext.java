package com.belviren.core.internal.dialogmanager;

/**
 * What the wake-up engine heard before the first turn: the spotted phrase, and the dialog field the
 * first turn starts in (null for the flow's current field).
 */
public class WakeUpContext {
    private final String spottedPhrase;
    private final DialogFieldID fieldID;

    public WakeUpContext(String spottedPhrase, DialogFieldID fieldID) {
        this.spottedPhrase = spottedPhrase;
        this.fieldID = fieldID;
    }

    public String getSpottedPhrase() {
        return spottedPhrase;
    }

    public DialogFieldID getFieldID() {
        return fieldID;
    }
}
