/*
 * Handles dial-page actions. A redial request reads the latest call-log entry and, if that entry
 * has a usable number, starts the DM_DIAL integrated flow with it. If no usable entry is found, it
 * speaks a no-call-log prompt instead. Every other action goes to SamplePageHandler, which passes
 * it to SampleDialPageController through getControllerClass.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.content.Context;
import android.util.Log;

import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.controllers.SampleBaseDMController;
import com.ixnotec.sample.controllers.SampleDialPageController;
import com.ixnotec.sample.util.calllog.CallLogUtil;
import com.ixnotec.sample.util.calllog.LoggedCall;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

import java.util.Vector;

public class SampleDialPageHandler extends SamplePageHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
    	String actionString = VLActionUtil.getParamString(action, "Action", false);
        String recipient = VLActionUtil.getParamString(action, "To", false);

        // A recipient of "redial" forces the redial path even when Action says something else. For
        // example, Action="call" with To="redial" is handled as a redial.
        if ("redial".equals(recipient)) {
            actionString = recipient;
        }

        boolean result = false;
        if ("redial".equals(actionString)) {
            Context ctx = CoreManager.applicationAdapter().getApplicationContext();
            // Only one call is requested (count 1). The meaning of the false argument is defined
            // by CallLogUtil.
            Vector<LoggedCall> lastCall = CallLogUtil.getLastNCalls(ctx, 1, false);

            if (!lastCall.isEmpty()) {

                int index = 0;
                // Skips entries whose number is null, empty, "-1" or "-2". The loop stops at the
                // first usable entry, or leaves index equal to the size when no entry qualifies.
                while (index < lastCall.size()) {
                    String contactNum = lastCall.get(index).getContactNumber();
                    if (contactNum != null && contactNum.length() > 0 && !contactNum.equals("-1")
                            && !contactNum.equals("-2")) {
                        break;
                    }
                    index++;
                }

                // Returns false right after the prompt, without going through the result variable.
                if (index == lastCall.size()) { // no call with a usable number in the call log
                    String text = ctx.getString(R.string.car_call_redial_no_log);
                    CoreManager.dialogFlow().tts(text);
                    return false;
                }

                LoggedCall all = lastCall.get(index);
                Log.d("[CarMode] [SampleDialPageHandler]", "got last logged call name : " + all.getContactName());
                Log.d("[CarMode] [SampleDialPageHandler]", "got last logged call num : " + all.getContactNumber());
                
                FlowParams flowParam = new FlowParams();
                // The logged call is converted into the flow's call-log form before DM_DIAL starts
                // with these params.
                flowParam.mUserCallLog = DLContactVacUtils.getDlCallLog(all);

                IntegratedFlowManager.setIntegratedFlow("DM_DIAL", flowParam);

                // This is the only path that reports true.
                result = true;
            } else { // no logged call
                // An empty call log speaks the same prompt as an unusable entry, but reaches the
                // final return with result still false.
                Log.d("DLPhraseSpotter", "[stop] : SampleDialPageHandler - executeAction()");
 
				Context context = CoreManager.applicationAdapter().getApplicationContext();
				String ttsString = context.getString(R.string.car_call_redial_no_log);
				CoreManager.dialogFlow().tts(ttsString);

            }
        } else {
        	result = super.executeAction(action, actionHandlerListener);
        }

        return result;
    }

    @Override
    protected Class< ? extends SampleBaseDMController> getControllerClass() {
        // SamplePageHandler uses this class to fetch the controller that handles non-redial
        // actions.
        return SampleDialPageController.class;
    }
}
