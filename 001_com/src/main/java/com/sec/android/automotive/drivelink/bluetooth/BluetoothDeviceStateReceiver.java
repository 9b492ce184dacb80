/*
 * Turns car-mode headset and A2DP connection-state broadcasts into changes to the connected-device
 * list kept by BluetoothCarmodeManager, and into numeric events for the manager's
 * BluetoothDataChangedListener objects. The profile is named by an "action" extra, and the new
 * state and device come from the "state" and "BT_DEVICE" extras. On a disconnect, a listed device
 * is removed and handleDisconnect runs only when the manager no longer reports that profile as
 * connecting or connected. On a connect, the device is recorded as the current headset or A2DP
 * device and HandleConnectTask runs handleConnect on the thread pool. Listeners get 0 for
 * disconnected, 1 for headset connecting and 2 for connected.
 */
package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class BluetoothDeviceStateReceiver extends BroadcastReceiver {

    /**
     * Application context taken at construction. It is read only by the isCarAppRunning checks,
     * while the context passed to onReceive goes to handleDisconnect and HandleConnectTask.
     */
    private Context mContext = null;

    public BluetoothDeviceStateReceiver() {
        mContext = DLApplication.getInstance().getApplicationContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The profile is read from an extra named "action", not from intent.getAction(). This
        // extra must be present, because equals is called on it directly below.
        String action = intent.getStringExtra("action");
        // Integer.MIN_VALUE matches no case in either switch, so an intent without a "state" extra
        // only produces the log line.
        int connectionState = intent.getIntExtra("state", Integer.MIN_VALUE);
        Log.i("[BluetoothDeviceStateReceiver]", "action == " + action);

        BluetoothDevice device = intent.getParcelableExtra("BT_DEVICE");
        // Fetched once and iterated directly in every branch, so the manager must return a
        // non-null list.
        List<BluetoothDataChangedListener> listeners = BluetoothCarmodeManager.getInstance().getDataChangeListener();

        if (action.equals("carmode.headset.profile.action.CONNECTION_STATE_CHANGED")) {
            int mHeadsetConState;
            switch (connectionState) {
                case BluetoothProfile.STATE_DISCONNECTED: {
                    Log.d("[BluetoothDeviceStateReceiver]", "[BT CHECK]BT HEADSET_STATE_DISCONNECTED " + device);
                    // The manager's current headset state is queried again instead of trusting the
                    // broadcast alone. For example, if the profile already reports
                    // STATE_CONNECTING again, both the list removal and handleDisconnect are
                    // skipped.
                    mHeadsetConState = BluetoothCarmodeManager.getInstance().getHeadsetConnectedState(device);
                    Log.d("[BluetoothDeviceStateReceiver]", "mHeadsetConState = " + mHeadsetConState);

                    if (BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList() != null
                            && BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList().contains(device)) {
                        if (mHeadsetConState != BluetoothProfile.STATE_CONNECTED) {
                            if (mHeadsetConState != BluetoothProfile.STATE_CONNECTING) {
                                Log.d("[BluetoothDeviceStateReceiver]", "remove in connected device list");
                                BluetoothCarmodeManager.getInstance().removeBtDevicefromConnectedList(device);
                                BluetoothCarmodeManager.getInstance().handleDisconnect(context, device);
                            }
                        }
                        Log.d("[BluetoothDeviceStateReceiver]", "connected device list =  " + BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList());
                    } else {
                        Log.d("[BluetoothDeviceStateReceiver]", "not connected device!!!!!!");
                    }
                    // Only the remembered headset that matches the disconnected device is cleared,
                    // so a disconnect from another device leaves it in place.
                    if (device != null && device.equals(BluetoothCarmodeManager.getmDeviceHeadset())) {
                        BluetoothCarmodeManager.setmDeviceHeadset(null);
                        Log.d("[BluetoothDeviceStateReceiver]", "BTAutoLaunchReceiver.mDeviceHeadset = null");
                    }
                    // For the headset profile, event 0 is sent even when the removal above was
                    // skipped. The A2DP branch below gates the same event on the profile state.
                    for (BluetoothDataChangedListener listener : listeners) {
                        listener.onDataChanged(0, device);
                    }
                    break;
                }
                // A connecting headset only notifies listeners with event 1. Neither the device
                // list nor the remembered headset changes.
                case BluetoothProfile.STATE_CONNECTING:
                    Log.d("[BluetoothDeviceStateReceiver]", "[BT CHECK]BT HEADSET_STATE_CONNECTING " + device);
                    for (BluetoothDataChangedListener listener : listeners) {
                        listener.onDataChanged(1, device);
                    }
                    break;
                case BluetoothProfile.STATE_CONNECTED: {
                    Log.d("[BluetoothDeviceStateReceiver]", "[BT CHECK]BT HEADSET_STATE_CONNECTED " + device);
                    mHeadsetConState = BluetoothCarmodeManager.getInstance().getHeadsetConnectedState(device);
                    Log.d("[BluetoothDeviceStateReceiver]", "mHeadsetConState = " + mHeadsetConState);

                    // Any state other than connecting or disconnected lets the device be added.
                    // For example, STATE_CONNECTED passes and STATE_CONNECTING does not.
                    if (mHeadsetConState != BluetoothProfile.STATE_CONNECTING
                            && mHeadsetConState != BluetoothProfile.STATE_DISCONNECTED) {
                        BluetoothCarmodeManager.getInstance().addBtDevicettoConnectedList(device);
                    }

                    Log.d("[BluetoothDeviceStateReceiver]", "connected device list =  " + BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList());
                    // The remembered headset is set even when the list add above was skipped.
                    BluetoothCarmodeManager.setmDeviceHeadset(device);
                    // handleConnect runs on a pool thread inside the task, so this receiver
                    // returns without waiting for it.
                    HandleConnectTask task = new HandleConnectTask(context, device);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

                    // Event 2 goes out only while the car app is running. Otherwise listeners are
                    // not told about the connection at all.
                    if (BluetoothCarmodeManager.isCarAppRunning(mContext)) {
                        for (BluetoothDataChangedListener listener : listeners) {
                            Log.d("[BluetoothDeviceStateReceiver]", "mDataChangeListener : headset connected");
                            listener.onDataChanged(2, device);
                        }
                    }
                    break;
                }
            }
        } else if (action.equals("carmode.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
            int a2dpConState;
            switch (connectionState) {
                // This switch has no STATE_CONNECTING case, so A2DP connecting broadcasts cause no
                // action.
                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.d("[BluetoothDeviceStateReceiver]", "BluetoothA2dp STATE_DISCONNECTED disconnectedDevice" + device);
                    a2dpConState = BluetoothCarmodeManager.getInstance().getA2dpConnectedState(device);
                    Log.d("[BluetoothDeviceStateReceiver]", "a2dpConState = " + a2dpConState);

                    if (BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList() != null
                            && BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList().contains(device)) {
                        if (a2dpConState != BluetoothProfile.STATE_CONNECTING && a2dpConState != BluetoothProfile.STATE_CONNECTED) {
                            Log.d("[BluetoothDeviceStateReceiver]", "remove in connected device list");
                            BluetoothCarmodeManager.getInstance().removeBtDevicefromConnectedList(device);
                            BluetoothCarmodeManager.getInstance().handleDisconnect(context, device);
                        }
                        Log.d("[BluetoothDeviceStateReceiver]", "connected device list =  " + BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList());
                    } else {
                        Log.d("[BluetoothDeviceStateReceiver]", "not connected device!!!!");
                    }

                    // Mirrors the headset case: the remembered A2DP device is cleared only when it
                    // matches the disconnected device.
                    if (device != null && device.equals(BluetoothCarmodeManager.getmDeviceA2DP())) {
                        BluetoothCarmodeManager.setmDeviceA2DP(null);
                        Log.d("[BluetoothDeviceStateReceiver]", "BTAutoLaunchReceiver.mDeviceA2DP = null");
                    }

                    // Event 0 is sent only when A2DP is neither connecting nor connected. This
                    // check applies even when the device was not in the connected list.
                    if (a2dpConState != BluetoothProfile.STATE_CONNECTING && a2dpConState != BluetoothProfile.STATE_CONNECTED) {
                        for (BluetoothDataChangedListener listener : listeners) {
                            listener.onDataChanged(0, device);
                        }
                    }
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    Log.d("[BluetoothDeviceStateReceiver]", "BluetoothA2dp STATE_CONNECTED connectedDevice" + device);
                    a2dpConState = BluetoothCarmodeManager.getInstance().getA2dpConnectedState(device);
                    Log.d("[BluetoothDeviceStateReceiver]", "mHeadsetConState = " + a2dpConState);

                    if (a2dpConState != BluetoothProfile.STATE_CONNECTING
                            && a2dpConState != BluetoothProfile.STATE_DISCONNECTED) {
                        BluetoothCarmodeManager.getInstance().addBtDevicettoConnectedList(device);
                    }

                    Log.d("[BluetoothDeviceStateReceiver]", "connected device list =  " + BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevicesList());
                    // The remembered A2DP device is set unconditionally. The same connect task is
                    // then started as for a headset.
                    BluetoothCarmodeManager.setmDeviceA2DP(device);
                    HandleConnectTask task = new HandleConnectTask(context, device);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

                    // A2DP uses the same event code 2 as the headset profile, so listeners cannot
                    // tell the two profiles apart by the code.
                    if (BluetoothCarmodeManager.isCarAppRunning(mContext)) {
                        for (BluetoothDataChangedListener listener : listeners) {
                            Log.d("[BluetoothDeviceStateReceiver]", "mDataChangeListener : headset connected");
                            listener.onDataChanged(2, device);
                        }
                    }
                    break;
            }
        }
    }
}
