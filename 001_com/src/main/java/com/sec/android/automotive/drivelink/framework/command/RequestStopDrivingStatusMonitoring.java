package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.driving.DrivingManager;

/**
 * Asks the DrivingManager to stop monitoring the driving status and reports whether that call
 * succeeded.
 */
public class RequestStopDrivingStatusMonitoring extends Request {
	
	private Context mContext = null;
	/**
	 * Holds the result of stopDrivingStatusMonitoring, despite the name.
	 */
	private boolean mStartStatus = false;
	public RequestStopDrivingStatusMonitoring(Context context, DriveLinkServiceProvider provider) {
		super(provider);
		mContext = context;
	}

	@Override
	protected void process() {
		DrivingManager drivingManager = getDriveLinkServiceProvider().getDrivingManager();
		// The result is stored here so that response() can report it later.
		mStartStatus = drivingManager.stopDrivingStatusMonitoring(mContext);
	}

	@Override
	protected void response() {
		DriveLinkServiceInterface.OnDriveLinkDrivingStatusListener onDriveLinkDrivingStatusListener = getDriveLinkServiceProvider().getOnDriveLinkDrivingStatusListener();
		// If no listener is registered, the result is dropped.
		if ( onDriveLinkDrivingStatusListener != null ) {
			onDriveLinkDrivingStatusListener.onResponseRequestStopDrivingStatusMonitoring(mStartStatus);
		}
	}

	@Override
	protected void postprocess() {
		// Drops the Context so the finished request no longer holds it.
		mContext = null;
	}

	@Override
	protected String getClassName() {
		return this.getClass().getName();
	}

}
