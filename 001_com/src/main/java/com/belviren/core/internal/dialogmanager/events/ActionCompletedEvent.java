package com.belviren.core.internal.dialogmanager.events;

/**
 * The action of the turn has been carried out.
 */
public class ActionCompletedEvent extends DialogEvent {

    public ActionCompletedEvent() {
        super("action-completed");
    }
}
