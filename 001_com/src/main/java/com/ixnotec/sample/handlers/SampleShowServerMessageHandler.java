package com.ixnotec.sample.handlers;

import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * Shows a message the server sends for the user (its "Message" parameter) as system text and
 * speaks it.
 */
public class SampleShowServerMessageHandler extends SampleHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);

        final String message = VLActionUtil.getParamString(action, "Message", false);
        if (message != null) {
            actionHandlerListener.showBelvirenTextAndTTS(message, message);
        }
        return false;
    }
}
