package com.ixnotec.sample.handlers;

import android.content.Intent;

import com.belviren.core.internal.dialogmanager.types.MessageType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * Shows the message being composed (recipient "To", number "Pn", text "Message") in the compose
 * message widget.
 */
public class SampleShowComposeMessageHandler extends SampleHandler implements WidgetActionListener {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);

        final MessageType messageType = new MessageType(VLActionUtil.getParamString(action, "Message", false),
                VLActionUtil.getParamString(action, "To", false), VLActionUtil.getParamString(action, "Pn", false));
        actionHandlerListener.showWidget(WidgetUtil.WidgetKey.ComposeMessage, null, messageType, this);

        // do not restart reco yet, widget must respond
        return false;
    }

    @Override
    public void handleIntent(Intent intent, Object extras) throws IllegalArgumentException {
    }
}
