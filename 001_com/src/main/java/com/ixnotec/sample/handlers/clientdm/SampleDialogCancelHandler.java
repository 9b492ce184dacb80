/*
 * Runs the base handler's executeAction, then signals userCancel on the supplied listener and
 * returns false.
 */
package com.ixnotec.sample.handlers.clientdm;

import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleDialogCancelHandler extends com.ixnotec.sample.handlers.SampleHandler {
    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener ActionHandlerListener) {
        super.executeAction(action, ActionHandlerListener);
        ActionHandlerListener.userCancel();
        return false;
    }


}
