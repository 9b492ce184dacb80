/*
 * Reacts to system Bluetooth broadcasts for car mode. Headset connection changes are passed on
 * only for a registered car device, or for any device while car mode is on. They go out in-app as
 * a local BT_STATE_CHANGED broadcast carrying the device and state, and a connect first sets up
 * the Bluetooth proxy. ACL connections are only logged, and any other broadcast reporting bond
 * state none removes its device from the manager's ignore list. Static helpers open the splash
 * screen as a new task and read from a secure setting whether car mode is on.
 */
package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.firstaccess.SplashScreenActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class BTAutoLaunchReceiver extends BroadcastReceiver {

	private final static String TAG = "BTAutoLaunchReceiver";
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		
		final String action = intent.getAction();
		Log.d(TAG, "action: " + action);
		
		// A broadcast with no action can match no branch, so it is dropped before the equals calls
		// below.
		if(action == null)
			return;
		
		if(action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
		{
			// A missing state reads as Integer.MIN_VALUE, which matches no case in the switch, so
			// nothing is sent.
			int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, Integer.MIN_VALUE);
			Intent in = new Intent("BT_STATE_CHANGED");
			in.putExtra("action", "carmode.headset.profile.action.CONNECTION_STATE_CHANGED");
			
			BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d(TAG, "(BluetoothDevice.EXTRA_DEVICE)==" +  device);

            // Continue only if the device is registered or CarMode is already running
            if (!(isRegisteredDevice(device)) && !(isCarAppRunning(context))){
                Log.d(TAG, "device not registered & carmode app not running, skip auto launch flow");
                return;
            }


            in.putExtra("BT_DEVICE", device);
			
			switch(state)
			{
			case BluetoothProfile.STATE_DISCONNECTED :
				Log.d(TAG,"BTAUTO - BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED = STATE_DISCONNECTED");
				in.putExtra("state", BluetoothProfile.STATE_DISCONNECTED);
				LocalBroadcastManager.getInstance(context).sendBroadcast(in);
				break;
					
			case BluetoothProfile.STATE_CONNECTING :
				Log.d(TAG,"BTAUTO - STATE_CONNECTING");
				break;
					
			case BluetoothProfile.STATE_CONNECTED :
				Log.d(TAG,"BTAUTO - BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED = STATE_CONNECTED");
				// The proxy is initialized before in-app receivers hear of the connection.
				BluetoothCarmodeManager.getInstance().initializeBTProxy();
				in.putExtra("state", BluetoothProfile.STATE_CONNECTED);
				LocalBroadcastManager.getInstance(context).sendBroadcast(in);
				break;
			default :
				break;
			}		
		}
		else if(action.equals(BluetoothDevice.ACTION_ACL_CONNECTED))
		{
			Log.d(TAG,"BluetoothDevice.ACTION_ACL_CONNECTED");
			int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, Integer.MIN_VALUE);
			Intent in = new Intent("BT_STATE_CHANGED");
			BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			Log.d(TAG,"ignore");
		}
		else if(BluetoothDevice.BOND_NONE == intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR))
		{
			Log.d(TAG,"ACTION_BOND_STATE_CHANGED\tBOND_NONE");
			BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if(device != null)
			{
				BluetoothCarmodeManager.getInstance().removeBTdevicefromIgnoreList(device);
			}
		}
	}

	/**
	 * Starts car mode from its launcher screen.
	 */
	public static void launchApplication(Context context) {
		Log.d(TAG, "launchApplication");
		Intent intent = new Intent(context, SplashScreenActivity.class);
		// The flag is required when starting an activity from a context that is not an activity,
		// such as a receiver's.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * A registered-card id of -1 means this address has no registration; any other id counts as
	 * registered.
	 */
	private boolean isRegisteredDevice(BluetoothDevice device) {
        int registeredDeviceId = SettingsManager.getRegistereCardId(DLApplication.getInstance(), device.getAddress());
        if (registeredDeviceId == -1){
            Log.d(TAG, "NOT REGISTERED");
            return false;
        }
        return true;
    }

    public static boolean isCarAppRunning(Context context) {
        boolean isAppRunning = false;
        try {
            Log.d(TAG, "isCarAppRunning = " + Settings.Secure.getInt(context.getContentResolver(), "drive_link_on"));
            // A missing setting makes getInt throw, which the catch turns into false, as does a
            // stored value of 0.
            if (Settings.Secure.getInt(context.getContentResolver(), "drive_link_on") != 0) {
                isAppRunning = true;
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        }

        return isAppRunning;
    }
}
