/*
 * Replaces the library ShowWCISWidget behaviour. Without calling the superclass, it starts
 * WhatCanISayActivity through IntegratedFlowManager from the application context and returns
 * false.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.help.WhatCanISayActivity;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven.ShowWCISWidget;
import com.belviren.sdk.recognition.VLAction;

/**
 * Sample implementation of the ShowWCISWidget handler
 */
public class SampleShowWCISWidgetHandler extends ShowWCISWidget {
	
	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener ActionHandlerListener) {
		Context ctx = CoreManager.applicationAdapter().getApplicationContext();
    	Intent appIntent = new Intent(ctx, WhatCanISayActivity.class);

		// NEW_TASK is required for a start from the application context. CLEAR_TOP reuses an
		// existing instance of the activity by removing the activities above it.
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		IntegratedFlowManager.startInternalActivity(ctx, appIntent);

        return false;
	}
}
