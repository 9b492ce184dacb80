package com.belviren.core.internal.dialogmanager.vvs.handlers;

import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

/**
 * Shows what the server heard the user say (Text) as the user's side of the turn.
 */
public class ShowUserTurnHandler extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        String text = VLActionUtil.getParamString(action, "Text", false);
        if (!StringUtils.isNullOrWhiteSpace(text)) {
            listener.showUserText(text);
        }
        return false;
    }
}
