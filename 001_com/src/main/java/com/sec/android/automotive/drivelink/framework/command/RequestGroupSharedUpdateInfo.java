/*
 * Command that asks the location manager to update shared information for a place group, passing
 * the caller's own location, and reports the boolean outcome with the group to the location
 * listener. process stores the outcome in mResult, which response then reads, so response reports
 * false if it runs before process. postprocess drops the context, group and location references.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

public class RequestGroupSharedUpdateInfo extends Request
{
	private Context mContext = null;
	private DLPlaceONGroup mGroup = null;
	private DLLocation mMyLocation = null;
	
	private boolean mResult = false;
	
	public RequestGroupSharedUpdateInfo(Context aContext, DriveLinkServiceProvider provider, DLPlaceONGroup aDLPlaceONGroup, DLLocation aMyLocation)
	{
		super(provider);
		
		mContext = aContext;
		mGroup = aDLPlaceONGroup;
		mMyLocation = aMyLocation;
	}

	@Override
	protected void process() 
	{
		// There are no null checks here, so a missing provider or location manager throws instead
		// of leaving mResult false.
		mResult = getDriveLinkServiceProvider().getLocationManager().requestGroupSharedUpdateInfo(mContext, mGroup, mMyLocation);
	}

	@Override
	protected void response() 
	{
		DriveLinkServiceInterface.OnDriveLinkLocationListener tempOnDriveLinkLocationListener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
		if(tempOnDriveLinkLocationListener != null)
		{
			tempOnDriveLinkLocationListener.onResponseRequestGroupSharedUpdateInfo(mResult, mGroup);
		}
	}

	@Override
	protected void postprocess() 
	{
		mContext = null;
		mGroup = null;
		mMyLocation = null;
	}
	
	@Override
	protected String getClassName()
	{
		return (this.getClass().getName());
	}
}
