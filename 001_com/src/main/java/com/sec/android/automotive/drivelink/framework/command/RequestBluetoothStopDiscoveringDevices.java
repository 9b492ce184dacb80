/*
 * Asks the connectivity manager to stop discovering Bluetooth devices; no listener is told,
 * because response() does nothing. process() uses the context stored by the constructor, and
 * postprocess() clears it afterwards.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothStopDiscoveringDevices extends Request
{
	Context mContext;

	@Override
	protected void process()
	{
		ConnectivityManager connectivityManager = getDriveLinkServiceProvider().getConnectivityManager();
		// The context must still be set here; it is cleared only later, in postprocess().
		connectivityManager.stopDiscoveringDevices(mContext);
	}

	@Override
	protected void response()
	{
		//do nothing
	}

	@Override
	protected void postprocess()
	{
		mContext = null;
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	public RequestBluetoothStopDiscoveringDevices(Context context, DriveLinkServiceProvider driveLinkServiceProvider)
	{
		super(driveLinkServiceProvider);
		mContext = context;
	}
}
