package com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven;

import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * The user cancelled the task ("cancel"): the dialog drops it as a user cancel.
 */
public class CancelActionHandler extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        listener.userCancel();
        return false;
    }
}
