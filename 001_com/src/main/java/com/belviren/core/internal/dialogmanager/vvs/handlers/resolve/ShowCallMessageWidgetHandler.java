package com.belviren.core.internal.dialogmanager.vvs.handlers.resolve;

import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.types.RecipientType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.sdk.recognition.VLAction;

import java.util.List;

/**
 * Calls back the sender of the message the dialog is on (the first of its message matches),
 * showing the call widget; the call is placed when the server says so (execute).
 */
public class ShowCallMessageWidgetHandler extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        Object matches = listener.getState(DialogDataType.MESSAGE_MATCHES);
        if (!(matches instanceof List) || ((List<?>) matches).isEmpty()
                || !(((List<?>) matches).get(0) instanceof SafeReaderAlert)) {
            return false;
        }
        SafeReaderAlert message = (SafeReaderAlert) ((List<?>) matches).get(0);
        RecipientType sender = new RecipientType(message.getSenderDisplayName(), message.getAddress());
        listener.showWidget(WidgetUtil.WidgetKey.ShowCallWidget, null, sender, null);
        if (VLActionUtil.getParamBool(action, "execute", false, false)) {
            DialUtil.dial(listener.getActivityContext(), sender.getAddress(), this, listener);
            return true;
        }
        return false;
    }
}
