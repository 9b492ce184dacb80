package com.ixnotec.sample.safereader;

import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.safereader.ISafeReaderAlertHandler;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.LinkedList;

/**
 * The alert handler the screens register with the safe reader. Incoming alerts go to the handler
 * that has the foreground focus (the dialog flow of the screen in front); alerts that arrive
 * while no screen has it are kept and handed over when one takes the focus.
 */
public class VACBackgroundHandler implements ISafeReaderAlertHandler {
    private static final String TAG = VACBackgroundHandler.class.getSimpleName();

    private static VACBackgroundHandler instance;

    private ISafeReaderAlertHandler foregroundHandler;
    private final LinkedList<SafeReaderAlert> pendingAlerts = new LinkedList<SafeReaderAlert>();
    private DialogFieldID pendingFieldID;

    private VACBackgroundHandler() {
    }

    public static synchronized VACBackgroundHandler getInstance() {
        if (instance == null) {
            instance = new VACBackgroundHandler();
        }
        return instance;
    }

    /** Gives the foreground focus to the handler, which gets the alerts kept so far. */
    public void getForegroundFocus(ISafeReaderAlertHandler handler) {
        LinkedList<SafeReaderAlert> alerts;
        DialogFieldID fieldID;
        synchronized (this) {
            foregroundHandler = handler;
            if (handler == null || pendingAlerts.isEmpty()) {
                return;
            }
            alerts = new LinkedList<SafeReaderAlert>(pendingAlerts);
            fieldID = pendingFieldID;
            pendingAlerts.clear();
            pendingFieldID = null;
        }
        Log.d(TAG, "getForegroundFocus: handing over " + alerts.size() + " alerts");
        deliver(handler, alerts, fieldID);
    }

    /** Takes the foreground focus back from the handler, if it has it. */
    public synchronized void releaseForegroundFocus(ISafeReaderAlertHandler handler) {
        if (foregroundHandler == handler) {
            foregroundHandler = null;
        }
    }

    @Override
    public void handleAlert(LinkedList<SafeReaderAlert> alerts) {
        handleAlert(alerts, null);
    }

    @Override
    public void handleAlert(LinkedList<SafeReaderAlert> alerts, DialogFieldID fieldID) {
        ISafeReaderAlertHandler handler;
        synchronized (this) {
            handler = foregroundHandler;
            if (handler == null) {
                Log.d(TAG, "handleAlert: no screen in front, keeping " + alerts.size() + " alerts");
                pendingAlerts.addAll(alerts);
                pendingFieldID = fieldID;
                return;
            }
        }
        deliver(handler, alerts, fieldID);
    }

    private static void deliver(ISafeReaderAlertHandler handler, LinkedList<SafeReaderAlert> alerts, DialogFieldID fieldID) {
        if (fieldID == null) {
            handler.handleAlert(alerts);
        } else {
            handler.handleAlert(alerts, fieldID);
        }
    }
}
