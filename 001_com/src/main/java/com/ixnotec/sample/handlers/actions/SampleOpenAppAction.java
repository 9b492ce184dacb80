/*
 * Opens an app by starting the launch intent of the app info it was given and reports success or
 * failure to its listener. appInfo must be set before execute runs.
 */
package com.ixnotec.sample.handlers.actions;

import android.content.ActivityNotFoundException;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.internal.dialogmanager.actions.OpenAppAction;
import com.belviren.core.internal.util.OpenAppUtil;

public class SampleOpenAppAction extends OpenAppAction {
    private static final String TAG = SampleOpenAppAction.class.getSimpleName();
	/**
	 * Set through the appInfo() override, which returns this so the call can be chained.
	 */
	private OpenAppUtil.AppInfo appInfo;
	
	@Override
	public SampleOpenAppAction appInfo(OpenAppUtil.AppInfo appInfo) {
		this.appInfo = appInfo;
		return this;
	}
	
	@Override
	protected void execute() {
        Log.d(TAG, "execute()");
		
		// With no app info, execute returns without calling the listener at all.
		if ( appInfo != null ) {
			try {
                IntegratedFlowManager.startInternalActivity(getContext(), appInfo.getLaunchIntent());
                getListener().actionSuccess();
			} catch (ActivityNotFoundException e) {
				getListener().actionFail("Activity could not be found.");
			}
		}
	}
}
