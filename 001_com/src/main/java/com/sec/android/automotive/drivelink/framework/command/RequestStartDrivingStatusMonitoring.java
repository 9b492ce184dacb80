/*
 * Starts driving status monitoring through the driving manager and reports to the driving status
 * listener whether it started. process stores the manager's boolean, response passes it on, and
 * postprocess releases the context.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.driving.DrivingManager;

public class RequestStartDrivingStatusMonitoring extends Request {

	private Context                     mContext =                      null;
	private boolean						mStartStatus =				false;

	public RequestStartDrivingStatusMonitoring(Context context, DriveLinkServiceProvider driveLinkServiceProvider) {
		super(driveLinkServiceProvider);
		mContext = context;
	}

	@Override
	protected void process() {
		DrivingManager drivingManager = getDriveLinkServiceProvider().getDrivingManager();
		// The boolean returned by the manager is kept so that response can report it later.
		mStartStatus = drivingManager.startDrivingStatusMonitoring(mContext);
	}

	@Override
	protected void response() {
		DriveLinkServiceInterface.OnDriveLinkDrivingStatusListener drivingStatusListenr = getDriveLinkServiceProvider().getOnDriveLinkDrivingStatusListener();
		if (drivingStatusListenr != null) {
			// With no listener set, the start status is never reported.
			drivingStatusListenr.onResponseRequestStartDrivingStatusMonitoring(mStartStatus);
		}
	}

	@Override
	protected void postprocess() {
		// mStartStatus keeps its last value; only the context is released.
		mContext = null;
	}

	@Override
	protected String getClassName() {
		return this.getClass().getName();
	}
}
