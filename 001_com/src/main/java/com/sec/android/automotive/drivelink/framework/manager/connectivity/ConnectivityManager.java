/*
 * Drives the phone's Bluetooth side of the app: switching the adapter on and off, scanning,
 * pairing, connecting and disconnecting the A2DP and headset (HFP/HSP) profiles of one device, and
 * answering state queries. System broadcasts arrive through one receiver registered in initialize,
 * which forwards them as messages to mDLBTHandler; the handler updates the shared state flags, the
 * last unbond reason, the last recorded workflow state and the scan list, and tells the mediator's
 * listeners. connectBluetoothDevice binds profile proxies whose listeners start polling threads,
 * then blocks on the obj monitor until those threads report or a timeout passes;
 * disconnectBluetoothDevice blocks the same way on objPollDisconnect. initialize has to run before
 * the other public methods, because it sets mContext and mBluetoothAdapter, which most of them use
 * without a null check. terminate wakes any blocked caller, closes the proxies and unregisters the
 * receiver.
 */
package com.sec.android.automotive.drivelink.framework.manager.connectivity;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothUuid;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The state fields below are written from the calling thread, from mDLBTHandler and from the
 * short-lived polling threads that the profile listeners start. The only monitors, obj and
 * objPollDisconnect, serve wait/notify hand-offs between these threads and do not guard the
 * fields.
 */
public class ConnectivityManager extends BaseManager {
    private static final String TAG = ConnectivityManager.class.getSimpleName();

    private BluetoothAdapter mBluetoothAdapter;

    private Context mContext;

    /**
     * Holds the last unbond reason that mDLBTHandler recorded. It is zero until the first reason
     * arrives, and the shown code never resets it, so pairBluetoothDevice returns whichever reason
     * came last, from any pairing attempt.
     */
    private int mErrorNumber;

    /**
     * Scan results. searchDiscoverableDevices replaces this with a new list, and mDLBTHandler
     * appends each ACTION_FOUND device. getBluetoothDevicesDiscovered hands out this same instance
     * rather than a copy.
     */
    private ArrayList<BluetoothDevice> mListOfBluetoothDevicesDiscovered;

    /**
     * The device this manager is working with. connectBluetoothDevice sets it before any
     * connection exists, the proxy listeners from initializeProfileProxyA2DP/HFP adopt an already
     * connected device, and ACL-connected messages set it by name. It is cleared when a profile
     * service disconnects.
     */
    private BluetoothDevice mBluetoothDeviceConnected;

    /**
     * Scratch value that getBluetoothConnectedState rewrites on every call; it is empty when there
     * is no current device.
     */
    private String mBluetoothAddress;

    /**
     * Address passed in by the receiver through message code 0. It is null until such a message
     * arrives and is read only by getBluetoothDeviceDetailsByName.
     */
    private String mBluetoothAddressForPairing;

    /**
     * True once a profile has reached CONNECTED, or once bonding has completed in the handler. It
     * is cleared on unbond, on failed connects and on disconnects. getBluetoothConnectionState
     * returns it without querying the stack.
     */
    private boolean mIsBluetoothConnected = false;

    /**
     * A looser flag than mIsBluetoothConnected: it becomes true as soon as a profile proxy is
     * bound or an ACL link comes up. connectBluetoothDevice uses it to decide whether the previous
     * device has to be disconnected first.
     */
    private boolean mIsBluetoothCommunicating = false;

    private boolean mIsConnectedA2DP = false;

    private boolean mIsConnectedHFP = false;

    /**
     * Request code that onActivityResult matches; nothing in this class starts an activity for a
     * result with it.
     */
    private static final int REQUEST_DISCOVERABLE_BT = 1;

    /**
     * While false, each profile listener first waits up to about 5.5 s for the device to connect
     * on its own before it calls connect(). A connect() request that is accepted sets it true, so
     * later bindings skip that wait. A rejected request, or a device still reported as CONNECTING,
     * sets it back to false.
     */
    private boolean mOwnConnectionPattern = false;

    /**
     * Null until the bound listener's onServiceConnected runs, and set back to null when the
     * service disconnects. Binding is asynchronous, so code that has just asked for a proxy cannot
     * rely on this being set yet.
     */
    public BluetoothA2dp mProfileProxyA2DP;

    public BluetoothHeadset mProfileProxyHFP;

    /**
     * Replaced by every connectBluetoothDevice call and by initializeProfileProxyA2DP, so this
     * always holds the most recently built listener.
     */
    public BluetoothProfile.ServiceListener mBTProfileA2DP;

    public BluetoothProfile.ServiceListener mBTProfileHFP;

    /**
     * Number of A2DP proxy bind requests made for the current connect. The value 4 also works as
     * the exit marker of the wait loop in connectBluetoothDevice, which forces it to 4 when the
     * profile connects or when the round cap is reached.
     */
    private int mConnectionAttemptsA2DP = 0;

    private int mConnectionAttemptsHFP = 0;

    /**
     * Set by checkBluetoothProfilesSupported from the UUIDs of the device checked most recently.
     * Any later check, for any device, overwrites both flags.
     */
    private boolean isA2DPServiceAvailable = false;

    private boolean isHFPServiceAvailable = false;

    /**
     * Pairing info for the current or pending device. saveBTConnection and
     * sendBTPairingRequestNotification replace it; it is null until one of them runs.
     */
    public DLBTPairingInfoImpl mDLBTPairingInfoImpl;

    /**
     * Last workflow state reported to mDLBTHandler. It starts at the int default, which matches no
     * recovery case, and recoverBluetoothOperation acts on it when a force-recovery broadcast
     * arrives.
     */
    private int mCurrentBluetoothState;

    /**
     * connectBluetoothDevice waits on this for up to 10 s per round. The profile polling threads,
     * connectBluetoothDevice itself, disconnectBluetoothDevice and terminate notify it.
     */
    final Object obj = new Object();

    /**
     * disconnectBluetoothDevice waits on this for up to 5 s. Its own polling thread, the
     * ACL-disconnected handler case and terminate notify it.
     */
    final Object objPollDisconnect = new Object();

    /**
     * Custom action that triggers recoverBluetoothOperation. Its receiver registration requires
     * the sender to hold BLUETOOTH_PRIVILEGED.
     */
    private String BT_FORCE_RECOVERY = "android.bluetooth.device.action.BT_FORCE_RECOVERY";

    @Override
    public boolean initialize(Context context) {
        // Returns false only for a null context. Otherwise it returns true even if the device has
        // no Bluetooth adapter.
        boolean initializeSuccessful = false;

        super.initialize(context);

        if (context != null) {
            // The same receiver object is registered once per action, eleven times in all. The
            // single unregisterReceiver call in terminate removes every one of these
            // registrations.
            IntentFilter filterActionStateChanged = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            IntentFilter filterActionPairingRequest = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, filterActionStateChanged);
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, filterActionPairingRequest);
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
            // The permission argument drops force-recovery broadcasts from senders without
            // BLUETOOTH_PRIVILEGED. The null scheduler sends the broadcasts to the main thread.
            context.registerReceiver(mConnectivityManagerBroadcastReceiver, new IntentFilter(BT_FORCE_RECOVERY),
                    android.Manifest.permission.BLUETOOTH_PRIVILEGED, null);

            mContext = context;

            mConnectivityManagerBroadcastReceiver.setContext(mContext);

            mListOfBluetoothDevicesDiscovered = new ArrayList<BluetoothDevice>();
            mListOfBluetoothDevicesDiscovered.clear();

            // getDefaultAdapter returns null on hardware without Bluetooth. Both profile states
            // then fall back to DISCONNECTED and no proxy is requested.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            int isA2DPConnected = mBluetoothAdapter != null ? mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                    : BluetoothProfile.STATE_DISCONNECTED;
            int isHFPConnected = mBluetoothAdapter != null ? mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    : BluetoothProfile.STATE_DISCONNECTED;

            // If either profile already has a connection when the app starts, both proxies are
            // bound, so later queries can use them. For example, a phone connected over HFP only
            // still gets an A2DP proxy request; the listeners then adopt the connected device.
            if ((isA2DPConnected == BluetoothProfile.STATE_CONNECTED) || (isHFPConnected == BluetoothProfile.STATE_CONNECTED)) {
                mIsBluetoothConnected = true;
                mIsBluetoothCommunicating = true;
                initializeProfileProxyA2DP();
                initializeProfileProxyHFP();
            }

            initializeSuccessful = true;
        }

        return initializeSuccessful;
    }

    @Override
    public void terminate(Context context) {
        // Both monitors are woken first, so a connect or disconnect call blocked in wait returns
        // early instead of waiting out its timeout after shutdown.
        synchronized (obj) {
            obj.notifyAll();
        }

        synchronized (objPollDisconnect) {
            objPollDisconnect.notifyAll();
        }
        // The adapter is fetched again before the proxies are closed. The proxy fields themselves
        // keep their values after the close.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mProfileProxyA2DP != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mProfileProxyA2DP);
        }
        if (mProfileProxyHFP != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mProfileProxyHFP);
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is only logged here.
        try {
            mContext.unregisterReceiver(mConnectivityManagerBroadcastReceiver);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }

        super.terminate(context);
    }
    
    /**
     * Refreshes mBluetoothAdapter and reports whether the hardware has an adapter at all. The two
     * adapter start/stop methods and getDeviceName use it as their guard.
     */
    private boolean getBluetoothAdapter() { 
        boolean returnValue = false;
        
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        if (mBluetoothAdapter != null) {
            returnValue = true;
        }
        
        return returnValue;
    }

    /**
     * enable() only reports whether the request to power on was accepted. The adapter reaches the
     * on state later, and that change is reported through ACTION_STATE_CHANGED to the receiver.
     */
    public boolean startBluetoothAdapter(Context context) { 
        boolean successInitiatingBTAdapter = false;
        
        if (!getBluetoothAdapter()) {
            // Device does not support Bluetooth
        } else {
            successInitiatingBTAdapter = mBluetoothAdapter.enable();
        }
        
        return successInitiatingBTAdapter;
    }
    
    /**
     * Like startBluetoothAdapter, the result only means the power-off request was accepted, not
     * that the adapter is already off.
     */
    public boolean stopBluetoothAdapter(Context context) { 
        boolean successStoppingBTAdapter = false;
        
        if (!getBluetoothAdapter()) {
            // Device does not support Bluetooth
        } else {
            successStoppingBTAdapter = mBluetoothAdapter.disable();
        }
        
        return successStoppingBTAdapter;
    }
    
    /**
     * Returns true when discoverability is already on or when the system prompt was launched. The
     * user's answer is not awaited, so true does not mean the device became discoverable. Returns
     * false when the adapter is off.
     */
    public boolean makeBluetoothDeviceDiscoverable(Context context) {
        boolean discoverableInitiated = false;
        if (mBluetoothAdapter.isEnabled()) {
            if (BluetoothAdapter.getDefaultAdapter().getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                discoverableInitiated = true;
            } else {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                enableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from a non-activity context
                // A duration of 0 asks for discoverability without a timeout.
                enableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
                mContext.startActivity(enableIntent);
                discoverableInitiated = true;
            }
        }
        return discoverableInitiated;
    }
    
    /**
     * No request code leads to any action, including REQUEST_DISCOVERABLE_BT.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DISCOVERABLE_BT:
                break;
        }
    }

    /**
     * Each scan starts with a fresh list, so devices from an earlier scan are dropped. The list
     * then fills as mDLBTHandler receives ACTION_FOUND messages. Returns false when the adapter is
     * off, otherwise the result of startDiscovery.
     */
    public boolean searchDiscoverableDevices() {
        boolean deviceDiscoveryStarted = false;

        if (!mBluetoothAdapter.isEnabled()) {
            deviceDiscoveryStarted = false;
        } else {
            mListOfBluetoothDevicesDiscovered = new ArrayList<BluetoothDevice>();
            mListOfBluetoothDevicesDiscovered.clear();

            deviceDiscoveryStarted = mBluetoothAdapter.startDiscovery();
        }

        return deviceDiscoveryStarted;
    }

    /**
     * Returns null when the adapter is off or nothing has been found yet. Otherwise it returns the
     * live list, which the handler may still be appending to while a scan runs.
     */
    public ArrayList<BluetoothDevice> getBluetoothDevicesDiscovered(Context context) {
        ArrayList<BluetoothDevice> listOfDevices = null;

        if (mBluetoothAdapter.isEnabled()) {
            if ((mListOfBluetoothDevicesDiscovered != null) && (!mListOfBluetoothDevicesDiscovered.isEmpty())) {
                listOfDevices = mListOfBluetoothDevicesDiscovered;
            }
        }

        return listOfDevices;
    }

    /**
     * Returns false when the adapter is off, otherwise whether cancelDiscovery accepted the
     * request.
     */
    public boolean stopDiscoveringDevices(Context context) { 
        boolean deviceDiscoveryStopped = false;
        
        if (!mBluetoothAdapter.isEnabled()) {
            deviceDiscoveryStopped = false;
        } else {
            deviceDiscoveryStopped = mBluetoothAdapter.cancelDiscovery();
        }
        
        return deviceDiscoveryStopped;
    }

    /**
     * An empty bonded set is turned into null, so getDevice, both
     * getBluetoothProfileConnectionState overloads, getBluetoothDeviceByName and
     * isBluetoothDevicePaired only need to test for null. It also returns null when the adapter is
     * off.
     */
    public Set<BluetoothDevice> searchPairedDevices() {
        Set<BluetoothDevice> pairedDevices = null;

        if (mBluetoothAdapter.isEnabled()) {
            pairedDevices = mBluetoothAdapter.getBondedDevices();
            if ((pairedDevices == null) || (pairedDevices.size() == 0)) {
                pairedDevices = null;
            }
        }

        return pairedDevices;
    }

    /**
     * Result codes: 0 when the device is already bonded or createBond accepted the request
     * (bonding still runs asynchronously), the recorded unbond reason when createBond refused, and
     * -8 when the adapter is off or any exception is thrown. For example, an unbonded device whose
     * createBond returns false, after the handler earlier recorded the auth-timeout reason, gives
     * that reason.
     */
    public int pairBluetoothDevice(Context context, BluetoothDevice bluetoothDevice) { 
        boolean isBluetoothDevicePaired = false;
        // This stays as the result on the disabled-adapter path and when the try block throws.
        int deviceRetMsg = -8;
        
        if (mBluetoothAdapter.isEnabled()) {
            try {
                if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    isBluetoothDevicePaired = pairBTDevice(bluetoothDevice);
                } else {
                    isBluetoothDevicePaired = true;
                }

                if (isBluetoothDevicePaired) {
                    deviceRetMsg = 0;
                } else {
                    // This is the last unbond reason recorded by the handler (-1 to -8), or -8 if
                    // none has arrived yet.
                    deviceRetMsg = (mErrorNumber != 0) ? mErrorNumber : ConnectivityManagerErrorType.UNBOND_REASON_UNKNOWN;
                }

            } catch (Exception ex) {

            }
        }
        return deviceRetMsg;
    }

    /**
     * createBond returns whether the bond procedure was started, not whether it finished;
     * completion is reported later through the bond-state broadcast.
     */
    private boolean pairBTDevice(BluetoothDevice bluetoothDevice) throws Exception { 
        return bluetoothDevice.createBond();
    }

    /**
     * Discovery is cancelled first, because bonding during a scan can fail with the
     * discovery-in-progress unbond reason that the handler records. The user's confirmation is
     * applied before pairBluetoothDevice, so a device already bonded returns true at once. Returns
     * false when the adapter is off.
     */
    public boolean pairBluetoothDeviceBySSP(Context context, BluetoothDevice bluetoothDevice, boolean isPairingApproved) { 
        boolean isBluetoothDevicePaired = false;
        
        if (mBluetoothAdapter.isEnabled()) {
            if (mBluetoothAdapter.isDiscovering()) {
                stopDiscoveringDevices(mContext);
            }
            bluetoothDevice.setPairingConfirmation(isPairingApproved);
            if (pairBluetoothDevice(context, bluetoothDevice) == 0) {
                isBluetoothDevicePaired = true;
            } else {
                isBluetoothDevicePaired = false;
            }
        }
        
        return isBluetoothDevicePaired;
    }


    /**
     * Legacy PIN pairing. The PIN is set on the device before bonding starts, and the result
     * follows the same 0-means-success rule as pairBluetoothDevice.
     */
    public boolean pairBluetoothDeviceByNSSP(Context context, BluetoothDevice bluetoothDevice, byte[] pin) { 
        boolean isBluetoothDevicePaired = false;
        
        if (mBluetoothAdapter.isEnabled()) {
            if (mBluetoothAdapter.isDiscovering()) {
                stopDiscoveringDevices(mContext);
            }
            
            bluetoothDevice.setPin(pin);

            if (pairBluetoothDevice(context, bluetoothDevice) == 0) {
                isBluetoothDevicePaired = true;
            } else {
                isBluetoothDevicePaired = false;
            }
        }
        
        return isBluetoothDevicePaired;
    }

    /**
     * Returns false when the adapter is off or removeBond throws. Otherwise it returns whether
     * removal was started; the bond-state broadcast confirms it later.
     */
    public boolean unpairBluetoothDevice(Context context, BluetoothDevice bluetoothDevice) { 
        boolean isBluetoothDeviceUnpaired = false;
        
        if (mBluetoothAdapter.isEnabled()) {
            try {
                isBluetoothDeviceUnpaired = unpairBTDevice(bluetoothDevice);

            } catch (Exception ex) {

            }
        }
        
        return isBluetoothDeviceUnpaired;
    }

    private boolean unpairBTDevice(BluetoothDevice bluetoothDevice) throws Exception { 
        return bluetoothDevice.removeBond();
    }

    /**
     * Allows a connect() call only when the adapter is on, the proxy for the requested profile is
     * bound, and that profile reports the device neither CONNECTING nor CONNECTED. For example,
     * HEADSET with a bound proxy reporting DISCONNECTED gives true, while A2DP with a null proxy,
     * or any other profile constant, gives false.
     */
    private boolean checkContinueConnection(BluetoothDevice btDevice, int profileType) {
        boolean canConnect = false;

        if (!mBluetoothAdapter.isEnabled()) {
            canConnect = false;
        } else {
            switch (profileType) {
                case BluetoothProfile.HEADSET:
                    if (mProfileProxyHFP != null) {
                        int stateHFP = mProfileProxyHFP.getConnectionState(btDevice);
                        if (stateHFP == BluetoothProfile.STATE_CONNECTING) {
                            canConnect = false;
                        } else if (stateHFP == BluetoothProfile.STATE_CONNECTED) {
                            canConnect = false;
                        } else {
                            canConnect = true;
                        }
                    }

                    break;
                case BluetoothProfile.A2DP:
                    if (mProfileProxyA2DP != null) {
                        int stateA2DP = mProfileProxyA2DP.getConnectionState(btDevice);
                        if (stateA2DP == BluetoothProfile.STATE_CONNECTING) {
                            canConnect = false;
                        } else if (stateA2DP == BluetoothProfile.STATE_CONNECTED) {
                            canConnect = false;
                        } else {
                            canConnect = true;
                        }
                    }
                    break;
                default:
                    canConnect = false;
                    break;
            }
        }

        return canConnect;
    }

    /**
     * Blocks its caller for up to three or four waits of 10 s each, so the force-recovery path
     * runs it on its own thread. Returns true only when the A2DP or HFP flag was set while the
     * wait loop ran. A null device returns false before anything changes.
     */
    public boolean connectBluetoothDevice(Context context, BluetoothDevice bluetoothDevice) throws IOException {
        boolean isBluetoothDeviceConnected = false;
        if (bluetoothDevice == null) {
            return isBluetoothDeviceConnected;
        }
        Log.d(TAG,"connectBluetoothDevice "+bluetoothDevice.getName());
        if (!mBluetoothAdapter.isEnabled()) {
            isBluetoothDeviceConnected = false;
        } else {
            // A device that is already communicating is disconnected first, which can itself block
            // for about 5 s. A failure there is only logged and the new connect goes ahead.
            if (mIsBluetoothCommunicating && mBluetoothDeviceConnected != null) {
                if (!disconnectBluetoothDevice(context, mBluetoothDeviceConnected)) {
                    Log.w(TAG, "could not disconnect current device");
                }
            }

            // Counters left at 4 by the previous call are reset so this call gets fresh attempts.
            // They are reset only when one of them is exactly 4; for example, a previous call that
            // ended with A2DP 4 and HFP 2 makes both 0 here.
            if (mConnectionAttemptsA2DP == 4 || mConnectionAttemptsHFP == 4) {
                mConnectionAttemptsA2DP = 0;
                mConnectionAttemptsHFP = 0;
            }

            // The target and its name are recorded before any profile connects, so getDeviceName
            // reports this device even if the connection then fails.
            mBluetoothDeviceConnected = bluetoothDevice;
            saveBTConnection(mBluetoothDeviceConnected.getName());

            final BluetoothDevice btDevice = bluetoothDevice;

            // Runs on each A2DP proxy bind. The callback starts a thread that may wait for the
            // device to connect by itself, then either calls connect() and polls the outcome, or
            // only wakes the waiting caller. The listener captures btDevice, so a rebind inside
            // the wait loop retries the same device.
            mBTProfileA2DP = new BluetoothProfile.ServiceListener() {
                // Shared by every thread this listener starts; each one overwrites it before it
                // reads it.
                int result;

                @Override
                public void onServiceConnected(int profile, final BluetoothProfile proxy) {
                    mIsBluetoothCommunicating = true;
                    mProfileProxyA2DP = (BluetoothA2dp) proxy;
                    Thread mCheckingConnectionThreadA2DP = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int mTotalTimeA2DP = 0;

                            if (!mOwnConnectionPattern) {

                                // Polls every 500 ms. The timer values 0, 500 and so on up to 5000
                                // give at most 11 checks, or about 5.5 s. An interrupted sleep
                                // does not advance the timer, so that check is repeated.
                                while (mTotalTimeA2DP <= 5000) {
                                    result = mProfileProxyA2DP.getConnectionState(btDevice);

                                    if (result == BluetoothProfile.STATE_CONNECTED) {
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(500);
                                            mTotalTimeA2DP += 500;
                                        } catch (InterruptedException e) {
                                            Log.e(TAG, "connectBluetoothDevice", e);
                                        }
                                    }
                                }
                            }

                            // If the device connected by itself during the wait, this is false and
                            // the else branch below only wakes the caller.
                            if (checkContinueConnection(btDevice, BluetoothProfile.A2DP)) {
                                // continue connection
                                try {
                                    // connect() only reports whether the request was accepted, so
                                    // the outcome is polled by the thread below. An
                                    // IllegalArgumentException from the proxy is logged and no
                                    // thread is started.
                                    boolean connectionResult = mProfileProxyA2DP.connect(btDevice);
                                    if (connectionResult) {
                                        mOwnConnectionPattern = true;
                                        Thread mThread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                int internalTimer = 0;
                                                // Polls every 100 ms, at most 51 checks, about 5.1
                                                // s. It stops at CONNECTED and then wakes a single
                                                // thread waiting on obj.
                                                while (internalTimer <= 5000) {
                                                    result = mProfileProxyA2DP
                                                            .getConnectionState(btDevice);
                                                    if (result == BluetoothProfile.STATE_CONNECTED) {
                                                        break;
                                                    } else {
                                                        try {
                                                            Thread.sleep(100);
                                                            internalTimer += 100;
                                                        } catch (InterruptedException e) {
                                                            Log.e(TAG, "connectBluetoothDevice", e);
                                                        }
                                                    }
                                                }
                                                synchronized (obj) {
                                                    obj.notify();
                                                }
                                                result = mProfileProxyA2DP.getConnectionState(btDevice);
                                                // States other than CONNECTED and DISCONNECTED, such
                                                // as CONNECTING, leave all flags unchanged.
                                                if (result == BluetoothProfile.STATE_CONNECTED) {
                                                    mIsConnectedA2DP = true;
                                                    mIsBluetoothConnected = true;
                                                } else if (result == BluetoothProfile.STATE_DISCONNECTED) {
                                                    mIsBluetoothCommunicating = false;
                                                    mIsBluetoothConnected = false;
                                                    mIsConnectedA2DP = false;
                                                }
                                            }
                                        });
                                        mThread.start();
                                    } else {
                                        mOwnConnectionPattern = false;
                                    }
                                } catch (IllegalArgumentException e) {
                                    Log.e(TAG, "connectBluetoothDevice", e);
                                }
                            } else {
                                // A device still CONNECTING leaves the caller to its 10 s timeout
                                // and resets mOwnConnectionPattern, so the next bind polls first.
                                // Any other state wakes the caller at once. This branch does not
                                // set mIsConnectedA2DP; the connect loop learns of an existing
                                // connection through the ACL-connected handler case or its own
                                // round limit.
                                result = mProfileProxyA2DP.getConnectionState(btDevice);
                                if (result != BluetoothProfile.STATE_CONNECTING) {
                                    synchronized (obj) {
                                        obj.notify();
                                    }
                                } else {
                                    mOwnConnectionPattern = false;
                                }
                            }
                        }
                    });
                    mCheckingConnectionThreadA2DP.start();
                }

                @Override
                public void onServiceDisconnected(int profile) {

                    // A monitor local to this callback, so only this invocation waits on it. The
                    // callback blocks whichever thread delivers it for up to 5 s while the poller
                    // runs.
                    final Object objPollA2DP = new Object();
                    Thread mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int internalTimer = 0;
                            // Polls every 100 ms for up to about 5 s until the last connected
                            // device reports DISCONNECTED. The proxy field is still set here
                            // because it is cleared only after the wait below.
                            while (internalTimer <= 5000) {
                                if (mProfileProxyA2DP != null) {
                                    result = mProfileProxyA2DP
                                            .getConnectionState(mBluetoothDeviceConnected);
                                    if (result == BluetoothProfile.STATE_DISCONNECTED) {
                                        break;
                                    }
                                }

                                try {

                                    Thread.sleep(100);
                                    internalTimer += 100;
                                } catch (InterruptedException e) {
                                    Log.e(TAG, "connectBluetoothDevice", e);
                                }
                            }
                            synchronized (objPollA2DP) {
                                objPollA2DP.notify();
                            }
                            mIsConnectedA2DP = false;
                        }
                    });
                    mThread.start();

                    synchronized (objPollA2DP) {
                        try {
                            objPollA2DP.wait(5000);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "connectBluetoothDevice", e);
                        }
                    }

                    // The shared state is cleared once the wait ends, whether the poll saw
                    // DISCONNECTED or timed out.
                    mIsBluetoothCommunicating = false;
                    mIsBluetoothConnected = false;
                    mBluetoothDeviceConnected = null;
                    mProfileProxyA2DP = null;
                    mIsConnectedA2DP = false;
                }
            };

            // Same flow as the A2DP listener, with the headset proxy. One difference: the
            // disconnect poller here does not clear mIsConnectedHFP itself; only the callback
            // does, after its wait.
            mBTProfileHFP = new BluetoothProfile.ServiceListener() {
                int result;

                @Override
                public void onServiceConnected(int profile, final BluetoothProfile proxy) {
                    mIsBluetoothCommunicating = true;
                    mProfileProxyHFP = (BluetoothHeadset) proxy;
                    Thread mCheckingConnectionThreadHFP = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int mTotalTimeHFP = 0;

                            // Same timing as the A2DP pre-connect poll: 500 ms steps, at most 11
                            // checks.
                            if (!mOwnConnectionPattern) {
                                while (mTotalTimeHFP <= 5000) {
                                    result = mProfileProxyHFP.getConnectionState(btDevice);

                                    if (result == BluetoothProfile.STATE_CONNECTED) {
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(500);
                                            mTotalTimeHFP += 500;
                                        } catch (InterruptedException e) {
                                            Log.e(TAG, "connectBluetoothDevice", e);
                                        }
                                    }
                                }
                            }

                            if (checkContinueConnection(btDevice, BluetoothProfile.HEADSET)) {
                                try {
                                    boolean connectionResult = mProfileProxyHFP.connect(btDevice);
                                    if (connectionResult) {
                                        mOwnConnectionPattern = true;
                                        Thread mThread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                int internalTimer = 0;
                                                // 100 ms steps, at most 51 checks, before the
                                                // waiting caller is woken.
                                                while (internalTimer <= 5000) {
                                                    result = mProfileProxyHFP
                                                            .getConnectionState(btDevice);
                                                    if (result == BluetoothProfile.STATE_CONNECTED) {
                                                        break;
                                                    } else {
                                                        try {
                                                            Thread.sleep(100);
                                                            internalTimer += 100;
                                                        } catch (InterruptedException e) {
                                                            Log.e(TAG, "connectBluetoothDevice", e);
                                                        }
                                                    }
                                                }
                                                synchronized (obj) {
                                                    obj.notify();
                                                }
                                                // check the connection state again after notifying the waiting caller
                                                result = mProfileProxyHFP
                                                        .getConnectionState(btDevice);
                                                if (result == BluetoothProfile.STATE_CONNECTED) {
                                                    mIsConnectedHFP = true;
                                                    mIsBluetoothConnected = true;

                                                } else if (result == BluetoothProfile.STATE_DISCONNECTED) {
                                                    mIsBluetoothCommunicating = false;
                                                    mIsBluetoothConnected = false;
                                                    mIsConnectedHFP = false;
                                                }
                                            }
                                        });
                                        mThread.start();

                                    } else {
                                        mOwnConnectionPattern = false;
                                    }
                                } catch (IllegalArgumentException e) {
                                    Log.e(TAG, "connectBluetoothDevice", e);
                                }
                            } else {
                                // A device still CONNECTING leaves the caller waiting and resets
                                // mOwnConnectionPattern; any other state wakes the caller.
                                result = mProfileProxyHFP.getConnectionState(btDevice);
                                if (result != BluetoothProfile.STATE_CONNECTING) {
                                    synchronized (obj) {
                                        obj.notify();
                                    }
                                } else {
                                    mOwnConnectionPattern = false;
                                }
                            }
                        }
                    });
                    mCheckingConnectionThreadHFP.start();
                }

                @Override
                public void onServiceDisconnected(int profile) {

                    final Object objPollHFP = new Object();
                    Thread mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int internalTimer = 0;
                            // Polls the last connected device every 100 ms for up to about 5 s,
                            // then releases the callback's own wait.
                            while (internalTimer <= 5000) {
                                if (mProfileProxyHFP != null) {
                                    result = mProfileProxyHFP
                                            .getConnectionState(mBluetoothDeviceConnected);
                                    if (result == BluetoothProfile.STATE_DISCONNECTED) {
                                        Log.e(TAG,"HFP STATE_DISCONNECTED");
                                        break;
                                    }
                                }

                                try {
                                    
                                    Thread.sleep(100);
                                    internalTimer += 100;
                                } catch (InterruptedException e) {
                                    Log.e(TAG, "connectBluetoothDevice", e);
                                }
                            }
                            synchronized (objPollHFP) {
                                objPollHFP.notify();
                            }
                        }
                    });
                    mThread.start();

                    synchronized (objPollHFP) {
                        try {
                            objPollHFP.wait(5000);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "connectBluetoothDevice", e);
                        }
                    }

                    // Clears the shared state after the wait, whatever the poll saw.
                    mIsBluetoothCommunicating = false;
                    mIsBluetoothConnected = false;
                    mBluetoothDeviceConnected = null;
                    mProfileProxyHFP = null;
                    mIsConnectedHFP = false;
                }
            };

            // These two locals record whether a proxy bind request was accepted, not whether the
            // device connected. connection_counter counts completed wait rounds.
            boolean isA2DPConnected = false;
            boolean isHFPConnected = false;
            int connection_counter = 0;
            // A device with no cached UUIDs gets both service flags false, so no proxy is
            // requested and the method returns false below.
            checkBluetoothProfilesSupported(bluetoothDevice);

            // A profile already flagged as connected is not bound again.
            if (isA2DPServiceAvailable && !mIsConnectedA2DP) {
                isA2DPConnected = mBluetoothAdapter.getProfileProxy(mContext, mBTProfileA2DP, BluetoothProfile.A2DP);
                mConnectionAttemptsA2DP++;
            }

            // Wakes any other thread already waiting on obj, such as an earlier connect call. This
            // call has not started waiting yet.
            synchronized (obj) {
                obj.notifyAll();
            }

            if (isHFPServiceAvailable && !mIsConnectedHFP) {
                isHFPConnected = mBluetoothAdapter.getProfileProxy(mContext, mBTProfileHFP, BluetoothProfile.HEADSET);
                mConnectionAttemptsHFP++;
            }

            // Neither bind was requested or accepted. This includes a device whose available
            // profiles are all already flagged as connected, which therefore returns false here.
            if (isA2DPConnected || isHFPConnected) {
                mIsBluetoothCommunicating = true;
                isBluetoothDeviceConnected = false;
            } else {
                mIsBluetoothCommunicating = false;
                mIsBluetoothConnected = false;
                return false;
            }

            isBluetoothDeviceConnected = false;

            // Runs until either counter reaches 4, so the first profile that connects ends the
            // loop even if the other has not. Trace with both profiles available and neither
            // connecting: the counters go from 1,1 to 2,2, then 3,3, then 4,4 through rebinding.
            // That is three rounds, about 30 s. The connection_counter cap forces the exit after
            // four rounds when the counters do not advance.
            while (mConnectionAttemptsA2DP != 4 && mConnectionAttemptsHFP != 4) {

                try {
                    synchronized (obj) {
                        obj.wait(10000);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "connectBluetoothDevice", e);
                }

                if (mIsConnectedA2DP) {
                    mConnectionAttemptsA2DP = 4;
                }
                if (mIsConnectedHFP) {
                    mConnectionAttemptsHFP = 4;

                }
                connection_counter++;
                if (connection_counter == 4) {
                    mConnectionAttemptsA2DP = 4;
                    mConnectionAttemptsHFP = 4;
                }
                if (isA2DPConnected && (!mIsConnectedA2DP) && isA2DPServiceAvailable
                        && mConnectionAttemptsA2DP < 4) {
                    // The old proxy is closed before the rebind, so the new onServiceConnected
                    // starts another connection attempt with a fresh proxy.
                    if (mProfileProxyA2DP != null) {
                        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mProfileProxyA2DP);
                    }
                    mBluetoothAdapter.getProfileProxy(mContext, mBTProfileA2DP,
                            BluetoothProfile.A2DP);
                    mConnectionAttemptsA2DP++;

                }

                if (isHFPConnected && (!mIsConnectedHFP) && isHFPServiceAvailable
                        && mConnectionAttemptsHFP < 4) {
                    if (mProfileProxyHFP != null) {
                        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mProfileProxyHFP);
                    }
                    mBluetoothAdapter.getProfileProxy(mContext, mBTProfileHFP, BluetoothProfile.HEADSET);
                    mConnectionAttemptsHFP++;

                }

            }

            // Only the profile flags decide the result; the bind results and connection_counter do
            // not.
            if (mIsConnectedA2DP || mIsConnectedHFP) {
                isBluetoothDeviceConnected = true;
            } else {
                isBluetoothDeviceConnected = false;
                mIsBluetoothCommunicating = false;
                mIsBluetoothConnected = false;
            }
        }
        return isBluetoothDeviceConnected;
    }

    /**
     * Returns the bonded BluetoothDevice whose address matches the current device, ignoring case.
     * Returns null when there is no current device, the adapter is off, nothing is bonded, or the
     * device is no longer bonded.
     */
    public BluetoothDevice getDevice(Context context) {        
        BluetoothDevice device = null;
        if (mBluetoothDeviceConnected == null) {
            return null;
        }
        Set<BluetoothDevice> btDevices = searchPairedDevices();
        if (btDevices != null) {
            for (BluetoothDevice btDevice : btDevices) {
                if (mBluetoothDeviceConnected.getAddress().equalsIgnoreCase(
                        btDevice.getAddress()))
                    return btDevice;
            }
        }

        return device;
    }

    /**
     * Builds an A2DP listener that only adopts a device that is already connected and never calls
     * connect(). The proxy is requested only when none is bound yet, while the listener field is
     * replaced on every call.
     */
    private void initializeProfileProxyA2DP() {

        Log.i(TAG, "[BT CHECK]initializeProfileProxyA2DP start");
        mBTProfileA2DP = new BluetoothProfile.ServiceListener() {
            private int result;

            @Override
            public void onServiceConnected(int profile, final BluetoothProfile proxy) {
                Log.i(TAG, "[BT CHECK]onServiceConnected: A2DP");
                mIsBluetoothCommunicating = true;
                mProfileProxyA2DP = (BluetoothA2dp) proxy;
                BluetoothDevice btDeviceA2DP = null;
                List<BluetoothDevice> btDevicesA2DP = mProfileProxyA2DP.getConnectedDevices();
                if (!(btDevicesA2DP.isEmpty())) {
                    // Every device in the connected list is visited, and the code after the loop
                    // then takes the last one in the list and saves its name as pairing info.
                    for (int index = 0; index < btDevicesA2DP.size(); index++) {
                        btDeviceA2DP = btDevicesA2DP.get(index);
                        result = mProfileProxyA2DP.getConnectionState(btDeviceA2DP);
                        if (result == BluetoothProfile.STATE_CONNECTED)
                            mBluetoothDeviceConnected = btDeviceA2DP;
                    }
                    if (btDeviceA2DP != null) {
                        mBluetoothDeviceConnected = btDeviceA2DP;
                        saveBTConnection(mBluetoothDeviceConnected.getName());
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                Log.i(TAG, "[BT CHECK]onServiceDisconnected: A2DP");
                mIsBluetoothCommunicating = false;
                mBluetoothDeviceConnected = null;
                mProfileProxyA2DP = null;
            }
        };
        // Binding is asynchronous, so the proxy field stays null until onServiceConnected runs
        // later.
        if (mProfileProxyA2DP == null) {
            Log.i(TAG, "[BT CHECK]initializeProfileProxyA2DP mProfileProxyA2DP is null.");
            mBluetoothAdapter.getProfileProxy(mContext, mBTProfileA2DP, BluetoothProfile.A2DP);
        }
    }

    /**
     * The headset counterpart of initializeProfileProxyA2DP, with the same adopt-only behavior and
     * the same last-device-wins rule.
     */
    private void initializeProfileProxyHFP() {
        Log.i(TAG, "[BT CHECK]initializeProfileProxyHFP start.");
        mBTProfileHFP = new BluetoothProfile.ServiceListener() {
            private int result;

            @Override
            public void onServiceConnected(int profile, final BluetoothProfile proxy) {
                Log.i(TAG, "[BT CHECK]onServiceConnected: HFP");
                mIsBluetoothCommunicating = true;
                mProfileProxyHFP = (BluetoothHeadset) proxy;
                BluetoothDevice btDeviceHFP = null;
                List<BluetoothDevice> btDevicesHFP = mProfileProxyHFP.getConnectedDevices();
                if (!(btDevicesHFP.isEmpty())) {
                    for (int index = 0; index < btDevicesHFP.size(); index++) {
                        btDeviceHFP = btDevicesHFP.get(index);
                        result = mProfileProxyHFP.getConnectionState(btDeviceHFP);
                        if (result == BluetoothProfile.STATE_CONNECTED)
                            mBluetoothDeviceConnected = btDeviceHFP;
                    }
                    if (btDeviceHFP != null) {
                        mBluetoothDeviceConnected = btDeviceHFP;
                        saveBTConnection(mBluetoothDeviceConnected.getName());
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                Log.i(TAG, "[BT CHECK]onServiceDisconnected: HFP");
                mIsBluetoothCommunicating = false;
                mBluetoothDeviceConnected = null;
                mProfileProxyHFP = null;
            }
        };
        if (mProfileProxyHFP == null) {
            Log.i(TAG, "[BT CHECK]initializeProfileProxyHFP mProfileProxyHFP is null.");
            mBluetoothAdapter.getProfileProxy(mContext, mBTProfileHFP, BluetoothProfile.HEADSET);
        }
    }

    /**
     * Matches the address against bonded devices, ignoring case, and keeps the last match. Returns
     * false when the adapter is off, nothing is bonded, or no bonded device has that address.
     */
    public boolean getBluetoothProfileConnectionState(Context context, String btDeviceAddress) {
        boolean isConnected = false;
        BluetoothDevice bluetoothDevice = null;

        if (!mBluetoothAdapter.isEnabled()) {
            return isConnected;
        }

        Set<BluetoothDevice> btDevices = searchPairedDevices();
        if (btDevices != null) {
            for (BluetoothDevice btDevice : btDevices) {
                if (btDevice.getAddress().equalsIgnoreCase(btDeviceAddress))
                    bluetoothDevice = btDevice;
            }
            if (bluetoothDevice != null) {
                isConnected = getBluetoothProfileConnectionState(context, bluetoothDevice);
            } else {
                return false;
            }
        }
        return isConnected;
    }

    /**
     * Returns true when either profile that the device advertises reports CONNECTED. A missing
     * proxy only starts binding, so on an early call that profile counts as disconnected. For
     * example, an HFP-only device with a bound headset proxy reporting CONNECTED gives true even
     * while the A2DP proxy is null.
     */
    public boolean getBluetoothProfileConnectionState(Context context, BluetoothDevice bluetoothDevice) {
        boolean isConnected = false;

        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }

        checkBluetoothProfilesSupported(bluetoothDevice);
        int isA2DPConnected = BluetoothProfile.STATE_DISCONNECTED;
        int isHFPConnected = BluetoothProfile.STATE_DISCONNECTED;

        if (mProfileProxyA2DP != null && isA2DPServiceAvailable) {
            isA2DPConnected = mProfileProxyA2DP.getConnectionState(bluetoothDevice);
        } else if (isA2DPServiceAvailable) {
            initializeProfileProxyA2DP();
            // the proxy is bound asynchronously and may not be available yet
            if (mProfileProxyA2DP != null) {
                isA2DPConnected = mProfileProxyA2DP.getConnectionState(bluetoothDevice);
            }
        }

        if (mProfileProxyHFP != null && isHFPServiceAvailable) {
            isHFPConnected = mProfileProxyHFP.getConnectionState(bluetoothDevice);
        } else if (isHFPServiceAvailable) {
            initializeProfileProxyHFP();
            // the proxy is bound asynchronously and may not be available yet
            if (mProfileProxyHFP != null) {
                isHFPConnected = mProfileProxyHFP.getConnectionState(bluetoothDevice);
            }
        }

        if ((isA2DPConnected == BluetoothProfile.STATE_CONNECTED)
                || (isHFPConnected == BluetoothProfile.STATE_CONNECTED)) {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * Returns true when either profile accepted its disconnect request, after waiting up to 5 s
     * for a profile of the current device to reach DISCONNECTED or for an ACL-disconnected
     * message. A disabled adapter or a null device returns false; discovery is cancelled and obj
     * waiters are woken before the null check.
     */
    public boolean disconnectBluetoothDevice(Context context, BluetoothDevice bluetoothDevice) {
        Log.d(TAG,
                "disconnectBluetoothDevice " + (bluetoothDevice == null ? "" : bluetoothDevice.getName()));
        boolean isBluetoothDeviceDisconnected = false;
        boolean isBluetoothA2DPDisconnected = false;
        boolean isBluetoothHFPDisconnected = false;
        if (!mBluetoothAdapter.isEnabled()) {
            Log.w(TAG, "!mBluetoothAdapter.isEnabled()");

            return false;
        }

        mBluetoothAdapter.cancelDiscovery();

        // Wakes a blocked connectBluetoothDevice, so a pending connect stops waiting while this
        // device is taken down.
        synchronized (obj) {
            obj.notifyAll();
        }

        if (bluetoothDevice == null) {
            Log.w(TAG, "bluetoothDevice == null");
            return false;
        }

        // A mismatch is only logged. The disconnect requests go to the device passed in, while the
        // polling thread below watches mBluetoothDeviceConnected.
        if (mBluetoothDeviceConnected != null) {
            if (!bluetoothDevice.getAddress().equals(mBluetoothDeviceConnected.getAddress())) {
                Log.w(TAG, "not same as mBluetoothDeviceConnected");
            }
        } else {
            Log.w(TAG, "mBluetoothDeviceConnected is null");
        }

        /** Bind the A2DP profile proxy if it is not available yet and wait briefly for it */
        if(mProfileProxyA2DP == null) {
            Log.i(TAG, "[BT CHECK]A2DP Proxy is null so call init method.");
            initializeProfileProxyA2DP();

            // Gives the asynchronous bind at most three 100 ms sleeps, about 300 ms, before going
            // on without a proxy.
            for(int i=0; i < 3; i++) {
                if(mProfileProxyA2DP != null) {
                    Log.i(TAG, "[BT CHECK] mProfileProxyA2DP is connected");
                    break;
                }
                else {
                    try {
                        Log.w(TAG, "[BT CHECK] mProfileProxyA2DP is not connected. wait:" + i);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }}
            }
        }
       
        if (mProfileProxyA2DP != null) {
            Log.i(TAG, "[BT CHECK]A2DP Proxy is not null.");
            isBluetoothA2DPDisconnected = mProfileProxyA2DP.disconnect(bluetoothDevice);
            // The flag is cleared as soon as the request is issued, whatever disconnect returned.
            mIsConnectedA2DP = false;

            // A device without HFP is fully taken down after A2DP, so the general flags are
            // cleared here; otherwise the HFP block below clears them.
            if (!isHFPServiceAvailable) {
                mIsBluetoothCommunicating = false;
                mIsBluetoothConnected = false;
            }
        }
        else {
            Log.e(TAG, "[BT CHECK]A2DP Proxy is null !! do nothing.");
        }

        /** Bind the HFP profile proxy if it is not available yet and wait briefly for it */
        if(mProfileProxyHFP == null) {
            Log.i(TAG, "[BT CHECK]HFP Proxy is null so call init method.");
            initializeProfileProxyHFP();
            for(int i=0; i < 3; i++) {
                if(mProfileProxyHFP != null) {
                    Log.i(TAG, "[BT CHECK] mProfileProxyHFP is connected");
                    break;
                }
                else {
                    try {
                        Log.w(TAG, "[BT CHECK] mProfileProxyHFP is not connected. wait:" + i);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (mProfileProxyHFP != null) {
            Log.i(TAG, "[BT CHECK]HFP Proxy is not null.");
            isBluetoothHFPDisconnected = mProfileProxyHFP.disconnect(bluetoothDevice);
            mIsConnectedHFP = false;
            mIsBluetoothCommunicating = false;
            mIsBluetoothConnected = false;
        } else {
            Log.e(TAG, "[BT CHECK]HFP Proxy is null.");
        }

        // Polls every 100 ms for up to about 5 s and stops as soon as either profile reports
        // DISCONNECTED for the current device, then wakes the caller. With a null current device
        // the queries run on null.
        Thread mThread = new Thread(new Runnable() {

            int stateA2DP = 0;

            int stateHFP = 0;

            @Override
            public void run() {
                int internalTimer = 0;
                while (internalTimer <= 5000) 
                {
                    if (mProfileProxyA2DP != null)
                    {
                        stateA2DP = mProfileProxyA2DP.getConnectionState(mBluetoothDeviceConnected);
                        if (stateA2DP == BluetoothProfile.STATE_DISCONNECTED) 
                        {
                            break;
                        }
                    }
                    if (mProfileProxyHFP != null) 
                    {
                        stateHFP = mProfileProxyHFP.getConnectionState(mBluetoothDeviceConnected);
                        if (stateHFP == BluetoothProfile.STATE_DISCONNECTED)
                        {
                            break;
                        }
                    }

                    try {
                        Thread.sleep(100);
                        internalTimer +=100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e(TAG, "InterruptedException", e);
                    }
                }
                synchronized (objPollDisconnect) {
                    objPollDisconnect.notify();
                }
            }
            
        });
        mThread.start();
 
        synchronized (objPollDisconnect) {
            try {
                // Released by the poller above, by the ACL-disconnected handler case or by
                // terminate, whichever comes first, or after 5 s.
                objPollDisconnect.wait(5000);
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException", e);
                e.printStackTrace();
            }
        }

        // In the else branch neither request was accepted. A profile flag can still be true there
        // only if its proxy was missing, and the method then returns false with that flag left
        // set.
        if (isBluetoothA2DPDisconnected || isBluetoothHFPDisconnected) 
        {
            isBluetoothDeviceDisconnected = true;
        }
        else
        {
            if (isA2DPServiceAvailable && mIsConnectedA2DP)
            {
                 Log.w(TAG, "isA2DPServiceAvailable == true && mIsConnectedA2DP == true");
                 isBluetoothDeviceDisconnected = false;
                 mIsConnectedA2DP = true;
            }
            else if (isHFPServiceAvailable && mIsConnectedHFP)
            {
                 Log.w(TAG, "isHFPServiceAvailable == true && mIsConnectedHFP == true");
                 isBluetoothDeviceDisconnected = false;
                 mIsConnectedHFP = true;
            }
        }
        
        return isBluetoothDeviceDisconnected;
    }

    /**
     * @description returns the pairing type of the stored BT pairing info
     */
    public DLBTParingInfo.BT_PAIRING_TYPE getBTPairingType() {
        // Dereferences mDLBTPairingInfoImpl without a null check, so saveBTConnection or a pairing
        // request must have run first.
        return mDLBTPairingInfoImpl.getBTPairingType();
    }

    public String getDeviceName() {
        // Returns null when there is no adapter or no pairing info yet. Otherwise it returns the
        // name saved on connect, on ACL connect, on proxy adoption, or from a pairing request.
        String deviceName = null;
        if (getBluetoothAdapter()) {
            if (mDLBTPairingInfoImpl != null) {
                deviceName = mDLBTPairingInfoImpl.getDeviceName();
            }
        }
        return deviceName;
    }

    public int getPassKey() {
        // Gives 0 when the info was written by saveBTConnection, and needs mDLBTPairingInfoImpl to
        // be non-null.
        return mDLBTPairingInfoImpl.getPassKey();
    }

    public boolean getBluetoothConnectionState(Context context) {        
        return mIsBluetoothConnected;
    }

    public boolean getBluetoothConnectedState(Context context, BluetoothDevice bluetoothDevice) {        
        // The device must be non-null because its address is read here.
        return getBluetoothConnectedState(context, bluetoothDevice.getAddress());
    }
    
    /**
     * True only when mIsBluetoothConnected is set and the address equals the current device's
     * address exactly, with case counting, unlike the case-insensitive lookups elsewhere in this
     * class. A null or empty address always gives false, so the empty fallback below never
     * matches.
     */
    public boolean getBluetoothConnectedState(Context context, String btDeviceMacAddress) {        
        boolean getBluetoothConnectedState = false;
        
        if (mIsBluetoothConnected) {
            if (mBluetoothDeviceConnected != null) {
                mBluetoothAddress = mBluetoothDeviceConnected.getAddress();
            } else {
                mBluetoothAddress = "";
            }

            if ((btDeviceMacAddress != null) && (!"".equals(btDeviceMacAddress))) {
                if (btDeviceMacAddress.equals(mBluetoothAddress)) {
                    getBluetoothConnectedState = true;
                }
            }
        }
        
        return getBluetoothConnectedState;
    }

    public boolean getBluetoothCommunicatingState(Context context) {
        return mIsBluetoothCommunicating;
    }

    public void sendBTPairingRequestNotification(DLBTPairingInfoImpl dlBTInfo) {
        // The stored copy is built from the incoming info's type, name and pass key. The original
        // object is forwarded to the notification manager, but only when a connectivity listener
        // is registered.
        mDLBTPairingInfoImpl = new DLBTPairingInfoImpl(dlBTInfo.getBTPairingType(), dlBTInfo.getDeviceName(), dlBTInfo.getPassKey());
        if ((getMediator() != null) && (getMediator().getOnDriveLinkConnectivityListener() != null)) {
            getMediator().getNotificationManager().NotifyBTConnectionRequest(dlBTInfo);
        }
    }

    /**
     * Overwrites any pending pairing request info with type UNKNOWN and pass key 0, keeping only
     * the name.
     */
    private void saveBTConnection(String deviceName) {
        mDLBTPairingInfoImpl = new DLBTPairingInfoImpl(DLBTParingInfo.BT_PAIRING_TYPE.UNKNOWN, deviceName, 0);
    }

    /**
     * Despite the parameter, this does not search by name. It resolves the address recorded from
     * message code 0 and then checks that the device's name equals the one given, case counting.
     * Returns null when the adapter is off, no address was recorded, the name is unknown, or the
     * names differ.
     */
    public BluetoothDevice getBluetoothDeviceDetailsByName(String deviceName) {
        BluetoothDevice returnBTDevice = null;

        if (!mBluetoothAdapter.isEnabled()) {
            return returnBTDevice;
        }

        String deviceMacAddr = mBluetoothAddressForPairing;
        if (deviceMacAddr == null) {
            return null;
        }
        returnBTDevice = mBluetoothAdapter.getRemoteDevice(deviceMacAddr);

        if (returnBTDevice.getName() == null || !(returnBTDevice.getName().equals(deviceName))) {
            returnBTDevice = null;
        }

        return returnBTDevice;
    }

    /**
     * Both flags are reset first, so a null device or a device without cached UUIDs leaves both
     * false. A device is marked A2DP-capable by the Advanced Audio Distribution UUID, and
     * headset-capable by either the HSP or the HFP UUID. The UUIDs are compared as strings,
     * ignoring case.
     */
    private void checkBluetoothProfilesSupported(BluetoothDevice btDevice) {

        isA2DPServiceAvailable = false;
        isHFPServiceAvailable = false;

        if ((btDevice != null)) {
            ParcelUuid[] listUUIDs = btDevice.getUuids();
            if (listUUIDs != null) {
                for (ParcelUuid uuid : listUUIDs) {
                    if (uuid.getUuid().toString()
                            .equalsIgnoreCase(BluetoothUuid.ADV_AUDIO_DIST.getUuid().toString())) {
                        isA2DPServiceAvailable = true;
                    } else if (uuid.getUuid().toString()
                            .equalsIgnoreCase(BluetoothUuid.HSP.getUuid().toString())
                            || uuid.getUuid().toString()
                                    .equalsIgnoreCase(BluetoothUuid.HFP.getUuid().toString())) {
                        isHFPServiceAvailable = true;
                    }
                }
            }
        }
    }

    /**
     * Adopts the first bonded device whose name matches exactly and that advertises A2DP or a
     * headset profile. If no device matches, mBluetoothDeviceConnected is unchanged. Either way,
     * the service flags are left as computed for the last device checked.
     */
    private void getBluetoothDeviceByName(String deviceName) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        Set<BluetoothDevice> listBluetoothDevices = searchPairedDevices();
        if (listBluetoothDevices != null && deviceName != null) {
            for (BluetoothDevice btDevice : listBluetoothDevices) {
                if (btDevice != null && btDevice.getName() != null) {
                    if (btDevice.getName().equals(deviceName)) {
                        checkBluetoothProfilesSupported(btDevice);
                        if (isA2DPServiceAvailable || isHFPServiceAvailable) {
                            mBluetoothDeviceConnected = btDevice;
                            return;
                        }
                    }
                }
            }
        }
    }

    public boolean getBluetoothDevicePairedState(Context context, BluetoothDevice bluetoothDevice) {        
        return isBluetoothDevicePaired(bluetoothDevice);
    }

    /**
     * Compares with BluetoothDevice.equals, which matches by address, and also requires
     * BOND_BONDED. Returns false when the adapter is off or nothing is bonded.
     */
    private boolean isBluetoothDevicePaired(BluetoothDevice bluetoothDevice) {        
        boolean isBluetoothDeviceFound = false;
        
        if (!mBluetoothAdapter.isEnabled()) {
            return isBluetoothDeviceFound;
        }

        Set<BluetoothDevice> listBluetoothDevices = searchPairedDevices();
        if (listBluetoothDevices != null) {
            for (BluetoothDevice btDevice : listBluetoothDevices) {
                if (btDevice.equals(bluetoothDevice) && btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    isBluetoothDeviceFound = true;
                }
            }
        }
        
        return isBluetoothDeviceFound;
    }

    public boolean getBluetoothDeviceConnectedState(Context context, BluetoothDevice bluetoothDevice) {      
        
        // The result of this check is ignored.
        isBluetoothDeviceConnected(bluetoothDevice);
        
        // The answer comes only from the cached connected flag and the exact address comparison.
        return getBluetoothConnectedState(context, bluetoothDevice.getAddress());
    }

    /**
     * Uses the adapter-wide profile states, not the state for this device. True only when both
     * profiles are connecting or connected; for example, A2DP CONNECTED with HFP DISCONNECTED
     * gives false.
     */
    private boolean isBluetoothDeviceConnected(BluetoothDevice bluetoothDevice) {        
        boolean isBluetoothDeviceFound = false;

        if (!mBluetoothAdapter.isEnabled()) {
            return isBluetoothDeviceFound;
        }
        
        int connectionStateA2DP = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int connectionStateHFP = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);

        if (connectionStateA2DP != BluetoothProfile.STATE_DISCONNECTED && connectionStateHFP != BluetoothProfile.STATE_DISCONNECTED &&
                connectionStateA2DP != BluetoothProfile.STATE_DISCONNECTING && connectionStateHFP != BluetoothProfile.STATE_DISCONNECTING) {
            isBluetoothDeviceFound = true;
        }
        
        return isBluetoothDeviceFound;
    }

    /**
     * Created by a field initializer with the no-argument constructor, so it runs on the looper of
     * the thread that constructs this manager. Message codes from broadcast types, workflow
     * states, unbond reasons and code 0 share one switch.
     */
    private Handler mDLBTHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ConnectivityManagerBroadcastType.BLUETOOTH_BOND_STATE_BONDING:
                    Log.d(TAG, "handleMessage BLUETOOTH_BOND_STATE_BONDING");
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_BOND_STATE_BONDED:
                    Log.d(TAG, "handleMessage BLUETOOTH_BOND_STATE_BONDED");
                    // Bonding alone marks the device as connected here, before any profile
                    // connection exists.
                    mIsBluetoothConnected = true;
                    if ((getMediator() != null) && (getMediator().getOnDriveLinkConnectivityListener() != null)) {
                        Log.d(TAG, "handleMessage BLUETOOTH_BOND_STATE_BONDED onNotifyBluetoothDevicePaired");
                        getMediator().getOnDriveLinkConnectivityListener().onNotifyBluetoothDevicePaired();
                    }
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_BOND_STATE_NONE:
                    Log.d(TAG, "handleMessage BLUETOOTH_BOND_STATE_NONE");
                    mIsBluetoothConnected = false;
                    if ((getMediator() != null) && (getMediator().getOnDriveLinkConnectivityListener() != null)) {
                        Log.d(TAG, "handleMessage BLUETOOTH_BOND_STATE_NONE onNotifyBluetoothDeviceUnpaired");
                        getMediator().getOnDriveLinkConnectivityListener().onNotifyBluetoothDeviceUnpaired();
                    }
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_ACL_CONNECTED:
                    Log.d(TAG, "handleMessage BLUETOOTH_ACL_CONNECTED");
                    // The message carries the device name. It is saved as pairing info and used to
                    // adopt a bonded device with that name. The profile flags are then recomputed
                    // from the proxies' connected lists, which can include devices other than this
                    // one.
                    saveBTConnection((String) message.obj);
                    getBluetoothDeviceByName((String) message.obj);
                    mIsBluetoothCommunicating = true;

                    mIsConnectedA2DP = (mProfileProxyA2DP != null
                            && mProfileProxyA2DP.getConnectedDevices() != null
                            && ! mProfileProxyA2DP.getConnectedDevices().isEmpty());
                    mIsConnectedHFP = (mProfileProxyHFP != null
                            && mProfileProxyHFP.getConnectedDevices() != null
                            && ! mProfileProxyHFP.getConnectedDevices().isEmpty());

                    if ((getMediator() != null) && (getMediator().getOnDriveLinkConnectivityListener() != null)) {
                        Log.d(TAG, "handleMessage BLUETOOTH_ACL_CONNECTED onNotifyBluetoothDeviceConnected");
                        getMediator().getOnDriveLinkConnectivityListener().onNotifyBluetoothDeviceConnected();
                    }
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_ACL_DISCONNECTED:
                    Log.d(TAG, "handleMessage BLUETOOTH_ACL_DISCONNECTED");
                    mIsBluetoothCommunicating = false;

                    // Recomputed the same way as for a connect. Only when neither proxy lists a
                    // connected device is the music player told to stop.
                    mIsConnectedA2DP = (mProfileProxyA2DP != null
                            && mProfileProxyA2DP.getConnectedDevices() != null
                            && ! mProfileProxyA2DP.getConnectedDevices().isEmpty());
                    mIsConnectedHFP = (mProfileProxyHFP != null
                            && mProfileProxyHFP.getConnectedDevices() != null
                            && ! mProfileProxyHFP.getConnectedDevices().isEmpty());

                    if ((getMediator() != null)
                            && (getMediator().getOnDriveLinkMusicRemotePlayerListener() != null)
                            && !mIsConnectedA2DP && !mIsConnectedHFP ) {
                        getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerErrorStop();
                    }
                    // Releases a disconnectBluetoothDevice caller blocked on objPollDisconnect
                    // before its 5 s timeout.
                    synchronized (objPollDisconnect) {
                        objPollDisconnect.notify();
                    }

                    if ((getMediator() != null) && (getMediator().getOnDriveLinkConnectivityListener() != null)) {
                        Log.d(TAG, "handleMessage BLUETOOTH_ACL_DISCONNECTED onNotifyBluetoothDeviceDisconnected");
                        getMediator().getOnDriveLinkConnectivityListener().onNotifyBluetoothDeviceDisconnected();
                    }
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_STATE_CONNECTED:
                    Log.d(TAG, "handleMessage BLUETOOTH_STATE_CONNECTED");
                    mIsBluetoothCommunicating = true;
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_STATE_DISCONNECTED:
                    Log.d(TAG, "handleMessage BLUETOOTH_STATE_DISCONNECTED");
                    mIsBluetoothCommunicating = false;
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_PAIRING_REQUEST:
                    Log.d(TAG, "handleMessage BLUETOOTH_PAIRING_REQUEST");
                    sendBTPairingRequestNotification((DLBTPairingInfoImpl) message.obj);
                    break;
                case ConnectivityManagerBroadcastType.BLUETOOTH_ACTION_FOUND:
                    Log.d(TAG, "handleMessage BLUETOOTH_ACTION_FOUND");
                    // No duplicate check is made, so a device reported twice appears twice in the
                    // list.
                    mListOfBluetoothDevicesDiscovered.add((BluetoothDevice) message.obj);

                    break;

                case ConnectivityManagerBroadcastType.BLUETOOTH_FORCE_RECOVERY:
                    Log.d(TAG, "handleMessage BLUETOOTH_FORCE_RECOVERY");

                    // Replays the action that fits the last recorded workflow state.
                    recoverBluetoothOperation(mCurrentBluetoothState);

                    break;

                // The workflow state messages below only record the state; they take effect when a
                // force-recovery broadcast arrives.
                case ConnectivityManagerBluetoothState.INITIAL_STATE_OFF:
                    Log.d(TAG, "handleMessage INITIAL_STATE_OFF");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.INITIAL_STATE_OFF;
                    break;

                case ConnectivityManagerBluetoothState.INITIAL_STATE_ON:
                    Log.d(TAG, "handleMessage INITIAL_STATE_ON");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.INITIAL_STATE_ON;
                    break;

                case ConnectivityManagerBluetoothState.PERIPHERAL_SEARCH:
                    Log.d(TAG, "handleMessage PERIPHERAL_SEARCH");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.PERIPHERAL_SEARCH;
                    break;

                case ConnectivityManagerBluetoothState.PASSKEY_VERIFICATION:
                    Log.d(TAG, "handleMessage PASSKEY_VERIFICATION");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.PASSKEY_VERIFICATION;
                    break;

                case ConnectivityManagerBluetoothState.PAIRING_DEVICES:
                    Log.d(TAG, "handleMessage PAIRING_DEVICES");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.PAIRING_DEVICES;
                    break;

                case ConnectivityManagerBluetoothState.CONNECTION_ESTABLISHMENT:
                    Log.d(TAG, "handleMessage CONNECTION_ESTABLISHMENT");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.CONNECTION_ESTABLISHMENT;
                    break;

                case ConnectivityManagerBluetoothState.CONNECTION_TERMINATING:
                    Log.d(TAG, "handleMessage CONNECTION_TERMINATING");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.CONNECTION_TERMINATING;
                    break;

                case ConnectivityManagerBluetoothState.CONNECTION_COMPLETE:
                    Log.d(TAG, "handleMessage CONNECTION_COMPLETE");
                    mCurrentBluetoothState = ConnectivityManagerBluetoothState.CONNECTION_COMPLETE;
                    break;

                // Each unbond reason below overwrites the last one, which pairBluetoothDevice
                // returns when createBond refuses.
                case ConnectivityManagerErrorType.UNBOND_REASON_AUTH_FAILED:
                    Log.d(TAG, "handleMessage UNBOND_REASON_AUTH_FAILED");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_AUTH_FAILED;
                    break;
                case ConnectivityManagerErrorType.UNBOND_REASON_AUTH_REJECTED:
                    Log.d(TAG, "handleMessage UNBOND_REASON_AUTH_REJECTED");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_AUTH_REJECTED;
                    break;
                case ConnectivityManagerErrorType.UNBOND_REASON_REMOTE_DEVICE_DOWN:
                    Log.d(TAG, "handleMessage UNBOND_REASON_REMOTE_DEVICE_DOWN");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_REMOTE_DEVICE_DOWN;
                    break;
                case ConnectivityManagerErrorType.UNBOND_REASON_DISCOVERY_IN_PROGRESS:
                    Log.d(TAG, "handleMessage UNBOND_REASON_DISCOVERY_IN_PROGRESS");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_DISCOVERY_IN_PROGRESS;
                    break;
                case ConnectivityManagerErrorType.UNBOND_REASON_AUTH_TIMEOUT:
                    Log.d(TAG, "handleMessage UNBOND_REASON_AUTH_TIMEOUT");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_AUTH_TIMEOUT;
                    break;
                case ConnectivityManagerErrorType.UNBOND_REASON_REPEATED_ATTEMPTS:
                    Log.d(TAG, "handleMessage UNBOND_REASON_REPEATED_ATTEMPTS");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_REPEATED_ATTEMPTS;
                    break;
                case ConnectivityManagerErrorType.UNBOND_REASON_REMOTE_AUTH_CANCELED:
                    Log.d(TAG, "handleMessage UNBOND_REASON_REMOTE_AUTH_CANCELED");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_REMOTE_AUTH_CANCELED;
                    break;
                case ConnectivityManagerErrorType.UNBOND_REASON_UNKNOWN:
                    Log.d(TAG, "handleMessage UNBOND_REASON_UNKNOWN");
                    mErrorNumber = ConnectivityManagerErrorType.UNBOND_REASON_UNKNOWN;
                    break;

                // Message code 0 is the only writer of mBluetoothAddressForPairing.
                case 0:
                    Log.d(TAG, "handleMessage 0");
                    // get the pairing device address for filtering pairing status
                    mBluetoothAddressForPairing = (String) message.obj;
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * This has to stay below mDLBTHandler. Field initializers run in declaration order, so moving
     * it above would hand the receiver a null handler.
     */
    private ConnectivityManagerBroadcastReceiver mConnectivityManagerBroadcastReceiver = new ConnectivityManagerBroadcastReceiver(mDLBTHandler);
    
    /**
     * Does nothing when the adapter is off, or when the recorded state matches no case, which
     * includes the initial default. The search and pairing states ask for discoverability again,
     * which can open the system prompt, and restart the scan, which empties the discovered list.
     */
    private void recoverBluetoothOperation(int currentBTState) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            switch (currentBTState) {

                case ConnectivityManagerBluetoothState.INITIAL_STATE_OFF:
                    break;

                case ConnectivityManagerBluetoothState.INITIAL_STATE_ON:
                    // Calls enable on an adapter that the surrounding check has already found
                    // enabled.
                    startBluetoothAdapter(mContext);
                    break;

                case ConnectivityManagerBluetoothState.PERIPHERAL_SEARCH:
                    // force recover
                    if (mBluetoothAdapter.isEnabled()) {
                        makeBluetoothDeviceDiscoverable(mContext);
                        searchDiscoverableDevices();
                    }
                    break;

                case ConnectivityManagerBluetoothState.PASSKEY_VERIFICATION:
                    // force recover
                    if (mBluetoothAdapter.isEnabled()) {
                        makeBluetoothDeviceDiscoverable(mContext);
                        searchDiscoverableDevices();
                    }
                    break;

                case ConnectivityManagerBluetoothState.PAIRING_DEVICES:
                    // force recover
                    if (mBluetoothAdapter.isEnabled()) {
                        makeBluetoothDeviceDiscoverable(mContext);
                        searchDiscoverableDevices();
                    }
                    break;

                // Retries the connect only when a target device exists, is still bonded and is not
                // flagged connected. The retry runs on a new thread because connectBluetoothDevice
                // blocks for tens of seconds.
                case ConnectivityManagerBluetoothState.CONNECTION_ESTABLISHMENT:
                    // force recover
                    if (mBluetoothAdapter.isEnabled()) {
                        // check if there was a device being connected
                        if ((mBluetoothDeviceConnected != null)
                                && isBluetoothDevicePaired(mBluetoothDeviceConnected)
                                && !mIsBluetoothConnected) {
                            final BluetoothDevice recoverDevice = mBluetoothDeviceConnected;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        connectBluetoothDevice(mContext, recoverDevice);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                    break;

                // The disconnect is reissued synchronously on the handler's thread, so that thread
                // stays busy for up to about 5 s.
                case ConnectivityManagerBluetoothState.CONNECTION_TERMINATING:
                    if (mBluetoothAdapter.isEnabled()) {
                        // check if there was a device being disconnected
                        if (mBluetoothDeviceConnected != null && mIsBluetoothConnected) {
                            disconnectBluetoothDevice(mContext, mBluetoothDeviceConnected);
                        }
                    }
                    break;
            }
        }
    }

}
