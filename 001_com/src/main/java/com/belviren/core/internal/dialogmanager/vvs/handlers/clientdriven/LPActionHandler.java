package com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven;

import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.logging.Logger;
import com.belviren.sdk.recognition.VLAction;

/**
 * A command of the client's own screens ("LPAction", its Action naming it, such as
 * "safereader:read"). The core knows none of them: a client's subclass carries out the ones it
 * has, and the rest are only logged here.
 */
public class LPActionHandler extends VVSActionHandler {
    private static final Logger log = Logger.getLogger(LPActionHandler.class);

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        log.debug("unhandled LPAction: " + VLActionUtil.getParamString(action, "Action", false));
        return false;
    }
}
