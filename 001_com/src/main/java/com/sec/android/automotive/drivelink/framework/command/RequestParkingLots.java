/*
 * Command that carries a parking lot search: a location, an integer radius and a sort order are
 * fixed at construction. process only checks that the service provider and its location manager
 * exist, and logs a warning and stops if either is missing. response sends nothing, and
 * postprocess drops the location reference.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.location.LocationManager;

public class RequestParkingLots extends Request
{
	private static final String TAG = "RequestParkingLots";
	private DLLocation mDLLocation = null;
	private int mRadius = -1;
	private int mOrder = -1;

	/**
	 * The context argument is not stored. Radius and order stay set after postprocess, which
	 * clears only the location.
	 */
	public RequestParkingLots(Context context, DriveLinkServiceProvider provider, DLLocation aDLLocation, int aRadius, int aOrder) 
	{
		super(provider);

		mDLLocation = aDLLocation;
		mRadius = aRadius;
		mOrder = aOrder;
	}

	@Override
	protected void process() 
	{
		DriveLinkServiceProvider tempServiceProvider = getDriveLinkServiceProvider();
		if(tempServiceProvider == null)
		{
			Log.w(TAG, "[stop] DriveLinkServiceProvider is null.");
			return;
		}

		LocationManager tempLocationManager = tempServiceProvider.getLocationManager();
		if(tempLocationManager == null)
		{
			Log.w(TAG, "[stop] RecommendationManager is null.");
			return;
		}
	}

	@Override
	protected void response() 
	{ 
	}

	@Override
	protected void postprocess() 
	{
		mDLLocation = null;
	}

	@Override
	protected String getClassName() 
	{
		return (this.getClass().getName());
	}
}
