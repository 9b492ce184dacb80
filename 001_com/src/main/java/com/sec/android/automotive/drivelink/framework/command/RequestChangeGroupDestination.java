/*
 * Asks the location manager to change a group's destination using the user's location, and reports
 * the boolean result together with that same group object to the location listener. The
 * constructor fields feed process(); response() reads mResult and mGroup, so it has to run before
 * postprocess() nulls the group.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

public class RequestChangeGroupDestination extends Request
{
	private Context mContext = null;
	private DLPlaceONGroup mGroup = null;
	private boolean mResult = false;
	private DLLocation mUserLocation = null;

	@Override
	protected void process()
	{
		mResult = getDriveLinkServiceProvider().getLocationManager().changeGroupDestination(mContext, mGroup, mUserLocation);
	}

	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkLocationListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
		if (requestListener != null)
		{
			// The group passed back is the object given to the constructor, so the listener sees
			// whatever state the location manager left in it.
			requestListener.onResponseRequestChangeGroupDestination(mResult, mGroup);
		}
	}

	@Override
	protected void postprocess()
	{
		mContext = null;
		mGroup = null;
		// Clearing happens only here, after the listener call above has used mGroup.
		mUserLocation = null;
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	public RequestChangeGroupDestination(Context context, DriveLinkServiceProvider driveLinkServiceProvider, DLPlaceONGroup group, DLLocation userLocation)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mGroup = group;
		mUserLocation = userLocation;
	}
}
