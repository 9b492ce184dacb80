/*
 * Shuts down the DriveLink service: process() terminates the provider, then run() drives
 * response() and postprocess() directly. response() clears the interface's initialized flag and
 * notifies the event listener, and only then stops the thread pool. Unlike most requests, it is
 * built from the service interface, whose provider is handed to the base class.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class RequestDLServiceFinalize extends Request
{
	Context mContext = null;
	DriveLinkServiceInterfaceImp mDriveLinkServiceInterface = null;
	DriveLinkServiceInterface.OnDriveLinkEventListener mOnDriveLinkEventListener = null;

	@Override
	protected void process()
	{
		getDriveLinkServiceProvider().terminate(mContext);
	}

	@Override
	protected void response()
	{
		// The flag is cleared before the listener call, so a listener that checks the interface
		// already sees it as not initialized.
		mDriveLinkServiceInterface.setInitializedFlag(false);

		if (mOnDriveLinkEventListener != null)
		{
			mOnDriveLinkEventListener.onResponseFinalize();
		}

		mDriveLinkServiceInterface.stopThreadPool();
	}

	/**
	 * process() has terminated the provider, so the base run() would skip response().
	 */
	@Override
	public void run()
	{
		response();
		postprocess();
	}

	@Override
	protected void postprocess()
	{
		mContext = null;
		// postprocess() runs after response(), so the interface reference is still valid for
		// stopThreadPool() above.
		mDriveLinkServiceInterface = null;
		mOnDriveLinkEventListener = null;
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	public RequestDLServiceFinalize(Context context, DriveLinkServiceInterfaceImp driveLinkServiceInterface, DriveLinkServiceInterface.OnDriveLinkEventListener onDriveLinkEventListener)
	{
		super(driveLinkServiceInterface.getDriveLinkServiceProvider());
		mContext = context;
		mDriveLinkServiceInterface = driveLinkServiceInterface;
		mOnDriveLinkEventListener = onDriveLinkEventListener;
	}
}
