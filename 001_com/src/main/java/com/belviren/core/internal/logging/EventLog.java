package com.belviren.core.internal.logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What one recognition turn gave back, for the client's log: the utterance id, the field, the
 * recognized text and the names of the actions.
 */
public class EventLog {
    private final String gUttId;
    private final String fieldId;
    private final String userText;
    private final List<String> actionNames;

    public EventLog(String gUttId, String fieldId, String userText, List<String> actionNames) {
        this.gUttId = gUttId;
        this.fieldId = fieldId;
        this.userText = userText;
        this.actionNames = actionNames == null ? new ArrayList<String>() : new ArrayList<String>(actionNames);
    }

    public String getGUttId() {
        return gUttId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getUserText() {
        return userText;
    }

    public List<String> getActionNames() {
        return Collections.unmodifiableList(actionNames);
    }

    @Override
    public String toString() {
        return "EventLog[" + gUttId + ", " + fieldId + ", \"" + userText + "\", " + actionNames + "]";
    }
}
