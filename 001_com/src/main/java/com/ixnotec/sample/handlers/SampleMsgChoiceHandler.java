package com.ixnotec.sample.handlers;

import android.content.Intent;

import com.ixnotec.sample.handlers.clientdm.SampleWithWidgetHandler;
import com.ixnotec.sample.safereader.SampleAlertReadoutController;
import com.ixnotec.sample.safereader.SampleMsgChoiceController;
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
* This is the handler for incoming message alerts that lets the user choose a message
* This handler is responsible for creating the controller that opens the UI and reads out the message
*/
public class SampleMsgChoiceHandler extends SampleWithWidgetHandler {

	private boolean isSilentMode;
	
	private ILogger log = CoreManager.logger(SampleMsgChoiceHandler.class);

	/**
	 * isSilent is passed to the choice controller on each executeAction. setSilentMode can change
	 * it later.
	 */
	public SampleMsgChoiceHandler(boolean isSilent) {
		isSilentMode = isSilent;
	}

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener)
	{
		log.debug("SafeReaderHandler.executeAction: " + action);
		super.executeAction( action, actionHandlerListener );

		// This starts from the currently active controller. It is replaced only when incoming
		// messages are read out.
		Controller controller =  (Controller)actionHandlerListener.getState(DialogDataType.ACTIVE_CONTROLLER);

		LinkedList<SMSMMSAlert> messageAlerts = new LinkedList<SMSMMSAlert>();
		// One of the init methods must be called first. With alerts still null this loop throws a
		// NullPointerException.
		for(SafeReaderAlert alertItem : alerts) {
			// Only SMS/MMS alerts reach the controller's sender queue.
			if(AlertReadoutUtil.isSMSMMSAlert(alertItem)) {
				messageAlerts.add((SMSMMSAlert)alertItem);
			}
		}

		if(ClientSuppliedValues.shouldIncomingMessagesReadout()) {
			// The controller is cast to SampleAlertReadoutController below, so
			// SampleMsgChoiceController must be of that type or a ClassCastException follows.
			controller =  getController(SampleMsgChoiceController.class);
			
			((SampleAlertReadoutController)controller).setSilentMode(isSilentMode());

			((SampleAlertReadoutController)controller).setSenderQueue(AlertReadoutUtil.createSMSMMSSenderQueueMap(messageAlerts));

			((SampleAlertReadoutController)controller).setShowMessageBody(ClientSuppliedValues.isReadMessageBodyEnabled());
			
			// Configuration is finished before the controller is stored as active and executed.
			actionHandlerListener.storeState(DialogDataType.ACTIVE_CONTROLLER, controller);

			controller.executeAction( action, actionHandlerListener );
		}
		// Unlike SampleIncomingAlertHandler, listening starts even when readout is off. When
		// readout is on, it starts after the controller has run.
		startListening();

		// Always returns false.
		return false;
	}

	Queue<? extends SafeReaderAlert> alerts;
	/**
	 *  this is for read out several alerts at once
	 *  // TODO refactor to support two types of controller.
	 * @param alertQueue
	 */
	public void  init(Queue<? extends SafeReaderAlert> alertQueue) {
		alerts = alertQueue;
	}

	SafeReaderAlert alert;
	/**
	 *  this is for read out a single alert.
	 *  // TODO refactor to support two types of controller.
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
	 * @param isSilentMode
	 *            the isSilentMode to set
	 */
	public void setSilentMode(boolean isSilentMode) {
		this.isSilentMode = isSilentMode;
	}

	@Override
	public void handleIntent(Intent intent, Object intentObject) throws IllegalArgumentException {
	}

}
