/*
 * Intercepts LPAction voice actions whose Action parameter names a read, call, reply or next
 * command and passes them to IntegratedFlowManager as DM_ flow commands instead of the base
 * handler.
 */
package com.ixnotec.drivelink.handlers;

import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven.LPActionHandler;
import com.belviren.sdk.recognition.VLAction;

public class DLLpActionHandler extends LPActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        // A null action or any other action name goes straight to LPActionHandler.
        if (action == null
                || !(action.getName()).equals("LPAction")) {
            return super.executeAction(action, actionHandlerListener);
        }

        final String value = VLActionUtil.getParamString(action, "Action", false);

        if (value != null) {
            // Matching ignores case, so "Message:Next" sets DM_NEXT; a match returns true, while a
            // missing or unlisted value falls through to the base handler.
            if ("safereader:read".equalsIgnoreCase(value) || "message:read".equalsIgnoreCase(value)) {
                IntegratedFlowManager.setFlowCommand("DM_READ");
                return true;
            } else if ("safereader:call".equalsIgnoreCase(value)) {
                IntegratedFlowManager.setFlowCommand("DM_CALL");
                return true;
            } else if ("safereader:reply".equalsIgnoreCase(value)) {
                IntegratedFlowManager.setFlowCommand("DM_REPLY");
                return true;
            } else if ("safereader:next".equalsIgnoreCase(value) || "message:next".equalsIgnoreCase(value)) {
                IntegratedFlowManager.setFlowCommand("DM_NEXT");
                return true;
            }
        }

        return super.executeAction(action, actionHandlerListener);
    }
}
