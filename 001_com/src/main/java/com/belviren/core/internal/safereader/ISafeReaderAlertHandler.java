package com.belviren.core.internal.safereader;

import com.belviren.core.internal.dialogmanager.DialogFieldID;

import java.util.LinkedList;

/**
 * Takes incoming messages (alerts) to read out to the user.
 */
public interface ISafeReaderAlertHandler {
    /** Reads out the alerts in the dialog field the current state calls for. */
    void handleAlert(LinkedList<SafeReaderAlert> alerts);

    /** Reads out the alerts in the given dialog field. */
    void handleAlert(LinkedList<SafeReaderAlert> alerts, DialogFieldID fieldID);
}
