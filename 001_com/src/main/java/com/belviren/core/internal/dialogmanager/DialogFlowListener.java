package com.belviren.core.internal.dialogmanager;

import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.core.internal.domain.DomainName;
import com.belviren.core.internal.logging.EventLog;
import com.belviren.sdk.recognition.NBestData;
import com.belviren.sdk.recognition.VLRecognitionErrors;
import com.belviren.sdk.recognition.VLRecognitionStates;
import com.belviren.sdk.recognition.VLRecognitionWarnings;

/**
 * The screen's side of the dialog flow: it shows the states of recognition and of the flow, what
 * the user said and what the system answers, and errors. Calls come on the main thread.
 */
public interface DialogFlowListener {

    /** What the flow does after a warning; null means it goes on. */
    enum ShowWarningResult {
        CONTINUE,
        CANCEL_TURN
    }

    void enteredDomain(DomainName domain);

    void showError(VLRecognitionErrors errorType, String message);

    ShowWarningResult showWarning(VLRecognitionWarnings warning, String message);

    void showRMSChange(int rmsValue);

    void showReceivedResults(EventLog log);

    /** The recognition result carried no action a handler took. */
    void onResultsNoAction();

    void showRecoStateChange(VLRecognitionStates newState);

    void showDialogFlowStateChange(DialogFlow.DialogFlowState newState);

    void showBelvirenText(String text);

    void showUserText(String text, NBestData nbest);

    void onRecoCancelled();

    /** @return true to keep recognition from starting */
    boolean onInterceptStartReco();

    void userCancel();

    /** The words the screen offers, sent with the recognition request. */
    GrammarContext getGrammarContext();

    void onRecoToneStopped(boolean startTone);

    /** @return how many milliseconds to wait before the tone */
    long onRecoToneStarting(boolean startTone);

    void onASRRecorderOpened();

    void onASRRecorderClosed();
}
