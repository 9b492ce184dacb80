/*
 * Starts the Bluetooth adapter through the connectivity manager and reports the result to the
 * connectivity listener. process() stores the manager's answer in a field, response() hands that
 * field to the listener, and postprocess() then drops the context reference so the finished
 * request no longer holds it.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothStartAdapter extends Request
{
	private Context mContext;
	/**
	 * Boxed Boolean that stays null until process() assigns it, so response() must come after
	 * process() to pass a real value.
	 */
	private Boolean mIsBluetoothAdapterStarted;

	@Override
	protected void process()
	{
		ConnectivityManager connectivityManager = getDriveLinkServiceProvider().getConnectivityManager();
		mIsBluetoothAdapterStarted = connectivityManager.startBluetoothAdapter(mContext);
	}

	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkConnectivityListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
		// With no connectivity listener registered, the result is dropped without notice.
		if (requestListener != null)
		{
			requestListener.onResponseRequestBluetoothStartAdapter(mIsBluetoothAdapterStarted);
		}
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

	public RequestBluetoothStartAdapter(Context context, DriveLinkServiceProvider driveLinkServiceProvider)
	{
		super(driveLinkServiceProvider);
		mContext = context;
	}
}
