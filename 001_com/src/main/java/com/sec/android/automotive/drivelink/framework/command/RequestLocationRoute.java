/*
 * Command that collects route parameters through setters: start and end locations, a number of
 * alternates, a tolerance and a list of way locations. process and response do no work.
 * postprocess nulls the start, end and way-location references, while the two integer settings
 * keep their values.
 */
package com.sec.android.automotive.drivelink.framework.command;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;

import java.util.List;

public class RequestLocationRoute extends Request 
{
	private DLLocation startLocation;
	private DLLocation endLocation;
	private int numAlternates;
	private int tolerance;
	/**
	 * The list reference is stored as passed, so later changes the caller makes to that list are
	 * seen through this field.
	 */
	private List<DLLocation> wayLocations;
	
	public RequestLocationRoute(DriveLinkServiceProvider provider) 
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

	public void setStartLocation(DLLocation startLocation) 
	{ 
		this.startLocation = startLocation;
	}

	public void setEndLocation(DLLocation endLocation) 
	{ 
		this.endLocation = endLocation;
	}

	public void setNumAlternates(int numAlternates) 
	{ 
		this.numAlternates = numAlternates;
	}

	public void setTolerance(int tolerance) 
	{ 
		this.tolerance = tolerance;
	}

	public void setWayLocations(List<DLLocation> wayLocations) 
	{ 
		this.wayLocations = wayLocations;
	}

	@Override
	protected void postprocess() 
	{
		wayLocations = null;
		startLocation = null;
		endLocation = null;
	}

	@Override
	protected String getClassName() 
	{
		return (this.getClass().getName());
	}
}
