/*
 * Runs the common SampleHandler step, then passes the action to SampleScreenController and returns
 * its result unchanged.
 */
package com.ixnotec.sample.handlers;

import com.ixnotec.sample.controllers.SampleScreenController;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleScreenHandler extends SampleHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);
        return getController(SampleScreenController.class).executeAction(action, actionHandlerListener);
    }
}
