/*
 * Answers a Bluetooth pairing prompt with a PIN. process finds the device by name and pairs it
 * with the given PIN bytes through the connectivity manager. response reports the boolean outcome
 * to the connectivity listener on the main thread.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothPairingNSSPAnswer extends Request
{
    private Context mContext = null;
    private String mDeviceName = null;
    private byte[] mInputPIN = null;
    private boolean result = false;
    private BluetoothDevice mBluetoothDevice = null;

    public RequestBluetoothPairingNSSPAnswer(Context context, DriveLinkServiceProvider s, String deviceName, byte[] inputPIN)
    {
        super(s);
        mContext = context;
        mDeviceName = deviceName;
        mInputPIN = inputPIN;
        // Repeats the field default, so the listener gets false whenever no pairing is attempted.
        result = false;
    }

    @Override
    protected void process()
    {
        ConnectivityManager cm = getDriveLinkServiceProvider().getConnectivityManager();
        mBluetoothDevice = cm.getBluetoothDeviceDetailsByName(mDeviceName);
        // If the name lookup finds no device, no pairing is attempted and result stays false. For
        // example, a name the manager does not know reports false.
        if (mBluetoothDevice != null)
        {
            result = cm.pairBluetoothDeviceByNSSP(mContext, mBluetoothDevice, mInputPIN);
        }
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkConnectivityListener connectivityListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
        if (connectivityListener != null)
        {
            connectivityListener.onResponseRequestBluetoothPairingNSSPAnswer(result);
        }
    }

    @Override
    protected void postprocess()
    {
        mContext = null;
        mDeviceName = null;
        // Only the reference is dropped; the PIN bytes themselves are not cleared here.
        mInputPIN = null;
        mBluetoothDevice = null;
    }

    @Override
    protected String getClassName()
    {
        return getClass().getName();
    }

}
