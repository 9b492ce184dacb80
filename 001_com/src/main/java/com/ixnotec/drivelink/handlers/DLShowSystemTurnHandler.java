/*
 * Replaces the base system-turn handling with logging only: the prompt and spoken-prompt
 * parameters are read and written to the log, the superclass executeAction is not called, and
 * false is returned.
 */
package com.ixnotec.drivelink.handlers;

import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.handlers.ShowSystemTurnHandler;
import com.belviren.sdk.recognition.VLAction;

public class DLShowSystemTurnHandler extends ShowSystemTurnHandler {

    private static final String TAG = DLShowSystemTurnHandler.class
            .getSimpleName();

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        // Either parameter is null when absent; it is only logged.
        String prompt = VLActionUtil.getParamString(action, "action.prompt", false);
        String spoken = VLActionUtil.getParamString(action, "action.prompt.spoken", false);

        Log.d(TAG, "prompt : " + prompt + ", spoken : " + spoken);

        return false;
    }
}
