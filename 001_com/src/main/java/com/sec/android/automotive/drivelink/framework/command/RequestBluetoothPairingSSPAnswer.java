/*
 * Confirms or rejects a Bluetooth pairing request for the device with a given name. process looks
 * the device up through the connectivity manager and, when it is found, passes the boolean answer
 * to pairBluetoothDeviceBySSP. response reports the result of that call to the connectivity
 * listener on the main thread.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;

public class RequestBluetoothPairingSSPAnswer extends Request
{
    private Context mContext = null;
    private String mDeviceName = null;
    private boolean mAnswer = false;
    /**
     * Stays false unless the lookup finds the device; after that it holds whatever the manager
     * returns for the given answer, including a false answer.
     */
    private boolean result = false;
    private BluetoothDevice mBluetoothDevice = null;

    public RequestBluetoothPairingSSPAnswer(Context context, DriveLinkServiceProvider s, String deviceName, boolean answer)
    {
        super(s);
        mContext = context;
        mDeviceName = deviceName;
        mAnswer = answer;
        result = false;
    }

    @Override
    protected void process()
    {
        ConnectivityManager cm = getDriveLinkServiceProvider().getConnectivityManager();
        mBluetoothDevice = cm.getBluetoothDeviceDetailsByName(mDeviceName);
        // If the name is missing or matches no device, pairing is skipped and result stays false.
        if (mBluetoothDevice != null)
        {
            result = cm.pairBluetoothDeviceBySSP(mContext, mBluetoothDevice, mAnswer);
        }
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkConnectivityListener connectivityListener = getDriveLinkServiceProvider().getOnDriveLinkConnectivityListener();
        if (connectivityListener != null)
        {
            connectivityListener.onResponseRequestBluetoothPairingSSPAnswer(result);
        }
    }

    @Override
    protected void postprocess()
    {
        mContext = null;
        mDeviceName = null;
        // mAnswer and result keep their values; only the references are released.
        mBluetoothDevice = null;
    }

    @Override
    protected String getClassName()
    {
        return getClass().getName();
    }

}
