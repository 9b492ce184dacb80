package com.ixnotec.sample.handlers;

import android.content.Intent;
import android.net.Uri;

import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * Starts navigation to the destination the server names ("To", else "Query") through a
 * navigation intent.
 */
public class SampleShowNavWidgetHandler extends SampleHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);

        String destination = VLActionUtil.getParamString(action, "To", false);
        if (destination == null) {
            destination = VLActionUtil.getParamString(action, "Query", false);
        }
        if (destination != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + destination.replaceAll(" ", "+")));
            // The flow's context is the application context, so the start needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntegratedFlowManager.startInternalActivity(actionHandlerListener.getActivityContext(), intent);
        }
        return false;
    }
}
