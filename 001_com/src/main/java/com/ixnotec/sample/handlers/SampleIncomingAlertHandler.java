package com.ixnotec.sample.handlers;

import android.content.Intent;

import com.ixnotec.sample.handlers.clientdm.SampleWithWidgetHandler;
import com.ixnotec.sample.safereader.SampleAlertReadoutController;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.dialogmanager.Controller;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.util.AlertReadoutUtil;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.sdk.recognition.VLAction;

import java.util.LinkedList;
import java.util.Queue;

/**
 * This is the handler for incoming alerts.
 * This handler is responsible for creating the controller that opens the UI and reads out the message.
 */
public class SampleIncomingAlertHandler extends SampleWithWidgetHandler {

    private boolean isSilentMode;
    private ILogger log = CoreManager.logger(SampleIncomingAlertHandler.class);

    /**
     * isSilent is passed to the readout controller on each executeAction. setSilentMode can change
     * it between calls.
     */
    public SampleIncomingAlertHandler(boolean isSilent) {
        super();
        isSilentMode = isSilent;
    }

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        log.debug("SafeReaderHandler.executeAction: " + action);
        super.executeAction(action, actionHandlerListener);

        // This starts from whatever controller is already active. It is replaced only when
        // incoming messages are read out.
        Controller controller = (Controller) actionHandlerListener.getState(DialogDataType.ACTIVE_CONTROLLER);

        LinkedList<SMSMMSAlert> messageAlerts = new LinkedList<SMSMMSAlert>();
        // init(Queue) must be called first. Until then alerts is null and this loop throws a
        // NullPointerException. An empty queue gives an empty sender map.
        for (SafeReaderAlert alertItem : alerts) {
            // Only SMS/MMS alerts are kept. Alerts of any other type are dropped here.
            if (AlertReadoutUtil.isSMSMMSAlert(alertItem)) {
                messageAlerts.add((SMSMMSAlert)alertItem);
            }
        }

        // When readout is off, nothing further happens: no controller is configured, stored or
        // executed.
        if (ClientSuppliedValues.shouldIncomingMessagesReadout()) {
            controller = getController(SampleAlertReadoutController.class);

            ((SampleAlertReadoutController)controller).setSilentMode(isSilentMode());
            ((SampleAlertReadoutController)controller).setSenderQueue(AlertReadoutUtil
                .createSMSMMSSenderQueueMap(messageAlerts));
            
			((SampleAlertReadoutController) controller).setShowMessageBody(ClientSuppliedValues.isReadMessageBodyEnabled());
            
            // The controller is fully configured (silent mode, senders, body display) before it
            // becomes active and runs.
            actionHandlerListener.storeState(DialogDataType.ACTIVE_CONTROLLER, controller);

            controller.executeAction(action, actionHandlerListener);
        }
        // Always returns false.
        return false;
    }

    Queue<? extends SafeReaderAlert> alerts;

    /**
     * this is for read out several alerts at once // TODO refactor to support two types of controller.
     * 
     * @param alertQueue
     */
    public void init(Queue<? extends SafeReaderAlert> alertQueue) {
        alerts = alertQueue;
    }

    SafeReaderAlert alert;

    /**
     * this is for read out a single alert. // TODO refactor to support two types of controller.
     * 
     * @param a
     */
    public void init(SafeReaderAlert a) {
        alert = a;
        LinkedList<SafeReaderAlert> single = new LinkedList<SafeReaderAlert>();
        single.add(a);
        alerts = single;
    }

    /**
     * @return the isSilentMode
     */
    public boolean isSilentMode() {
        return isSilentMode;
    }

    /**
     * @param isSilentMode the isSilentMode to set
     */
    public void setSilentMode(boolean isSilentMode) {
        this.isSilentMode = isSilentMode;
    }

    @Override
    public void handleIntent(Intent intent, Object intentObject) throws IllegalArgumentException {
    }
}
