/*
 * Turns system Bluetooth broadcasts into calls on the listeners held by BluetoothCarmodeManager.
 * ACL connect and disconnect pass the profile connected and disconnected states with the device,
 * while adapter connection changes and the Gear connection action pass fixed flags. Adapter power
 * changes drive the manager directly: power-on reruns Bluetooth setup, and power-off clears the
 * connected-device list before telling listeners. Headset audio changes only toggle the manager's
 * SCO flag.
 */
package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class BTStateUpdateReceiverForStatusBar extends BroadcastReceiver {

	/**
	 * Bound to the application context at construction rather than to the context of each
	 * broadcast.
	 */
	private Context mContext;

	public BTStateUpdateReceiverForStatusBar() {
		mContext = DLApplication.getInstance().getApplicationContext();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("[BTStateUpdateReceiverForStatusBar]",
				"mBTStateUpdateReceiverForStatusBar action : " + action);
		// Read for every action; a broadcast without the extra yields null, which is what
		// listeners then receive.
		BluetoothDevice device = (BluetoothDevice) intent
				.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		// Fetched once per broadcast and shared by every case; each listener is called in list
		// order.
		List<BluetoothDataChangedListener> listener = BluetoothCarmodeManager
				.getInstance().getDataChangeListener();
		switch (action) {
		case BluetoothDevice.ACTION_ACL_CONNECTED:
			Log.i("[BTStateUpdateReceiverForStatusBar]",
					" ACTION_ACL_CONNECTED");
			for (BluetoothDataChangedListener list : listener) {
				Log.i("[BTStateUpdateReceiverForStatusBar]",
						" onDataChanged : ACTION_ACL_CONNECTED : STATE_CONNECTED");
				list.onDataChanged(BluetoothProfile.STATE_CONNECTED, device);
			}
			break;
		case BluetoothDevice.ACTION_ACL_DISCONNECTED:
			Log.i("[BTStateUpdateReceiverForStatusBar]",
					" ACTION_ACL_DISCONNECTED");
			for (BluetoothDataChangedListener list : listener) {
				Log.i("[BTStateUpdateReceiverForStatusBar]",
						" onDataChanged :ACTION_ACL_DISCONNECTED : STATE_DISCONNECTED");
				list.onDataChanged(BluetoothProfile.STATE_DISCONNECTED,
                        device);
			}
			break;
		case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
			Log.i("[BTStateUpdateReceiverForStatusBar]",
					" ACTION_CONNECTION_STATE_CHANGED ADAPTER");
			for (BluetoothDataChangedListener list : listener) {
				Log.i("[BTStateUpdateReceiverForStatusBar]",
						" onDataChanged : ADAPTER_ACTION_CONNECTION_STATE_CHANGED");
				list.onDataChanged(16, device);
			}
			break;
		case BluetoothAdapter.ACTION_STATE_CHANGED:
			// Only STATE_ON and STATE_OFF act; transitional states such as turning on or off pass
			// through untouched.
			final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			if (state == BluetoothAdapter.STATE_ON) {
                Log.i("[BTStateUpdateReceiverForStatusBar]", "[BT CHECK]BluetoothAdapter.ACTION_STATE_CHANGED: ON ");
            	// Listeners are not notified on power-on; only the manager's setup runs.
            	BluetoothCarmodeManager.getInstance().configureBluetoothSetup();
            }
            if (state == BluetoothAdapter.STATE_OFF){
                Log.i("[BTStateUpdateReceiverForStatusBar]", "[BT CHECK]BluetoothAdapter.ACTION_STATE_CHANGED: OFF ");
                // The connected list is cleared before listeners hear of the power-off, and they
                // get a null device since none applies.
                BluetoothCarmodeManager.getInstance().setmConnectedDeviceList(null);
                for (BluetoothDataChangedListener list : listener) {
					list.onDataChanged(13, null);
				}
            }
			break;
		case BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED:
			Log.i("[BTStateUpdateReceiverForStatusBar]",
					" BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED");
			// A missing extra reads as disconnected, which clears the SCO flag.
			int currentState = intent.getIntExtra(
					BluetoothHeadset.EXTRA_STATE,
					BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
			int previousState = intent.getIntExtra(
					BluetoothHeadset.EXTRA_PREVIOUS_STATE,
					BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
			Log.i("[BTStateUpdateReceiverForStatusBar]",
					"Previous state : " + previousState + " & new state : " + currentState);
			// Only connected and disconnected change the flag; other audio states such as
			// connecting leave it as it was, and the previous state is only logged.
			switch (currentState) {
			case BluetoothHeadset.STATE_AUDIO_CONNECTED:
				Log.i("[BTStateUpdateReceiverForStatusBar]",
						" BluetoothHeadset.STATE_AUDIO_CONNECTED");
				BluetoothCarmodeManager.getInstance().setSCOConnected(true);
				break;
			case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
				Log.i("[BTStateUpdateReceiverForStatusBar]",
						" BluetoothHeadset.STATE_AUDIO_DISCONNECTED");
				BluetoothCarmodeManager.getInstance().setSCOConnected(false);
				break;

			}
			break;

		// Matched by a literal action string, as no platform constant is used for it.
		case "com.samsung.bluetooth.action.GEAR_CONNECTION_STATE_CHANGED":
			Log.i("[BTStateUpdateReceiverForStatusBar]",
					" ACTION_GEAR_CONNECTION_STATE_CHANGED");
			for (BluetoothDataChangedListener list : listener) {
				Log.i("[BTStateUpdateReceiverForStatusBar]",
						" onDataChanged : ACTION_GEAR_CONNECTION_STATE_CHANGED");
				list.onDataChanged(17, device);
			}
			break;
		}

	}
}
