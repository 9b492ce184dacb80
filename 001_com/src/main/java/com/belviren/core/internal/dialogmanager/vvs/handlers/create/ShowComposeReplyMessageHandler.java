package com.belviren.core.internal.dialogmanager.vvs.handlers.create;

import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.types.MessageType;
import com.belviren.core.internal.dialogmanager.types.RecipientType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.sdk.recognition.VLAction;

import java.util.List;

/**
 * Shows a reply being written to the message the dialog is on (the first of its message matches):
 * the reply's text (Message) goes to that message's sender.
 */
public class ShowComposeReplyMessageHandler extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        Object matches = listener.getState(DialogDataType.MESSAGE_MATCHES);
        if (!(matches instanceof List) || ((List<?>) matches).isEmpty()
                || !(((List<?>) matches).get(0) instanceof SafeReaderAlert)) {
            return false;
        }
        SafeReaderAlert original = (SafeReaderAlert) ((List<?>) matches).get(0);
        MessageType reply = new MessageType(VLActionUtil.getParamString(action, "Message", false),
                original.getSenderDisplayName(), original.getAddress());
        reply.addRecipient(new RecipientType(original.getSenderDisplayName(), original.getAddress()));
        ShowComposeMessageHandler.showMessage(listener, reply);
        return false;
    }
}
