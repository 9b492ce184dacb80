/*
 * A request whose process, response and postprocess steps all do nothing, so it calls no manager
 * and notifies no listener; the constructor hands only the provider to the base class and does not
 * keep the context.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;

public class RequestBluetoothSearchPairedDevices extends Request
{
	@Override
	protected void process()
	{
		//do nothing
	}

	@Override
	protected void response()
	{
		//do nothing
	}

	@Override
	protected void postprocess()
	{
		//do nothing
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	public RequestBluetoothSearchPairedDevices(Context context, DriveLinkServiceProvider driveLinkServiceProvider)
	{
		super(driveLinkServiceProvider);
	}
}
