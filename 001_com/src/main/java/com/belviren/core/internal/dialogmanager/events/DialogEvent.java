package com.belviren.core.internal.dialogmanager.events;

/**
 * Something that happened on the client in a dialog turn, reported back to the dialog.
 */
public abstract class DialogEvent {
    private final String name;

    protected DialogEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
