/*
 * Abstract page handler that runs the base executeAction, then fetches the controller for the
 * class given by getControllerClass. It delegates the action to that controller and returns the
 * controller's result. Intents are ignored.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.content.Intent;

import com.ixnotec.sample.controllers.SampleBaseDMController;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public abstract class SamplePageHandler extends SampleHandler {
    @Override
    public void handleIntent(Intent intent, Object o) throws IllegalArgumentException {

    }

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener ActionHandlerListener) {
        super.executeAction(action, ActionHandlerListener);

        SampleBaseDMController controller = (SampleBaseDMController)getController(getControllerClass());
        return controller.executeAction(action, ActionHandlerListener);
    }

    /**
     * Subclasses name the controller class; getController resolves it on each executeAction call.
     */
    protected abstract Class< ? extends SampleBaseDMController> getControllerClass();
}
