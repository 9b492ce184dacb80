/*
 * Handles screen actions. executeAction passes actions named exactly "LPAction" to handleLPAction,
 * which recognises only "screen:off" (any case) and answers it with a toast.
 */
package com.ixnotec.sample.controllers;

import android.widget.Toast;

import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleScreenController extends SampleBaseDMController {
    /**
     * A per-instance logger from the core facade, used for debug output of each action.
     */
    private ILogger log = CoreManager.logger(SampleScreenController.class);
    
    @Override
    public boolean executeAction(final VLAction actionParam, final VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(actionParam, actionHandlerListener);
        log.debug("executeAction: " + actionParam);

        if (actionParam != null) {
            // The boolean from handleLPAction is ignored; executeAction returns false either way.
            if (actionParam.getName().equals("LPAction")) {
                handleLPAction(actionParam);
            }
        }

        return false;
    }

    /**
     * Returns true only when the Action parameter is "screen:off" in any case; a missing or other
     * value returns false.
     */
    @Override
    public boolean handleLPAction(VLAction actionParam) {
        boolean handled = false;
        final String actionValue = VLActionUtil.getParamString(actionParam, "Action", false);
        if (actionValue != null) {
            if ("screen:off".equalsIgnoreCase(actionValue)) {
                screenOff();
                handled = true;
            }
        }
        return handled;
    }

    private void screenOff() {
        Toast.makeText(getContext(), "Screen off!" , Toast.LENGTH_LONG).show();
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        // No activity class is supplied for this controller.
        return null;
    }

    @Override
    protected boolean runFinalAction() {
        return false;
    }

}
