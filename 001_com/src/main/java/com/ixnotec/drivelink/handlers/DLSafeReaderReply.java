/*
 * Handles a reply request by running the base handling, then setting the DM_REPLY flow command and
 * returning false whatever the base call returned.
 */
package com.ixnotec.drivelink.handlers;

import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class DLSafeReaderReply extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);
        IntegratedFlowManager.setFlowCommand("DM_REPLY");

        return false;
    }
}
