/*
 * Reports a request from a domain the app does not support by showing and speaking the same
 * car_not_supported message, then returning false.
 */
package com.ixnotec.drivelink.handlers;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.recognition.VLAction;

public class DLUnsupportedDomainHandler extends VVSActionHandler {

    private static final String TAG = DLUnsupportedDomainHandler.class
            .getSimpleName();

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        showErrorTTS();
        return false;
    }

    /**
     * Being static, this can be called without an action; the display update is issued before the
     * speech request.
     */
    public static void showErrorTTS() {
        String error = ApplicationAdapter.getInstance().getApplicationContext()
                .getString(R.string.car_not_supported);
        Log.d(TAG, "String :" + error);

        DLAppUiUpdater.getInstance().displayError(error);
        CoreManager.dialogFlow().tts(error);
    }
}
