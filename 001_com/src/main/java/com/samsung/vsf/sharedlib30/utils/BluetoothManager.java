/*
 * Runs a Bluetooth headset voice-recognition (SCO) session through one shared singleton. init asks
 * for the headset profile proxy, which arrives later, and registers a receiver for ACL and
 * audio-state broadcasts. startSCO either starts voice recognition on a chosen device at once or,
 * while the proxy is still on its way, only records the request so the service listener can start
 * it later. Progress goes to a single registered BluetoothManagerListener. The requested,
 * connected and stop-pending flags and the proxy state link these paths. init must run before
 * startSCO, and destroy releases the receiver, the proxy and the singleton.
 */
package com.samsung.vsf.sharedlib30.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.List;

public class BluetoothManager {
    private static final String TAG = "SV_BluetoothManager::v20160811";

    /**
     * The singleton slot. destroy sets it to null, so the next getInstance builds a new manager
     * that is not initialized and needs init again.
     */
    private static BluetoothManager mInstance = null;

    private Context mApplicationContext;

    private BluetoothHeadset mHeadset;

    private BluetoothManagerListener mBTStateListener;

    private boolean isInitialized = false;
    /**
     * These are the lifecycle states of the headset proxy. PROXY_RELEASE_REQUESTED is set by
     * destroy when the proxy has not arrived yet, so onServiceConnected closes the late proxy
     * instead of keeping it.
     */
    private final int PROXY_NOT_ACQUIRED = 0, PROXY_REQUESTED = 1,
            PROXY_RELEASE_REQUESTED = 2, PROXY_GAINED = 3;
    private int mProxyState = PROXY_NOT_ACQUIRED;

    /**
     * While this is false, the broadcast receiver drops every action and handleStateChange is
     * never reached, so no SCO events reach the listener without an active request.
     */
    private boolean isSCORequested = false;
    private boolean isSCOConnected = false;
    /**
     * Set from the result of stopVoiceRecognition in setSCO and cleared when audio disconnects;
     * while it is true, stopSCO does not send a second stop.
     */
    private boolean isStopSCOPending = false;
    /**
     * When this is non-null, getConnectedBVRADevice prefers it over the headset's active device.
     * init and destroy reset it to null.
     */
    private BluetoothDevice mVoiceCommandDevice = null;
    /**
     * Updated on every audio-state broadcast that arrives while a request is active. It is true
     * only when the sample-rate extra is 2; a missing extra defaults to 1, giving false.
     */
    private static boolean is16KBTDevice;

    public static synchronized BluetoothManager getInstance() {
        if (mInstance == null) {
            mInstance = new BluetoothManager();
            SVoiceLog.info(TAG, "BT Mgr instance created!");
        }
        return mInstance;
    }

    private BluetoothManager() {

    }

    /**
     * A second call is ignored until destroy clears isInitialized. getProfileProxy answers through
     * the service listener, so mHeadset stays null right after this returns, and mProxyState
     * records that a proxy is pending.
     */
    public synchronized void init(Context applicationContext) {

        if (isInitialized) {
            return;
        }

        mApplicationContext = applicationContext;
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(
                mApplicationContext, getServiceListener(),
                BluetoothProfile.HEADSET);
        mProxyState = PROXY_REQUESTED;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        mApplicationContext.registerReceiver(mBluetoothStateUpdateReceiver,
                intentFilter);
        isInitialized = true;
        mVoiceCommandDevice = null;
    }

    /**
     * Only the first listener is kept. Later calls are ignored until destroy clears the field, so
     * a caller cannot replace a listener that is already set.
     */
    public void registerBTStateListener(BluetoothManagerListener btStateListener) {
        if (mBTStateListener == null) {
            mBTStateListener = btStateListener;
        }
    }

    private void unregisterBTStateListener() {
        mBTStateListener = null;
    }

    public boolean isSCOConnected() {
        return isSCOConnected;
    }

    /**
     * Builds the callback that receives the headset proxy and finishes any startSCO request that
     * was deferred while the proxy was pending.
     */
    private BluetoothProfile.ServiceListener getServiceListener() {
        return new BluetoothProfile.ServiceListener() {

            public void onServiceConnected(int profile,
                    BluetoothProfile proxy) {
                SVoiceLog.info(TAG,
                        "******Bluetooth service listener is CONNECTED!!********");
                // destroy ran before the proxy arrived, so the proxy is closed right away rather
                // than kept.
                if (mProxyState == PROXY_RELEASE_REQUESTED) {
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(
                            BluetoothProfile.HEADSET, proxy);
                    mProxyState = PROXY_NOT_ACQUIRED;
                    mHeadset = null;
                } else if (mProxyState == PROXY_REQUESTED &&
                           profile == BluetoothProfile.HEADSET) {
                    mHeadset = (BluetoothHeadset) proxy;
                    // startSCO set isSCORequested while the proxy was pending, so recognition
                    // starts now. A failed start drops the request and reports ERROR_START_RECO.
                    if (isSCORequested && mHeadset != null && !isOnlyBDeviceConnected()) {

                        SVoiceLog.info(TAG,
                                "******BT Service connected & SCO is requested so Starting Voice Reco********");

                        if(!mHeadset.startVoiceRecognition(getConnectedBVRADevice())){
                            SVoiceLog.info(TAG, " Start Voice Recognition Failed ");

                            setIsSCORequested(false);

                            if (mBTStateListener != null) {
                                mBTStateListener
                                        .onBluetoothStateChanged(BluetoothManagerListener.BTState.ERROR_START_RECO);
                            }
                        }
                     } else if( mHeadset != null && isOnlyBDeviceConnected()) {
                        setIsSCORequested(false);
                        if (mBTStateListener != null) {
                              mBTStateListener
                                        .onBluetoothStateChanged(BluetoothManagerListener.BTState.BT_SERVICE_CONNECTED);
                            } else {
                                 SVoiceLog.info(TAG,"on(BT)ServiceConnected :: mBTMngrListener is null. So no call back to SVMA to start MIC");
                            }
                    }
                }
                // If no headset proxy came through, any pending request is dropped so later
                // startSCO calls are not refused as already in progress.
                if (mHeadset == null) {
                    setIsSCORequested(false);
                }
                mProxyState = PROXY_GAINED;
            }

            public void onServiceDisconnected(int profile) {
                SVoiceLog.info(TAG,
                        "******Bluetooth service listener is DISCONNECTED!!********");
                mProxyState = PROXY_NOT_ACQUIRED;
            }
        };
    }

    /**
     * Maps headset audio states onto listener events. Any other state is ignored.
     */
    private void handleStateChange(int state) {
        switch (state) {
        case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
            SVoiceLog.info(TAG, "onSCODisconnected : isBTAudioON "
                    + isBluetoothAudioOn(mApplicationContext));

            // A disconnect with no active request is not ours to report, so no flags change.
            if (!isSCORequested()) {
                    SVoiceLog.info(TAG, "onSCODisconnected : ScoRequested FALSE");
                    return;
                 }

            // stopSCO runs before the flags are cleared because it returns early once
            // isSCORequested is false. It sends stopVoiceRecognition only if no stop is already
            // pending.
            stopSCO();
            setIsSCORequested(false);
            setIsStopSCOPending(false);
            isSCOConnected = false;

            if (mBTStateListener != null) {
                mBTStateListener
                        .onBluetoothStateChanged(BluetoothManagerListener.BTState.SCO_DISCONNECTED);
            }
            break;
        case BluetoothHeadset.STATE_AUDIO_CONNECTING:
            SVoiceLog.info(TAG, "STATE_AUDIO_CONNECTING");
            if (mBTStateListener != null) {
                mBTStateListener
                        .onBluetoothStateChanged(BluetoothManagerListener.BTState.SCO_CONNECTING);
            }
            break;
        case BluetoothHeadset.STATE_AUDIO_CONNECTED:
            SVoiceLog.info(TAG, "onSCOConnected");

            // An audio connection that nobody asked for is ignored.
            if (!isSCORequested()) {
                 SVoiceLog.info(TAG, "onSCOConnected : ScoRequested FALSE");
                 return;
               }

            // isSCOConnected becomes true only when a listener exists to be told. With no
            // listener, the flag stays false even though audio is connected.
            if (mBTStateListener != null) {
                isSCOConnected = true;
                mBTStateListener
                        .onBluetoothStateChanged(BluetoothManagerListener.BTState.SCO_CONNECTED);
            } else {
                SVoiceLog.info(TAG, "mBTMngrListener is NULL");
            }
            break;
        default:
        }
    }

    /**
     * Receives ACL and headset audio broadcasts and turns them into listener events, but only
     * while an SCO request is active.
     */
    private final BroadcastReceiver mBluetoothStateUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                SVoiceLog.info(TAG, "===> action : " + action);
                if (!isSCORequested()) {
                    return;
                }
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    if (mBTStateListener != null) {
                        mBTStateListener
                                .onBluetoothStateChanged(BluetoothManagerListener.BTState.ACL_CONNECTED);
                    }
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED
                        .equals(action)) {
                    if (mBTStateListener != null) {
                        mBTStateListener
                                .onBluetoothStateChanged(BluetoothManagerListener.BTState.ACL_DISCONNECTED);
                    }
                    // Losing the ACL link also stops SCO. stopSCO is a no-op if a stop is already
                    // pending.
                    stopSCO();
                } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED
                        .equals(action)) {

                   // SCO sample rate: 2 means 16k, 1 means 8k
                    int sampleRate = intent.getIntExtra("android.bluetooth.hfp.extra.SCO_SAMPLERATE", 1);
                    is16KBTDevice = sampleRate == 2;
                   SVoiceLog.info(TAG, "BT 16k(2) or 8k(1) : " + sampleRate);

                    SVoiceLog
                            .info(TAG,
                                    "Broadcast received with action - ACTION_AUDIO_STATE_CHANGED");
                    // A broadcast without a state is treated as audio disconnected, which tears
                    // down an active request in handleStateChange.
                    int newState = intent.getIntExtra(
                            BluetoothHeadset.EXTRA_STATE,
                            BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                    SVoiceLog
                            .info(TAG,
                                    "Previous state : "
                                            + intent.getIntExtra(
                                                    BluetoothHeadset.EXTRA_PREVIOUS_STATE,
                                                    BluetoothHeadset.STATE_AUDIO_DISCONNECTED)
                                            + " & new state : " + newState);
                    handleStateChange(newState);
                }
        }
    };

    /**
     * Returns true only when the proxy exists and exactly one device is connected whose name
     * passes isItGearWatch. For example, two connected watches give false, because the count is
     * not 1.
     */
    public boolean isOnlyBDeviceConnected() {
        boolean isOnlyGearWatch = false;
        if (mHeadset != null) {
            List<BluetoothDevice> connectedDevices = mHeadset
                    .getConnectedDevices();
            int nConnectedDeviceNum = connectedDevices.size();
            SVoiceLog
                    .info(TAG, "isOnlyBDeviceConnected nConnectedDeviceNum: "
                                    + nConnectedDeviceNum);
            if (nConnectedDeviceNum == 1) {
                String name = connectedDevices.get(0).getName();
                if (isItGearWatch(name)) {
                    isOnlyGearWatch = true;
                }
            }
        } else {
            SemLog.i(TAG, "isOnlyBDeviceConnected, mHeadset is Null");
        }

        SVoiceLog.info(TAG, "isOnlyBDeviceConnected : " + isOnlyGearWatch);
        return isOnlyGearWatch;
    }

    /**
     * A headset that is still connecting counts as connected. A null default adapter gives false.
     */
    public static boolean isBTHeadsetConnected() {
        BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean returnValue = false;
        if (mBTAdapter == null) {
            return false;
        }
        int state = mBTAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        if (BluetoothProfile.STATE_CONNECTED == state ||
                BluetoothProfile.STATE_CONNECTING == state) {
            returnValue = true;
        }
        SVoiceLog.info(TAG, "isHeadsetConnected(): " + returnValue);
        return returnValue;
    }

    /**
     * Reports whether the audio route is currently using Bluetooth SCO. A null context gives
     * false.
     */
    public static boolean isBluetoothAudioOn(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        SVoiceLog.info(TAG, "libc isBluetoothAudioOn() value: "
                + audioManager.isBluetoothScoOn());
        return audioManager.isBluetoothScoOn();
    }

    /**
     * Matches "gear" without regard to case, but excludes names that contain "Gear Circle" with
     * exactly that case. So "Galaxy Gear S3" gives true, "Gear Circle" gives false, and "GEAR
     * CIRCLE" gives true.
     */
    private static boolean isItGearWatch(String strDevice) {
        boolean isGearWatch = false;
        if (strDevice != null
                && strDevice.toLowerCase().contains("gear")
                && !strDevice.contains("Gear Circle")) {
            isGearWatch = true;
        }
        return isGearWatch;
    }

    /**
     * Refuses to start when init has not run, during a call, with no headset, with a request
     * already in flight, or with no device that supports BVRA. The first four checks need no
     * proxy.
     */
    public boolean startSCO() {
        if (!this.isInitialized) {
            SVoiceLog.info(TAG, "Init method is not called!");
            return false;
        }

        TelephonyManager telephonyManager = (TelephonyManager) mApplicationContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean isPhoneIdle = (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
        if (!isPhoneIdle) {
            SVoiceLog.info(TAG, "SCO cannot be connected because Phone is in use!");
            return false;
        }

        if (!isBTHeadsetConnected()) {
            SVoiceLog.info(TAG, "SCO cannot be connected because Headset is not connected!!");
            return false;
        }

        if (isSCORequested) {
            SVoiceLog
                    .info(TAG,
                            "SCO connection request cannot be processed as SCO Request is already in progress...!!");
            return false;
        }

        // The proxy has not arrived yet. The request is recorded only if the proxy is still
        // pending, and true is returned either way; the actual start happens in
        // onServiceConnected.
        if (mHeadset == null) {
            setIsSCORequested(mProxyState == PROXY_REQUESTED);
            return true;
        }

        if (!isBVRASupported()) {
            SVoiceLog.info(TAG, "SCO cannot be connected because Headset does not support BVRA feature!!");
            return false;
        }

        // The flag is set before setSCO so that audio-state broadcasts triggered by the start are
        // not dropped by the receiver.
        setIsSCORequested(true);
        return setSCO(true);
    }

    /**
     * Does nothing unless a request is active and no stop is already pending. Otherwise it asks
     * setSCO to stop recognition.
     */
    public void stopSCO() {

        if (!isSCORequested) {
            SVoiceLog.info(TAG, "Cannot execute STOP SCO as SCO connection is not requested yet.");
            return;
        }

        if (isStopSCOPending()) {
            SVoiceLog.info(TAG, "Stop SCO is already in progress!");
            return;
        }
        setSCO(false);
    }

    public void setIsSCORequested(boolean isSCORequested) {
        this.isSCORequested = isSCORequested;
        SVoiceLog.info(TAG, "setIsSCORequested " + this.isSCORequested);
    }

    private void setIsStopSCOPending(boolean isStopSCOPending) {
        SVoiceLog.debug(TAG, "isStopSCOPending : " + isStopSCOPending);
        this.isStopSCOPending = isStopSCOPending;
    }

    public boolean isStopSCOPending() {
        return isStopSCOPending;
    }

    public boolean isSCORequested() {
        return isSCORequested;
    }

    /**
     * To connect, it turns on the SCO route if needed and starts recognition on the chosen device.
     * It returns true whenever a start was attempted; a failed start only clears the request. To
     * disconnect, it acts only while a headset is connected: it turns the route off, reports
     * SCO_DISCONNECTING and stops recognition. It returns false when there is no proxy or no
     * usable device.
     */
    private boolean setSCO(boolean isConnectSCO) {

        if (isConnectSCO) {
            SVoiceLog.info(TAG, "libc setSCO() enabled checking for bluetoothAudioOn");
            if (!BluetoothManager.isBluetoothAudioOn(mApplicationContext)) {
                setBluetoothAudioOn(true);
            }
            BluetoothDevice device = getConnectedBVRADevice();
            if (mHeadset != null && device != null) {
                SVoiceLog.debug(TAG, "starting reco");
                boolean retVal = mHeadset
                        .startVoiceRecognition(device);
                SVoiceLog.info(TAG,
                        "SCO started : startVoiceRecognition returned "
                                + retVal);
                if (!retVal) {
                    setIsSCORequested(false);
                }
                return true;
            }
        } else {
            SVoiceLog.info(TAG, "libc setSCO() disabled checking for bluetoothAudioOn");
            if (isBTHeadsetConnected()) {
                 if (BluetoothManager.isBluetoothAudioOn(mApplicationContext)) {
                     setBluetoothAudioOn(false);
                 }
                SVoiceLog.info(TAG, "stopping reco");
                BluetoothDevice device = getConnectedBVRADevice();
                if (mHeadset != null && device != null) {
                    if (mBTStateListener != null) {
                        mBTStateListener
                                .onBluetoothStateChanged(BluetoothManagerListener.BTState.SCO_DISCONNECTING);
                    }
                    boolean retVal = mHeadset.stopVoiceRecognition(device);
                    // A stop that fails leaves pending false, so a later stopSCO can try again.
                    setIsStopSCOPending(retVal);
                    return true;
                }
            }
        }
        return false;
    }

    private void setBluetoothAudioOn(boolean isOn) {
        SVoiceLog.info(TAG, "libc setBluetoothAudioOn() value: " + isOn);
        ((AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE))
                        .setBluetoothScoOn(isOn);
    }

    /**
     * Returns null when there is no proxy or when the only connected device is a watch. The
     * candidate is mVoiceCommandDevice, or else the headset's active device. If the candidate
     * lacks BVRA support or has a watch name, the first connected device that is not a watch and
     * supports BVRA wins; if none qualifies, null is returned. For example, an active "Gear S2"
     * with earbuds that support BVRA picks the earbuds.
     */
    private BluetoothDevice getConnectedBVRADevice() {
        BluetoothDevice device = null;
        BluetoothDevice voiceCommandDevice = null;
        String strVoiceCommandDevice;

        if (mHeadset != null) {

            if (isOnlyBDeviceConnected()) {
                 SVoiceLog.info(TAG, "Connected Bluetooth Device is only Gear Watch. So returning null.");
                 return null;
            }

            if (mVoiceCommandDevice != null) {
                voiceCommandDevice = mVoiceCommandDevice;
            } else {
                voiceCommandDevice = mHeadset.getActiveDevice();
            }

            if (voiceCommandDevice != null) {
                strVoiceCommandDevice = voiceCommandDevice.getName();
            } else {
                strVoiceCommandDevice = null;
            }

            SVoiceLog.info(TAG, "High Priority Bluetooth Device : " + strVoiceCommandDevice);

            // A null candidate has a null name, which isItGearWatch rejects, so it falls to the
            // else branch and null is returned.
            if( (voiceCommandDevice != null && !isBVRASupported(voiceCommandDevice) ) || isItGearWatch(strVoiceCommandDevice)){
                // The high priority device is a Gear Watch or lacks BVRA support, so look for another connected device.

                SVoiceLog.info(TAG, "Connected High Priority Bluetooth Device is Gear Watch. So getting proper BT device.");

                List<BluetoothDevice> connectedDevices = mHeadset.getConnectedDevices();
                int nConnectedDeviceNum = connectedDevices.size();
                for (int dev_index = 0; dev_index < nConnectedDeviceNum; dev_index++) {
                    BluetoothDevice BTDevice = connectedDevices.get(dev_index);
                    String strBTDevice = BTDevice.getName();
                    SVoiceLog.info(TAG, "Bluetooth Device : " + dev_index + " : " + strBTDevice);
                    if(!isItGearWatch(strBTDevice) && isBVRASupported(BTDevice)){
                        device = BTDevice;
                        SVoiceLog.info(TAG, "Bluetooth Returned Device : " + device.getName());
                        return device;
                    }
                }
            }else {
                SVoiceLog.info(TAG, "Bluetooth Returned Device : " + strVoiceCommandDevice);
                return voiceCommandDevice;
            }
        } else {
            SVoiceLog.info(TAG, "mHeadset is null! So BT Device returned is NULL.");
        }

        return device;
    }

    /**
     * Unregisters the receiver only if init registered it. Voice recognition is stopped only when
     * SCO audio is on and a request is active. The proxy is closed now, or flagged so the callback
     * closes it later. All session state is then reset.
     */
    public void destroy() {
        SVoiceLog.info(TAG, "destroy()");
        if (mBluetoothStateUpdateReceiver != null && isInitialized) {
            mApplicationContext.unregisterReceiver(mBluetoothStateUpdateReceiver);
        }
        if (mHeadset != null) {
            SVoiceLog.info(TAG, "destroy() checking for headset && bluetoothAudioOn");
            if (BluetoothManager.isBluetoothAudioOn(mApplicationContext) &&
                   isSCORequested()) {
                setBluetoothAudioOn(false);
                mHeadset.stopVoiceRecognition(getConnectedBVRADevice());
            }
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(
                    BluetoothProfile.HEADSET, mHeadset);
            mProxyState = PROXY_NOT_ACQUIRED;
            mHeadset = null;
        } else {
            // The proxy is still pending, so onServiceConnected sees this state and closes the
            // proxy when it arrives.
            mProxyState = PROXY_RELEASE_REQUESTED;
        }
        unregisterBTStateListener();
        mInstance = null;
        mVoiceCommandDevice = null;
        mApplicationContext = null;
        isInitialized = false;
    }

    /**
     * Without a proxy, this answers optimistically: any connected or connecting headset counts.
     * With a proxy, it requires getConnectedBVRADevice to find a usable device.
     */
    public boolean isBVRASupported() {

        if (mHeadset == null) {
            return isBTHeadsetConnected();
        }

        return (getConnectedBVRADevice() != null);
    }

    /**
     * Asks the headset proxy whether this device supports voice recognition. An
     * IllegalStateException from the query is logged and treated as not supported.
     */
    private boolean isBVRASupported(BluetoothDevice device) {
        boolean retVal = false;
        try {
            // Setting 100 reports BVRA support; 1 means supported
            int supported_bvra = mHeadset.isVoiceRecognitionSupported(device) ? 1 : 0;
            SVoiceLog.debug(TAG, "supported_bvra value : " + supported_bvra);
            retVal = (supported_bvra == 1);
        } catch (IllegalStateException e) {
            SVoiceLog.warn(TAG, e.getMessage());
        }
        SVoiceLog.info(TAG, "Is BVRA supported for Device: " + device.getName() + " ? "
                + retVal);
        return retVal;
    }

}
