package com.ixnotec.embeddeddialogmanager;

import com.belviren.voicepad.model.VLActionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * What the embedded dialog manager returns for a turn: the actions for the client, the field id
 * that the next turn listens on, and the dialog state to send back with it.
 */
public class EDMResults {
    private final List<VLActionResult> actionResults;
    private final String fieldId;
    private final byte[] state;

    public EDMResults(List<VLActionResult> actionResults, String fieldId, byte[] state) {
        this.actionResults = actionResults == null ? new ArrayList<VLActionResult>() : actionResults;
        this.fieldId = fieldId;
        this.state = state;
    }

    public List<VLActionResult> getActionResults() {
        return actionResults;
    }

    public String getFieldId() {
        return fieldId;
    }

    public byte[] getState() {
        return state;
    }
}
