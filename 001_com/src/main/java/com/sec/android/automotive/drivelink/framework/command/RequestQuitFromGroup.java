/*
 * Command that asks the location manager to quit the group with the given id and reports the
 * boolean outcome to the location listener. process stores the outcome in mResult, which response
 * forwards.
 */
package com.sec.android.automotive.drivelink.framework.command;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class RequestQuitFromGroup extends Request
{
	private boolean mResult = false;
	private int mGroupId = -1;

	public RequestQuitFromGroup(DriveLinkServiceProvider provider, int aGroupId) 
	{
		super(provider);

		mGroupId = aGroupId;
	}

	@Override
	protected void process() 
	{
		mResult = getDriveLinkServiceProvider().getLocationManager().quitFromGroup(mGroupId);
	}

	@Override
	protected void response() 
	{ 
		DriveLinkServiceInterface.OnDriveLinkLocationListener tempLocationListener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
		if(tempLocationListener != null)
		{			
			tempLocationListener.onResponseRequestQuitFromGroup(mResult);
		}
	}

	/**
	 * Nothing to release, because the request holds only an int id and a boolean result.
	 */
	@Override
	protected void postprocess() 
	{
	}

	@Override
	protected String getClassName() 
	{
		return (this.getClass().getName());
	}
}
