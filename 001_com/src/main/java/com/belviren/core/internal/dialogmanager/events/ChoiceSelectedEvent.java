package com.belviren.core.internal.dialogmanager.events;

/**
 * The user picked one item of a choice list.
 */
public class ChoiceSelectedEvent extends DialogEvent {
    private final String choiceId;

    public ChoiceSelectedEvent(String choiceId) {
        super("choice-selected");
        this.choiceId = choiceId;
    }

    public String getChoiceId() {
        return choiceId;
    }

    @Override
    public String toString() {
        return getName() + ": " + choiceId;
    }
}
