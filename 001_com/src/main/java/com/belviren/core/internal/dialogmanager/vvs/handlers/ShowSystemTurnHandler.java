package com.belviren.core.internal.dialogmanager.vvs.handlers;

import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

/**
 * Shows the system's prompt of a turn (action.prompt) and speaks it, or its spoken form
 * (action.prompt.spoken) when the server gave one.
 */
public class ShowSystemTurnHandler extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        String prompt = VLActionUtil.getParamString(action, "action.prompt", false);
        String spoken = VLActionUtil.getParamString(action, "action.prompt.spoken", false);
        if (StringUtils.isNullOrWhiteSpace(spoken)) {
            spoken = prompt;
        }
        if (!StringUtils.isNullOrWhiteSpace(prompt)) {
            listener.showBelvirenTextAndTTS(prompt, spoken);
        } else if (!StringUtils.isNullOrWhiteSpace(spoken)) {
            listener.tts(spoken);
        }
        return false;
    }
}
