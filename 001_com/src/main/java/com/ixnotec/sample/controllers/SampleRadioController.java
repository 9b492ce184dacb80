/*
 * Handles radio-domain actions by passing them to the base controller and logging the action name.
 * executeAction always returns false, and the Command value does not change the outcome.
 */
package com.ixnotec.sample.controllers;

import android.util.Log;

import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleRadioController extends SampleBaseDMController {

    private static final String TAG = SampleRadioController.class.getSimpleName();

    private static final String COMMAND_NEXT = "next";
    private static final String COMMAND_PREV = "prev";

    @Override
    public boolean executeAction(final VLAction actionParam,
                              final VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(actionParam, actionHandlerListener);

        Log.d(TAG, "SampleRadioController handling action=" + actionParam.getName());
        VLActionUtil.getParamString(actionParam, "Command", false);

        return false;
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        // Uses the base voice activity class itself as this controller's activity.
        return BaseVoiceActivity.class;
    }

    @Override
    protected boolean runFinalAction() {
        return false;
    }
}
