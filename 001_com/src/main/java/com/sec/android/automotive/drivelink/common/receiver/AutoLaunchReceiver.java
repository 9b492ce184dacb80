/*
 * Tracks Bluetooth headset and A2DP connections and decides whether to start car mode
 * automatically. A connect event stores the device in a static slot for its profile. For a bonded
 * device it then looks up the registration and runs the auto-launch check, and a later
 * bond-completed event for a stored device reruns that check. A disconnect event clears the
 * matching slot and shows a toast when that device is held in no slot. Car mode counts as running
 * according to the "car_mode_on" setting, and launching means writing 1 to it; during an off-hook
 * call the launch is deferred instead.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.settings.SettingsUtils;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;

public class AutoLaunchReceiver extends BroadcastReceiver {

    private static final String TAG = AutoLaunchReceiver.class.getSimpleName();
    /**
     * Set from the registration lookup just before each autoLaunch call, which reads it; it must
     * be assigned first, or the result for the previous device would be used.
     */
    private boolean mDeviceIsRegistered;
    private static final int CALL_STATE_OFFHOOK = 2;
    /**
     * Static, so the last connected device of each profile is shared by every receiver instance
     * and by the static getters; null means no device of that profile is held.
     */
    private static BluetoothDevice mDeviceHeadset;
    private static BluetoothDevice mDeviceA2DP;

    /**
     * Prefers the headset slot and falls back to A2DP, while getConnectedDevice2 uses the opposite
     * order; both return null only when both slots are empty.
     */
    public static BluetoothDevice getConnectedDevice() {
        return mDeviceHeadset == null ? mDeviceA2DP : mDeviceHeadset;
    }

    public static BluetoothDevice getConnectedDevice2() {
        return mDeviceA2DP == null ? mDeviceHeadset : mDeviceA2DP;
    }

    public static BluetoothDevice getConnectedDeviceHeadset() { return mDeviceHeadset; }

    public static BluetoothDevice getConnectedDeviceA2DP() { return mDeviceA2DP; }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;

        if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // The Integer.MIN_VALUE default matches no case, so a missing state extra is ignored.
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                            Integer.MIN_VALUE);
            switch (state) {
                case BluetoothHeadset.STATE_CONNECTED:
                    Log.d(TAG, "BluetoothHeadset STATE_CONNECTED");
                    // The slot is filled even when the device turns out to be unbonded, so a later
                    // bond-completed event can still match it by address.
                    mDeviceHeadset = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    handleConnect(context, mDeviceHeadset);
                    break;
                case BluetoothHeadset.STATE_CONNECTING:
                    Log.d(TAG, "BluetoothHeadset STATE_CONNECTING");
                    //do nothing
                    break;
                case BluetoothHeadset.STATE_DISCONNECTED:
                    Log.d(TAG, "BluetoothHeadset STATE_DISCONNECTED");
                    // The disconnected device is read from the intent, not from the slot, so the
                    // slot is cleared only when the two addresses match.
                    handleDisconnect(context, intent, true);
                    break;
                case BluetoothHeadset.STATE_DISCONNECTING:
                    Log.d(TAG, "BluetoothHeadset STATE_DISCONNECTING");
                    //do nothing
                    break;
            }
        }
        else if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE,
                            Integer.MIN_VALUE);
            switch (state) {
                case BluetoothA2dp.STATE_CONNECTED:
                    Log.d(TAG, "BluetoothA2dp STATE_CONNECTED");
                    mDeviceA2DP = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    handleConnect(context, mDeviceA2DP);
                    break;
                case BluetoothA2dp.STATE_CONNECTING:
                    Log.d(TAG, "BluetoothA2dp STATE_CONNECTING");
                    //do nothing
                    break;
                case BluetoothA2dp.STATE_DISCONNECTED:
                    Log.d(TAG, "BluetoothA2dp STATE_DISCONNECTED");
                    handleDisconnect(context, intent, false);
                    break;
                case BluetoothA2dp.STATE_DISCONNECTING:
                    Log.d(TAG, "BluetoothA2dp STATE_DISCONNECTING");
                    //do nothing
                    break;
            }
        }
        else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            Log.d(TAG, "ACTION_ACL_CONNECTED");
        }
        else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            Log.d(TAG, "ACTION_ACL_DISCONNECTED");
        }
        else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED) &&
                BluetoothDevice.BOND_BONDED == intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null)
                Log.d(TAG, "null device bonded.");
            else {
                Log.d(TAG, device.getName() + " bonded.");
                // Matching against the stored slots lets a device that connected before bonding
                // finished get its auto-launch check now; a bonded device matching neither slot is
                // ignored.
                if (device.getAddress().equals(mDeviceHeadset == null ? null : mDeviceHeadset.getAddress())) {
                    int devRegId = SettingsUtils.getDeviceRegisteredId(context, mDeviceHeadset);
                    // An id of -1 marks an unregistered device; the field must be set here because
                    // autoLaunch reads it.
                    mDeviceIsRegistered = !(devRegId == -1);
                    autoLaunch(context, device);
                } else if (device.getAddress().equals(mDeviceA2DP == null ? null : mDeviceA2DP.getAddress())) {
                    int devRegId = SettingsUtils.getDeviceRegisteredId(context, mDeviceA2DP);
                    mDeviceIsRegistered = !(devRegId == -1);
                    autoLaunch(context, device);
                }
            }
        }
        else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            BluetoothDevice d = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
            Log.d(TAG, "ACTION_BOND_STATE_CHANGED " + (d == null ? "null device" : d.getName()) + " state is " + state);
        }
    }

    private void handleConnect(Context context, BluetoothDevice connDevice) {
        if (connDevice == null)
            Log.d(TAG, "null device connected.");
        else {
            // Unbonded devices stop here without a registration lookup; the bond-state branch in
            // onReceive picks them up once bonding completes.
            if (connDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                Log.d(TAG, "connected device " + connDevice.getName() + " bonded");
                int devRegId = SettingsUtils.getDeviceRegisteredId(context, connDevice);
                mDeviceIsRegistered = !(devRegId == -1);
                Log.d(TAG, (mDeviceIsRegistered ? "Registered device " : "Unregistered device ") + connDevice.getName() + " connected");
                if (mDeviceIsRegistered) {
                    BaseSharedPreferences sp = BaseSharedPreferences.getInstance(context);
                    // Only registered devices update the last-connected car id; an unregistered
                    // connection leaves the previous value in place.
                    sp.put("PREF_LAST_CONNECTED_REGISTERED_CAR", devRegId);
                }
                autoLaunch(context, connDevice);
            } else
                Log.d(TAG, "connected device " + connDevice.getName() + " not bonded");
        }
    }

    private void handleDisconnect(Context context, Intent intent, boolean isHAG) {
        BluetoothDevice disconnDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (disconnDevice == null)
            Log.d(TAG, "null device disconnected.");
        else if (isHAG) {
            if (mDeviceHeadset != null && mDeviceHeadset.getAddress().equals(disconnDevice.getAddress())) {
                Log.d(TAG, disconnDevice.getName() + " headset disconnected");
                mDeviceHeadset = null;

                // The headset slot was just cleared, so the toast shows when the A2DP slot is
                // empty or holds another address. For example, if headset and A2DP share one
                // address, the device is still held over A2DP and no toast appears.
                if (mDeviceHeadset == null && mDeviceA2DP == null
                     || mDeviceHeadset == null && !disconnDevice.getAddress().equals(mDeviceA2DP.getAddress())) {
                    Log.d(TAG, disconnDevice.getName() + " disconnected");
                    showDisconnectToast(context);
                }
            } else if (mDeviceHeadset != null) {
                Log.d(TAG, disconnDevice.getName() + " headset disconnected but " +
                        mDeviceHeadset.getName() + " headset still connected");
            }
        } else {
            if (mDeviceA2DP != null && mDeviceA2DP.getAddress().equals(disconnDevice.getAddress())) {
                Log.d(TAG, disconnDevice.getName() + " a2dp disconnected");
                mDeviceA2DP = null;

                // Mirrors the headset case: no toast while the same device is still held in the
                // headset slot.
                if (mDeviceHeadset == null && mDeviceA2DP == null
                     || mDeviceA2DP == null && !disconnDevice.getAddress().equals(mDeviceHeadset.getAddress())) {
                    Log.d(TAG, disconnDevice.getName() + " disconnected");
                    showDisconnectToast(context);
                }
            } else if (mDeviceA2DP != null) {
                Log.d(TAG, disconnDevice.getName() + " a2dp disconnected but " +
                        mDeviceA2DP.getName() + " a2dp still connected");
            }
        }
    }

    private static void showDisconnectToast(Context context){
        // The toast needs a current activity that is resumed while car mode counts as running;
        // otherwise the disconnect passes silently.
        if(DLApplication.getInstance().getCurrentActivity() != null &&
                AutoLaunchReceiver.isCarAppRunning(context) && DLApplication.getInstance().getCurrentActivity().isResumed()) {
            Toast btDisconnectToast = DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), R.string.bt_disconnect_toast, Toast.LENGTH_SHORT);
            if(btDisconnectToast != null)
                btDisconnectToast.show();
        }
    }

    @SuppressWarnings("deprecation")
    private void autoLaunch(Context context, BluetoothDevice connDevice) {
        // Looked up through ServiceManager to read the raw call state; if it is null, the launch
        // goes ahead as if no call were active.
        ITelephony mTelephonyService = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        boolean isCarApplicationRunning = isCarAppRunning(context);
        if (!isCarApplicationRunning) {
            Log.d(TAG, "Car Mode not yet running.");
            BaseSharedPreferences sp = BaseSharedPreferences.getInstance(context);
            // Auto launch defaults to on when the preference has never been written.
            boolean autolaunch = sp.getValue("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH", true);
            if (autolaunch) {
                Log.d(TAG, "Auto Launch is checked.");
                if (mDeviceIsRegistered) {
                    Log.d(TAG, connDevice.getName() + " registered.");
                    Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                    Logging.insertLog("CM24");
                    // Set before the call check, so the Bluetooth-launch flag is raised even when
                    // the start is deferred.
                    setBluetoothLaunch(true);
                    try {
                        // Off-hook (value 2) means a call is in progress, so instead of launching
                        // now it records the pending launch in a preference and enables
                        // EndCallReceiver.
                        if(mTelephonyService != null && mTelephonyService.getCallState() == CALL_STATE_OFFHOOK){
                            Log.d(TAG, "Car Mode Auto Launched by " + connDevice.getName() + " after end call");
                            sp.put("PREF_AUTO_LAUNCH_DURING_CALL", true);
                            EndCallReceiver.enable(context, true);
                        } else {
                            Log.d(TAG, "Car Mode Auto Launched by " + connDevice.getName());
                            launchApplication(context);
                        }
                    } catch (RemoteException e) {
                        // A failed telephony query skips the launch, although the Bluetooth-launch
                        // flag has already been set; only the stack trace is printed.
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, connDevice.getName() + " not registered.");
                }
            } else {
                Log.d(TAG, "Auto Launch is not checked.");
            }
        } else {
            Log.d(TAG, "Car Mode already running.");
        }
    }

    /**
     * Launching here only writes 1 to "car_mode_on", and only when isCarAppRunning reports false
     * at the time of the call.
     */
    protected static void launchApplication(Context context) {
        boolean isCarApplicationRunning = isCarAppRunning(context);
        if (!isCarApplicationRunning) {
            DLSettings.putInt(context, "car_mode_on",
                    1);
        }
    }

    protected static boolean isCarAppRunning(Context context) {
        boolean isCarAppRunning = false;

        // Any value other than 0 or -1 counts as running, so 1 returns true and 0 returns false;
        // -1 falls back to the "PREF_CAR_APP_RUNNING" preference, which defaults to false.
        switch (DLSettings.getInt(context, "car_mode_on")) {
            default:
                isCarAppRunning = true;
                break;
            case 0:
                break;
            case -1:
                Log.e(TAG, "isCarAppRunning SettingNotFoundException");
                BaseSharedPreferences sp = BaseSharedPreferences
                        .getInstance(context);
                isCarAppRunning = sp.getValue(
                        "PREF_CAR_APP_RUNNING", false);
                break;
        }

        return isCarAppRunning;
    }

    private static final int mBits = 4;
    private static int sStaticCounter = 0;
    private static boolean mBluetoothLaunch = false;

    /**
     * Shifts the current time left by mBits (4) and puts the low 4 bits of a rising counter in the
     * freed bits. For example, time 1000 and counter 17 give 16000 | (17 & 15) = 16001. Up to 16
     * calls within one millisecond get distinct values.
     */
    public long getUniqueId()
    { // composite key
        return (System.currentTimeMillis() << mBits) | (sStaticCounter++
                & ((1 << mBits) - 1));
    }

    /**
     * Within this class the flag is only ever set to true, in autoLaunch.
     */
    public static void setBluetoothLaunch(boolean launched) {
        mBluetoothLaunch = launched;
    }

    public static boolean isLaunchByBluetooth() {
        return mBluetoothLaunch;
    }
}
