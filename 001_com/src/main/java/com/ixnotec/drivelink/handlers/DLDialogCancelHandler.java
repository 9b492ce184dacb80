/*
 * Logs each dialog-cancel action at debug level and then defers entirely to DialogCancelHandler,
 * returning its result, so cancel behaviour is unchanged apart from the log line.
 */
package com.ixnotec.drivelink.handlers;

import android.util.Log;

import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.handlers.DialogCancelHandler;
import com.belviren.sdk.recognition.VLAction;

public class DLDialogCancelHandler extends DialogCancelHandler {
    private static final String TAG = DLDialogCancelHandler.class.getSimpleName();
    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        Log.d(TAG, "DialogCancelHandler");
        return super.executeAction(action, actionHandlerListener);
    }
}
