package com.belviren.sdk.recognition;

import com.belviren.sdk.internal.recognizer.results.TaggedResults;

import java.util.List;

/**
 * The outcome of a recognition turn: the utterance and dialog ids, the dialog state to send with
 * the next turn, the recognized text and its alternatives, and the actions for the client.
 */
public interface VLRecognitionResult {
    String getGUttId();

    String getDialogGUID();

    int getDialogTurn();

    byte[] getDialogState();

    String getResultString();

    NBestData getNBestData();

    List<VLAction> getActions();

    TaggedResults.ParseGroup getParseGroup();

    String getFieldId();

    /** True when the embedded dialog manager produced the result rather than the server. */
    boolean isFromEDM();

    String getRawResponseString();
}
