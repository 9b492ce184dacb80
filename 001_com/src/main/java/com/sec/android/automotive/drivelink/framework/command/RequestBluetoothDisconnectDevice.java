/*
 * Disconnects a connected BluetoothDevice through the connectivity manager and reports the boolean
 * outcome to the connectivity listener on the main thread.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothDisconnectDevice extends Request
{
    private Context mContext = null;
    private BluetoothDevice mBluetoothDevice = null;
    /**
     * Holds the manager's return value, which the listener receives as is.
     */
    private boolean mIsDeviceDisconnected = false;

    public RequestBluetoothDisconnectDevice(Context context, DriveLinkServiceProvider s, BluetoothDevice connectedBluetoothDevice)
    {
        super(s);
        mContext = context;
        mBluetoothDevice = connectedBluetoothDevice;
    }

    @Override
    protected void process()
    {
        ConnectivityManager cm = getDriveLinkServiceProvider().getConnectivityManager();
        // No exception is caught here. If disconnectBluetoothDevice throws, execute stops before
        // posting, and the listener never hears back.
        mIsDeviceDisconnected = cm.disconnectBluetoothDevice(mContext, mBluetoothDevice);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkConnectivityListener connectivityListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
        if (connectivityListener != null)
        {
            connectivityListener.onResponseRequestBluetoothDisconnectDevice(mIsDeviceDisconnected);
        }
    }

    @Override
    protected void postprocess()
    {
        // Releases the context and the device once the listener has been told.
        mContext = null;
        mBluetoothDevice = null;
    }

    @Override
    protected String getClassName()
    {
        return getClass().getName();
    }

}
