/*
 * Creates a user profile through the location manager and reports the manager's boolean result to
 * the location listener. process() saves the result, response() forwards it through
 * onResponseCreateUserProfile, and postprocess() then releases the context and profile.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;

public class RequestCreateUserProfile extends Request
{
	private Context mContext = null;
	private boolean mResult = false;
	/**
	 * Passed to createUserProfile exactly as given; this class does not check it for null.
	 */
	private DLPlaceONProfile mProfile = null;

	@Override
	protected void process()
	{
		this.mResult = getDriveLinkServiceProvider().getLocationManager().createUserProfile(mContext, mProfile);
	}
	
	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkLocationListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
		if (requestListener != null)
		{
			requestListener.onResponseCreateUserProfile(mResult);
		}
	}
	
	@Override
	protected void postprocess()
	{
		mContext = null;
		mProfile = null;
	}
	
	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}
	
	public RequestCreateUserProfile(Context context, DriveLinkServiceProvider driveLinkServiceProvider, DLPlaceONProfile profile)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mProfile = profile;
	}
}
