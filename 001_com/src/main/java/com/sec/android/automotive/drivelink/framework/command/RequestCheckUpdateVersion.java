/*
 * Queries the update manager's isCheckUpdateVersion for the stored context and passes the boolean
 * answer to the update listener. The context is dropped in postprocess() once the answer has been
 * sent.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class RequestCheckUpdateVersion extends Request
{
	private Context mContext = null;
	private boolean mResult = false;
	
	@Override
	protected void process()
	{
		// The answer is kept in a field because response() reads it in a later, separate step
		// after process() returns.
		mResult = getDriveLinkServiceProvider().getUpdateManager().isCheckUpdateVersion(mContext);
	}

	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkUpdateListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkUpdateListener();
		if (requestListener != null)
		{
			requestListener.onResponseRequestCheckUpdateVersion(mResult);
		}
	}
	
	@Override
	protected void postprocess()
	{
		mContext = null;
	}
	
	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}
	
	public RequestCheckUpdateVersion(Context context, DriveLinkServiceProvider driveLinkServiceProvider)
	{
		super(driveLinkServiceProvider);
		mContext = context;
	}
}
