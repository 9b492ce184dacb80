/*
 * Starts the DriveLink service: execute() posts the request to the callback handler, and run() on
 * that handler first initializes the provider, then hands over to the base run() for the response
 * and cleanup. response() sets the interface's initialized flag before notifying the event
 * listener. The interface given to the constructor supplies the provider passed to the base class.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class RequestDLServiceInitialize extends Request
{
	Context mContext = null;
	DriveLinkServiceInterfaceImp mDriveLinkServiceInterface = null;
	DriveLinkServiceInterface.OnDriveLinkEventListener mOnDriveLinkEventListener = null;

	/**
	 * The provider is not initialized yet, so the base execute() would skip process(). Its
	 * managers make handlers, so it is initialized on the main looper, right before the response.
	 */
	@Override
	public void execute()
	{
		// Posting means process() runs later on the handler's thread, not on the thread that
		// called execute().
		mCallbackHandler.post(this);
	}

	@Override
	public void run()
	{
		process();
		// process() must finish first, because super.run() issues the response that marks the
		// interface as initialized.
		super.run();
	}

	@Override
	protected void process()
	{
		getDriveLinkServiceProvider().initialize(mContext);
	}

	@Override
	protected void response()
	{
		// Set before the listener call, so the listener already sees the interface as initialized.
		mDriveLinkServiceInterface.setInitializedFlag(true);

		if (mOnDriveLinkEventListener != null)
		{
			mOnDriveLinkEventListener.onResponseInitialize();
		}
	}

	@Override
	protected void postprocess()
	{
		mContext = null;
		mDriveLinkServiceInterface = null;
		mOnDriveLinkEventListener = null;
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	public RequestDLServiceInitialize(Context context, DriveLinkServiceInterfaceImp driveLinkServiceInterface, DriveLinkServiceInterface.OnDriveLinkEventListener onDriveLinkEventListener)
	{
		super(driveLinkServiceInterface.getDriveLinkServiceProvider());
		mContext = context;
		mDriveLinkServiceInterface = driveLinkServiceInterface;
		mOnDriveLinkEventListener = onDriveLinkEventListener;
	}
}
