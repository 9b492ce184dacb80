package com.belviren.sdk.internal.recognizer.results;

import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A recognition response, from the service or made from an embedded result: the utterance id,
 * the recognized texts, the actions to run, the messages to show and the dialog state to send
 * with the next turn.
 */
public class SRRecognitionResponse {
    private String gUttId;
    private final List<String> results = new ArrayList<String>();
    private final List<VLAction> actions = new ArrayList<VLAction>();
    private final List<String> messages = new ArrayList<String>();
    private byte[] dialogState;

    public String getGUttId() {
        return gUttId;
    }

    public void setGUttId(String gUttId) {
        this.gUttId = gUttId;
    }

    public void addResult(String result) {
        results.add(result);
    }

    public List<String> getResults() {
        return results;
    }

    public boolean hasResults() {
        return !results.isEmpty();
    }

    public void addAction(VLAction action) {
        actions.add(action);
    }

    public List<VLAction> getActions() {
        return actions;
    }

    public boolean hasActions() {
        return !actions.isEmpty();
    }

    public void addMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public boolean hasMessages() {
        return !messages.isEmpty();
    }

    public byte[] getDialogState() {
        return dialogState;
    }

    public void setDialogState(byte[] dialogState) {
        this.dialogState = dialogState;
    }

    public boolean hasDialogState() {
        return dialogState != null && dialogState.length > 0;
    }
}
