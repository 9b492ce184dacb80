/*
 * Command that holds a location set through setLocation. process and response do no work, and
 * postprocess drops the location reference.
 */
package com.sec.android.automotive.drivelink.framework.command;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;

public class RequestLocationIncidents extends Request 
{
	/**
	 * Null until setLocation is called, and null again after postprocess.
	 */
	private DLLocation location;
	
	public RequestLocationIncidents(DriveLinkServiceProvider provider) 
	{
		super(provider);
	}

	@Override
	protected void process() 
	{ 
		
	}

	@Override
	protected void response() 
	{ 
		
	}

	public void setLocation(DLLocation location) 
	{
		this.location = location;
	}

	public void setRadius(double radius) 
	{ 
		
	}

	@Override
	protected void postprocess() 
	{
		location = null;
	}

	@Override
	protected String getClassName() 
	{
		return (this.getClass().getName());
	}
}
