/*
 * Logs the dialog flow's current field ID, runs the base handler's executeAction, and then returns
 * false without giving any response of its own.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.util.Log;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class QuietUnhandledDomainHandler extends com.ixnotec.sample.handlers.SampleHandler {

    private static final String TAG = QuietUnhandledDomainHandler.class.getSimpleName();

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener ActionHandlerListener) {

        Log.d(TAG, "QuietUnhandledDomainHandler.executeAction(), fieldID was "
                        + CoreManager.dialogFlow().getFieldID());

        super.executeAction(action, ActionHandlerListener);
        // The base handler's result is discarded, so this method returns false on every call.
        return false;
    }
}
