/*
 * Creates a group location share through the location manager from a group, the user's location
 * and a duration, and reports the boolean result together with the group to the location listener.
 * All inputs come from the constructor; postprocess() clears the object references, while the
 * primitive duration and result stay set.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

public class RequestCreateGroupShare extends Request
{
	private Context mContext = null;
	private DLPlaceONGroup mGroup = null;
	private DLLocation mLocation = null;
	/**
	 * Passed unchanged to createGroupShare; no unit or range check is made here.
	 */
	private long mDuration = 0;
	private boolean mResult = false;
	
	@Override
	protected void process()
	{
		this.mResult = getDriveLinkServiceProvider().getLocationManager().createGroupShare(mContext, mGroup, mLocation, mDuration);
	}

	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkLocationListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
		if (requestListener != null)
		{
			// mGroup is still set here because postprocess() clears it only after response().
			requestListener.onResponseRequestCreateGroupShare(mResult, mGroup);
		}
	}
	
	
	@Override
	protected void postprocess()
	{
		mContext = null;
		mGroup = null;
		mLocation = null;
	}
	
	
	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}
	
	public RequestCreateGroupShare(Context context, DriveLinkServiceProvider driveLinkServiceProvider, DLPlaceONGroup group, DLLocation myLocation, long duration)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mGroup = group;
		mLocation = myLocation;
		mDuration = duration;
	}
}
