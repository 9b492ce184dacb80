/*
 * Answers a failed recognition by cancelling the current dialog turn, speaking one of three
 * escalating failure prompts, showing a failure message, and listening again after the first two
 * failures in a row. The failure count is a static field shared by all instances, so showFiledTTS
 * can be called directly by other code, and resetRepeated restarts the cycle from the first
 * prompt.
 */
package com.ixnotec.drivelink.handlers;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;

public class DLRecognitionFailedHandler extends VVSActionHandler {

    private static final String TAG = DLRecognitionFailedHandler.class
            .getSimpleName();

    // number of consecutive recognition failures.
    private static int mRepeated = 0;

    private static ArrayList<String> failedString = null;

    @Override
    public boolean executeAction(VLAction action,
            VVSActionHandlerListener listener) {
        Log.d(TAG, "executeAction action:" + action);
        showFiledTTS(listener);
        return false;
    }

    /**
     * Trace from mRepeated 0: the first call speaks the first prompt, listens and sets the count
     * to 1; the second speaks the second prompt, listens, count 2; the third speaks the third
     * prompt, does not listen, and the count goes to 3 and wraps to 0, so a fourth call starts
     * over.
     */
    public static void showFiledTTS(VVSActionHandlerListener listener) {
        String failiedTTS = getFailedTTS();
        String failedText = DLApplication.getInstance().getString(R.string.car_recognition_failure_display);
        
        Log.d(TAG, "showFiledTTS String :" + failiedTTS);

        // cancel the current turn while flagging a flow change.
        IntegratedFlowManager.setInDmFlowChanging(true);
        CoreManager.dialogFlow().cancelTurn();
        IntegratedFlowManager.setInDmFlowChanging(false);

        // The prompt was chosen from the count before it is incremented below.
        CoreManager.dialogFlow().tts(failiedTTS);
     DLAppUiUpdater.getInstance().displayError(failedText);

     if (mRepeated < 2) {
            Log.d(TAG, "Start  listening ");
            startListening(listener);
        }

        mRepeated++;

        if (mRepeated > 2) {

            mRepeated = 0;

        }
    }

    public static void resetRepeated() {
        Log.d(TAG,
                "resetRepeated - flowID :" + IntegratedFlowManager.getCurrentFlow());
        mRepeated = 0;
    }

    /**
     * Picks the prompt by the current count; any value other than 0, 1 or 2 is logged and null is
     * returned, though the wrap in showFiledTTS keeps the count within that range between calls.
     */
    private static String getFailedTTS() {
        String tts = null;

        Log.d(TAG, "getFailedTTS repeat :" + mRepeated);
        
        if(mRepeated == 0) {
            tts =  DLApplication.getInstance().getString(R.string.car_recognition_failure);
        }else if(mRepeated == 1) {
            tts =  DLApplication.getInstance().getString(R.string.car_recognition_failure_2);
        }else if(mRepeated == 2) {
            tts =  DLApplication.getInstance().getString(R.string.car_recognition_failure_3);
        }else {
            Log.d(TAG, "getFailedTTS(invalid repeat count) repeat :" + mRepeated);
        }

        return tts;
    }

    private static void startListening(VVSActionHandlerListener listener) {

    	Log.d(TAG, "startListening ");

        // The flow listens once the prompt has played (starting the user flow would cancel it).
        listener.startReco();
    }
}
