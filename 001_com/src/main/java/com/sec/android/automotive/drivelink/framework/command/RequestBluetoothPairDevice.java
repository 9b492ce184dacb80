/*
 * Starts pairing with a BluetoothDevice through the connectivity manager and passes the int it
 * returns to the connectivity listener on the main thread.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothPairDevice extends Request
{
    private Context mContext = null;
    /**
     * Has no initializer, so it is 0 by Java default until process stores the manager's result;
     * pairBluetoothDevice defines what each value means.
     */
    private int mBluetoothDevicePaired;
    private BluetoothDevice mBluetoothDevice = null;

    public RequestBluetoothPairDevice(Context context, DriveLinkServiceProvider s, BluetoothDevice bluetoothDevice)
    {
        super(s);
        mContext = context;
        mBluetoothDevice = bluetoothDevice;
    }

    @Override
    protected void process()
    {
        ConnectivityManager cm = getDriveLinkServiceProvider().getConnectivityManager();
        mBluetoothDevicePaired = cm.pairBluetoothDevice(mContext, mBluetoothDevice);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkConnectivityListener connectivityListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
        if (connectivityListener != null)
        {
            // Receives the raw int without any mapping or check.
            connectivityListener.onResponseRequestBluetoothPairDevice(mBluetoothDevicePaired);
        }
    }

    @Override
    protected void postprocess()
    {
        mContext = null;
        // The int result is kept; only the context and the device are released.
        mBluetoothDevice = null;
    }

    @Override
    protected String getClassName()
    {
        return getClass().getName();
    }

}
