/*
 * Unpairs one given Bluetooth device through the connectivity manager and reports the manager's
 * boolean result to the connectivity listener. The constructor keeps the context and device,
 * process() calls the manager and stores the result, response() forwards it, and postprocess()
 * clears both references.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothUnpairDevice extends Request
{
	/**
	 * Holds the boolean returned by unpairBluetoothDevice; it starts as false, so the listener
	 * would get false if process() had not run.
	 */
	private boolean mBluetoothDevicePaired;
	private Context mContext;
	private BluetoothDevice mBluetoothDevice;

	@Override
	protected void process()
	{
		ConnectivityManager connectivityManager = getDriveLinkServiceProvider().getConnectivityManager();
		mBluetoothDevicePaired = connectivityManager.unpairBluetoothDevice(mContext, mBluetoothDevice);
	}

	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkConnectivityListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
		if (requestListener != null)
		{
			requestListener.onResponseRequestBluetoothUnpairDevice(mBluetoothDevicePaired);
		}
	}

	@Override
	protected void postprocess()
	{
		mContext = null;
		// With both references cleared, a second call to process() would pass null for the context
		// and the device.
		mBluetoothDevice = null;
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	public RequestBluetoothUnpairDevice(Context context, DriveLinkServiceProvider driveLinkServiceProvider, BluetoothDevice bluetoothDevice)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mBluetoothDevice = bluetoothDevice;
	}
}
