/*
 * Routes a recognizer action to the chatbot controller. After the base handler records the action
 * in the action log, the controller is stored as the active controller in the dialog state and
 * then runs the same action.
 */
package com.ixnotec.sample.handlers;

import com.ixnotec.sample.controllers.SampleChatbotController;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.dialogmanager.Controller;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleChatbotWidgetHandler extends SampleHandler {

    private static final ILogger log = CoreManager.logger(SampleChatbotWidgetHandler.class);

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);

        Controller controller = getController(SampleChatbotController.class);
        actionHandlerListener.storeState(DialogDataType.ACTIVE_CONTROLLER, controller);

        controller.executeAction(action, actionHandlerListener);

        // Returns false whatever the controller's own executeAction returned.
        return false;
    }
}
