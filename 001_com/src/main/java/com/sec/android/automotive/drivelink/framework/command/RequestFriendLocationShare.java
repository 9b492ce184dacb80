/*
 * Asks the location manager to request a friend's location by phone number, and reports both any
 * error and the boolean result to the location listener. process() catches any Exception, so a
 * failure reaches the listener as the error argument instead of propagating.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class RequestFriendLocationShare extends Request
{
	private Context mContext = null;
	private String mPhoneNumber = null;
	private boolean mResult = false;
	/**
	 * Null unless process() caught an exception; postprocess() resets it after the listener has
	 * seen it.
	 */
	private Exception error;
	
	@Override
	protected void process()
	{
		try
		{
			this.mResult = getDriveLinkServiceProvider().getLocationManager().requestFriendLocation(mContext, mPhoneNumber);
		}
		catch(Exception e)
		{
			error = e;
		}
	}
	
	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkLocationListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
		if (requestListener != null)
		{
			// When error is non-null, the result here is the default false, because the assignment
			// in process() never completed.
			requestListener.onResponseRequestFriendLocationShare(error, mResult);
		}
	}
	
	@Override
	protected void postprocess()
	{
		mContext = null;
		mPhoneNumber = null;
		error = null;
	}
	
	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}
	
	public RequestFriendLocationShare(Context context, DriveLinkServiceProvider driveLinkServiceProvider, String friendPhoneNumber)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mPhoneNumber = friendPhoneNumber;
	}
	
}
