/*
 * Connects an already bonded BluetoothDevice through the connectivity manager. It reports whether
 * the device connected to the connectivity listener on the main thread.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

import java.io.IOException;

public class RequestBluetoothConnectDevice extends Request
{
    private Context mContext = null;
    private BluetoothDevice mBluetoothDevice = null;
    /**
     * Stays false if connectBluetoothDevice throws, so in that case the listener receives false.
     */
    private boolean mIsDeviceConnected = false;

    public RequestBluetoothConnectDevice(Context context, DriveLinkServiceProvider s, BluetoothDevice bondedBluetoothDevice)
    {
        super(s);
        mContext = context;
        mBluetoothDevice = bondedBluetoothDevice;
    }

    @Override
    protected void process()
    {
        ConnectivityManager cm = getDriveLinkServiceProvider().getConnectivityManager();
        try
        {
            // Only IOException is caught. Any other exception leaves process and execute before
            // the post, so response and postprocess never run.
            mIsDeviceConnected = cm.connectBluetoothDevice(mContext, mBluetoothDevice);
        }
        catch (IOException e)
        {
            // The failure is only printed. The request still posts, and response reports the
            // unchanged value false.
            e.printStackTrace();
        }
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkConnectivityListener connectivityListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
        if (connectivityListener != null)
        {
            connectivityListener.onResponseRequestBluetoothConnectDevice(mIsDeviceConnected);
        }
    }

    @Override
    protected void postprocess()
    {
        mContext = null;
        mBluetoothDevice = null;
    }

    @Override
    protected String getClassName()
    {
        return getClass().getName();
    }

}
