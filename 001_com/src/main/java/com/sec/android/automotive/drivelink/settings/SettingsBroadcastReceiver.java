/*
 * Tracks which Bluetooth device is connected over the headset and A2DP profiles and reports
 * changes to one listener. onReceive handles bond changes and each profile's connection-state
 * broadcasts, keeping one device slot per profile plus a shared connected flag, then calls
 * onConnect or onDisconnect. A connect or disconnect is reported only when the other profile's
 * slot does not hold a device with the same address, so a car using both profiles gives one
 * callback each way. register must be called before events arrive, and setInitialValues fills the
 * slots from AutoLaunchReceiver or the adapter when no connection has been seen yet.
 */
package com.sec.android.automotive.drivelink.settings;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.common.receiver.AutoLaunchReceiver;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = SettingsBroadcastReceiver.class.getSimpleName();

	/**
	 * Set once in the constructor; every callback in onReceive goes to this listener.
	 */
	SettingsBroadcastListener settingsBroadcastListener;

	// Device registration
	private boolean connected; // at least one of either A2DP or Headset device
								// is connected
	private BluetoothDevice connectedDeviceHeadset;
	/**
	 * Each slot holds the last device reported connected on its profile and is cleared only by a
	 * disconnect for the same address.
	 */
	private BluetoothDevice connectedDeviceA2DP;

	public SettingsBroadcastReceiver(SettingsBroadcastListener settingsBroadcastListener) {
		this.settingsBroadcastListener = settingsBroadcastListener;
		connected = false;
		connectedDeviceHeadset = null;
		connectedDeviceA2DP = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		// Bond changes go straight to the listener and leave the connection state unchanged.
		if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
			final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
			Log.d(TAG, device.getName() + " state is " + state);
			settingsBroadcastListener.onBondStateChanged(device, state);
		} else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
			// A missing state defaults to BluetoothAdapter.ERROR, which matches no case below, so
			// such an intent is ignored.
			final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothAdapter.ERROR);

			switch (state) {
			case BluetoothProfile.STATE_CONNECTING:
				Log.d(TAG, "BluetoothHeadset STATE_CONNECTING");
				break;
			case BluetoothProfile.STATE_CONNECTED:
				final BluetoothDevice deviceConnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.d(TAG, "BluetoothHeadset STATE_CONNECTED " + deviceConnected.getName());
				// connected is set before the check, so it becomes true whether or not the
				// listener is told.
				connected = true;
				connectedDeviceHeadset = deviceConnected;
				// Example: if the A2DP slot already holds this headset's address, the car was
				// reported when A2DP connected and no second onConnect is sent; an empty A2DP slot
				// or a different address is reported.
				if ((connectedDeviceA2DP == null)
						|| ((connectedDeviceA2DP != null) && !connectedDeviceA2DP.getAddress().equals(connectedDeviceHeadset.getAddress()))) {
					settingsBroadcastListener.onConnect(deviceConnected);
				}

				break;
			case BluetoothProfile.STATE_DISCONNECTING:
				Log.d(TAG, "BluetoothHeadset STATE_DISCONNECTING");
				break;
			case BluetoothProfile.STATE_DISCONNECTED:
				final BluetoothDevice deviceDisconnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.d(TAG, "BluetoothHeadset STATE_DISCONNECTED " + deviceDisconnected.getName());

				// Only a matching address clears the slot; a disconnect for another device leaves
				// the stored headset in place.
				if ((connectedDeviceHeadset != null) && (deviceDisconnected.getAddress().equals(connectedDeviceHeadset.getAddress()))) {
					connectedDeviceHeadset = null;
				}

				// connected drops to false only when both slots are empty, so a device still on
				// A2DP keeps it true.
				if ((connectedDeviceHeadset == null) && (connectedDeviceA2DP == null)) {
					// no headset or A2DP device is left connected
					connected = false;
				}

				// Suppressed while the same device is still in the A2DP slot; its later A2DP
				// disconnect, with the headset slot then empty, sends the single onDisconnect.
				if ((connectedDeviceA2DP == null) || ((connectedDeviceA2DP != null) && !connectedDeviceA2DP.getAddress().equals(deviceDisconnected.getAddress()))) {
					settingsBroadcastListener.onDisconnect(deviceDisconnected);
				}

				break;
			}
		} else if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
			final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothAdapter.ERROR);

			switch (state) {
			case BluetoothProfile.STATE_CONNECTING:
				Log.d(TAG, "BluetoothA2dp STATE_CONNECTING");
				break;
			case BluetoothProfile.STATE_CONNECTED:
				final BluetoothDevice deviceConnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.d(TAG, "BluetoothA2dp STATE_CONNECTED " + deviceConnected.getName());
				connected = true;
				// Mirror of the headset branch with the two slots swapped.
				connectedDeviceA2DP = deviceConnected;
				if ((connectedDeviceHeadset == null)
						|| ((connectedDeviceHeadset != null) && !connectedDeviceHeadset.getAddress().equals(connectedDeviceA2DP.getAddress()))) {
					settingsBroadcastListener.onConnect(deviceConnected);
				}

				break;
			case BluetoothProfile.STATE_DISCONNECTING:
				Log.d(TAG, "BluetoothA2dp STATE_DISCONNECTING");
				break;
			case BluetoothProfile.STATE_DISCONNECTED:
				final BluetoothDevice deviceDisconnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.d(TAG, "BluetoothA2dp STATE_DISCONNECTED " + deviceDisconnected.getName());

				// As for the headset, only a disconnect for the stored A2DP address clears this
				// slot.
				if ((connectedDeviceA2DP != null) && deviceDisconnected.getAddress().equals(connectedDeviceA2DP.getAddress())) {
					connectedDeviceA2DP = null;
				}

				if ((connectedDeviceHeadset == null) && (connectedDeviceA2DP == null)) {
					// no headset or A2DP device is left connected
					connected = false;
				}

				// Suppressed while the same device is still connected as a headset; the callback
				// then comes from the headset disconnect.
				if ((connectedDeviceHeadset == null)
						|| ((connectedDeviceHeadset != null) && !connectedDeviceHeadset.getAddress().equals(deviceDisconnected.getAddress()))) {
					settingsBroadcastListener.onDisconnect(deviceDisconnected);
				}
				break;
			}
		}
	}

	protected boolean isConnected() {
		return connected;
	}

	protected BluetoothDevice getConnectedDevice() {
		// Returns the headset slot only; the A2DP slot is read through getConnectedDevice2().
		return connectedDeviceHeadset;
	}

	protected BluetoothDevice getConnectedDevice2() {
		return connectedDeviceA2DP;
	}

	// Method to register receivers
	public void register(final Context context) {
        // Three separate registrations of the same receiver, one per action, so one
        // unregisterReceiver call removes all of them.
        context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        context.registerReceiver(this, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        context.registerReceiver(this, new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));
	}

    /**
     * Sets the current Bluetooth connected state on start up.
     * @param driveLinkServiceInterface service used when no connected device is known yet
     */
    public void setInitialValues(final DriveLinkServiceInterface driveLinkServiceInterface) {
        Log.d(TAG, "setInitialValues");

        // Look at our local cached values as a first try...
        if ((true == isConnected()) || (true == isConnected())) {
            // This has already been set and is in use
            Log.d(TAG, "setInitialValues.isConnected");
        } else {
            // When AutoLaunchReceiver reports a device, both profile slots are copied from it and
            // the adapter is not consulted.
            if ((null != AutoLaunchReceiver.getConnectedDevice())) {
                // The AutoLaunchReceiver has a connected device, use its info
                Log.d(TAG, "AutoLaunchReceiver connected");
                connected = true;
                connectedDeviceHeadset = AutoLaunchReceiver.getConnectedDeviceHeadset();
                connectedDeviceA2DP = AutoLaunchReceiver.getConnectedDeviceA2DP();
            } else {
                Log.d(TAG, "AutoLaunchReceiver not connected");
                // No input from AutoLaunchReceiver, use whatever the BT adapter knows
                final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // All four checks must pass. The service's single device then fills the slot of each
                // profile the adapter reports as connected, so later disconnect events match only those.
                if ((null != adapter)
                        && (BluetoothProfile.STATE_CONNECTED == adapter.getConnectionState())
                        && (true == driveLinkServiceInterface.getBluetoothCommunicatingState(null))
                        && (null != driveLinkServiceInterface.getDevice(null))) {
                    Log.d(TAG, "ConnectivityManager connected to device " + driveLinkServiceInterface.getDevice(null).getName());
                    connected = true;
                    // Example: the adapter reports HEADSET connected and A2DP not, so the headset
                    // slot gets the service's device and the A2DP slot is set to null.
                    connectedDeviceHeadset = (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET))
                            ? driveLinkServiceInterface.getDevice(null) : null;
                    connectedDeviceA2DP = (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.A2DP))
                            ? driveLinkServiceInterface.getDevice(null) : null;
                } else {
                    Log.d(TAG, "BluetoothAdapter is null, definitely not connected!");
                    Log.d(TAG, "ConnectivityManager " + ((driveLinkServiceInterface.getBluetoothCommunicatingState(null) == true) ? "" : " not") + " connected");
                    Log.d(TAG, "ConnectivityManager device" + ((null == driveLinkServiceInterface.getDevice(null)) ? " null" : driveLinkServiceInterface.getDevice(null).getName()));
                    // Reached when any of the four checks fails; connected and the headset slot
                    // are cleared, and the A2DP slot keeps its value.
                    connected = false;
                    connectedDeviceHeadset = null;
                }
            }
        }
    }

	/**
	 * Implemented by SettingsActivity; each method is called from inside onReceive.
	 */
	public interface SettingsBroadcastListener {
        void onConnect(BluetoothDevice device);
        void onDisconnect(BluetoothDevice device);
        void onBondStateChanged(BluetoothDevice device, int state);
	}

}
