/*
 * Handles navigation voice commands by the Command parameter. Each of the four branches shows a
 * toast, and cancel and the value held in COMMAND_PREV both go to doNavPause. The comparisons are
 * case-sensitive.
 */
package com.ixnotec.sample.controllers;

import android.util.Log;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleNavigationController extends SampleBaseDMController {

    private static final String TAG = SampleRadioController.class.getSimpleName();

    private static final String COMMAND_CANCEL = "cancel";
    private static final String COMMAND_PREV = "pause";
    private static final String COMMAND_RESET = "reset";
    private static final String COMMAND_TIME_TO_HOME = "timetohome";
    private static final String COMMAND_TIME_TO_OFFICE = "timetooffice";

    @Override
    public boolean executeAction(final VLAction actionParam,
                                 final VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(actionParam, actionHandlerListener);

        Log.d(TAG, "SampleNavigationController handling action=" + actionParam.getName());

        final String command = VLActionUtil.getParamString(actionParam, "Command", false);

        // Calling equals on the constants keeps a null command from throwing; it reaches the last
        // branch, and the toast shows "null".
        if (COMMAND_CANCEL.equals(command) || COMMAND_PREV.equals(command)) {
            doNavPause();
        } else if (COMMAND_RESET.equals(command)) {
            Toast.makeText(getContext(), "reset unexpected for nav domain", Toast.LENGTH_LONG).show();
        } else if (COMMAND_TIME_TO_HOME.equals(command) || COMMAND_TIME_TO_OFFICE.equals(command)) {
            // Both travel-time commands share one toast that names the command received.
            Toast.makeText(getContext(), "Samsung TBD travel time " + command + " command", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), "nav controller does not yet handle " + command, Toast.LENGTH_LONG).show();
        }

        // Returns false whichever branch ran.
        return false;
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        return BaseVoiceActivity.class;
    }

    @Override
    protected boolean runFinalAction() {
        return false;
    }

    private void doNavPause() {
        Toast.makeText(getContext(), "pause not integrated to nav app yet", Toast.LENGTH_LONG).show();
    }
}
