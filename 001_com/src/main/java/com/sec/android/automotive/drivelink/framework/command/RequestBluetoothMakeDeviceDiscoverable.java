/*
 * Asks the connectivity manager to make this device discoverable, then notifies the connectivity
 * listener on the main thread with no arguments.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothMakeDeviceDiscoverable extends Request
{
    private Context mContext = null;

    public RequestBluetoothMakeDeviceDiscoverable(Context context, DriveLinkServiceProvider s)
    {
        super(s);
        mContext = context;
    }

    @Override
    protected void process()
    {
        ConnectivityManager cm = getDriveLinkServiceProvider().getConnectivityManager();
        // This call returns nothing, so the later callback signals only that the call finished,
        // not whether the device became discoverable.
        cm.makeBluetoothDeviceDiscoverable(mContext);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkConnectivityListener connectivityListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
        if (connectivityListener != null)
        {
            // Fires whenever process finished without throwing and the provider is still
            // initialized.
            connectivityListener.onResponseRequestBluetoothMakeDeviceDiscoverable();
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
        return getClass().getName();
    }

}
