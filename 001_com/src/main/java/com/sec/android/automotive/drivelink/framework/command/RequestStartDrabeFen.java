package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.manager.drabefen.DrabeFenManager;

/**
 * Request the drivelink service to start DrabeFen.
 */
public class RequestStartDrabeFen extends Request
{
	/**
	 * Package-private, unlike the private fields of the other requests.
	 */
	Context                     mContext;
	

    /**
     * Instantiates a new request to start DrabeFen.
     *
     * @param context the context used to start DrabeFen
     * @param driveLinkServiceProvider the drive link service provider
     */
	public RequestStartDrabeFen(Context context, DriveLinkServiceProvider driveLinkServiceProvider)
	{
		super(driveLinkServiceProvider);
		mContext = context;
	}

	@Override
	protected void process()
	{
		DrabeFenManager drabefenMngr = getDriveLinkServiceProvider().getDrabeFenManager();
		// The start call returns nothing that this request keeps.
		drabefenMngr.startDrabeFen(mContext);
	}

	/**
	 * Nothing is reported, and no listener is involved.
	 */
	@Override
	protected void response() 
	{
	}

	@Override
	protected void postprocess()
	{
		// Releases the context.
		mContext =  null;
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

}
