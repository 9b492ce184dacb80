package com.belviren.core.internal.dialogmanager.events;

/**
 * The action of the turn could not be carried out.
 */
public class ActionFailedEvent extends DialogEvent {
    private final String reason;

    public ActionFailedEvent(String reason) {
        super("action-failed");
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return getName() + ": " + reason;
    }
}
