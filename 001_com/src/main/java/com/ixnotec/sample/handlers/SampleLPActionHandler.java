/*
 * Handles LP actions by running the base LPActionHandler first. For a screen-off request it then
 * passes the same action to SampleScreenController, whose result replaces the base result.
 */
package com.ixnotec.sample.handlers;

import com.ixnotec.sample.controllers.SampleScreenController;
import com.belviren.core.internal.dialogmanager.Controller;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven.LPActionHandler;
import com.belviren.core.internal.logging.Logger;
import com.belviren.sdk.recognition.VLAction;

public class SampleLPActionHandler extends LPActionHandler {

    private Logger log = Logger.getLogger(SampleLPActionHandler.class);

    /**
     * Creates a new instance
     */
    public SampleLPActionHandler() {
    }

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        log.debug("SampleLPActionHandler.executeAction: " + action);
        // Base handling always runs, even when a controller takes over afterwards.
        boolean result = super.executeAction(action, actionHandlerListener);
        Controller controller = getController(action);
        if (controller != null) {
            result = controller.executeAction(action, actionHandlerListener);
        }

        return result;
    }
    
    /**
     * Reads the Action parameter and compares it without regard to case, so "SCREEN:OFF" also
     * selects the screen controller. A missing value or any other value gives null, which leaves
     * executeAction with the base result.
     */
    public Controller getController(VLAction actionParam) {
        String lpAction = VLActionUtil.getParamString(actionParam, "Action", false);

        if (lpAction != null && "screen:off".equalsIgnoreCase(lpAction)) {
            return getController(SampleScreenController.class);
        }

        return null;
    }

}
