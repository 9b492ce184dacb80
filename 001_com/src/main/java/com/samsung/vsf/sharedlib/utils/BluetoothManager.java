/*
 * Wraps the platform Bluetooth headset profile and AudioManager so a client can open and close a
 * voice-recognition audio link to a headset and follow its progress through one
 * BluetoothManagerListener. init requests the headset proxy asynchronously and registers a
 * broadcast receiver; until onServiceConnected stores mHeadset, startSCO only records the request,
 * and the service callback starts recognition later. startSCO and stopSCO go through setSCO, which
 * toggles AudioManager Bluetooth SCO and starts or stops voice recognition on the device picked by
 * getConnectedBVRADevice. The receiver and handleStateChange turn ACL and audio-state broadcasts
 * into listener callbacks and clear the request flags when audio drops, and destroy undoes init.
 */
package com.samsung.vsf.sharedlib.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.BluetoothManagerListener.BTState;

import java.util.List;

/**
 *
 *         This class encapsulates the Bluetooth Audio API for the caller to start/stop Bluetooth SCO (Synchronous Connection Oriented link that provides audio channel) connection with Bluetooth headset. The user should initialize this class using _init_ method which starts proxy (Service) connection with Bluetooth headset. Client can connect the SCO channel using startSCO API and stop the same through stopSCO API.
 *
 */
public class BluetoothManager {

    /**
     * Single shared instance; destroy sets it back to null, so the next getInstance builds a fresh
     * object with every flag in its initial state.
     */
    private static BluetoothManager mInstance = null;
    private static final String VERSION = "v20160811";
    private static final String TAG = "SV_BluetoothManager::" + VERSION;
    private boolean isInitialized = false;
    private BluetoothManagerListener mBTStateListener;
    /**
     * Proxy lifecycle: init moves to PROXY_REQUESTED, onServiceConnected to PROXY_GAINED,
     * onServiceDisconnected back to PROXY_NOT_ACQUIRED; destroy before the proxy arrives sets
     * PROXY_RELEASE_REQUESTED so the late callback closes the proxy instead of keeping it.
     */
    private final int PROXY_NOT_ACQUIRED = 0;
    private final int PROXY_REQUESTED = 1;
    private final int PROXY_RELEASE_REQUESTED = 2;
    private final int PROXY_GAINED = 3;
    private int mProxyState = PROXY_NOT_ACQUIRED;
    /**
     * Static so is16KBTDevice() can be read without the instance; it is rewritten on each
     * audio-state broadcast handled while SCO is requested and survives destroy.
     */
    private static boolean is16KBTDevice = false;

    /**
     * While false the receiver ignores every broadcast, so it must be set before recognition
     * starts for the audio callbacks to be handled.
     */
    private boolean isSCORequested = false;
    private boolean isSCOConnected = false;
    /**
     * Mirrors the result of stopVoiceRecognition so a second stopSCO is ignored until the
     * audio-disconnected broadcast clears it.
     */
    private boolean isStopSCOPending = false;
    public static final int STREAM_BLUETOOTH_SCO = 6;

    private Context mApplicationContext;
    private BluetoothHeadset mHeadset;
    /**
     * Device handed in through setVoiceCommandDevice; getConnectedBVRADevice prefers it over the
     * headset's active device. Cleared by both init and destroy.
     */
    private BluetoothDevice mVoiceCommandDevice = null;
    
    /**
     * Private constructor to avoid instantiation outside BluetoothManager class
     */
    private BluetoothManager() {
        // intentionally kept empty
    }

    /**
     * Synchronized so two threads making the first call still share one instance.
     */
    public static synchronized BluetoothManager getInstance() {
        if (mInstance == null) {
            mInstance = new BluetoothManager();
            SVoiceLog.info(TAG, "BT Mgr instance created!");
        }

        return mInstance;
    }

    /**
     * This method starts ServiceConnection with BluetoothHeadset. Once Service connection is established, we get the BluetoothHeadset instance.
     *
     * @param context
     */
    public synchronized void init(Context context) {
        // Repeat calls are no-ops until destroy resets isInitialized, so the context from the
        // first call is the one kept.
        if (!isInitialized) {
            mApplicationContext = context;
            final BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            // getProfileProxy returns at once; the proxy arrives later through onServiceConnected,
            // which is why the pending request is recorded in mProxyState right after.
            mBtAdapter.getProfileProxy(mApplicationContext, getServiceListener(), BluetoothProfile.HEADSET);
            mProxyState = PROXY_REQUESTED;
            //register the BT receiver
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
            // The receiver stays registered until destroy unregisters it with the same stored
            // context.
            mApplicationContext.registerReceiver(mBluetoothStateUpdateReceiver, filter);
            isInitialized = true;
            mVoiceCommandDevice = null;
        }
    }

    /**
     * Only the first listener is kept; later calls are ignored until destroy clears it, so
     * replacing a listener requires destroy first.
     */
    public void registerBTStateListener(BluetoothManagerListener listener) {
        if (null == mBTStateListener) {
            mBTStateListener = listener;
        }
    }

    private void unregisterBTStateListener() {
        mBTStateListener = null;
    }

    /**
     * True only between an audio-connected broadcast handled with a listener present and the next
     * handled audio-disconnected broadcast.
     */
    public boolean isSCOConnected() {
        return isSCOConnected;
    }

    private final BroadcastReceiver mBluetoothStateUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            SVoiceLog.info(TAG, "===> action : " + action);
            //Adding check if isSCO Connection is already Pending. if yes, then processing these BT intents.
            if(isSCORequested()) {
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    if (null != mBTStateListener) {
                        mBTStateListener.onBluetoothStateChanged(BTState.ACL_CONNECTED);
                    }
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    if (null != mBTStateListener) {
                        mBTStateListener.onBluetoothStateChanged(BTState.ACL_DISCONNECTED);
                    }
                    
                    // An ACL drop also tears down recognition; stopSCO does nothing here if a stop
                    // is already pending.
                    stopSCO();

                } else if(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                    
                    // A missing extra defaults to 1, so only an explicit value of 2 marks the
                    // device as the 16k kind in the log's terms.
                    int retVal = intent.getIntExtra("android.bluetooth.hfp.extra.SCO_SAMPLERATE", 1);
                    is16KBTDevice = (retVal == 2) ? true: false;
                    SVoiceLog.info(TAG, "BT 16k(2) or 8k(1) : "+retVal);
                    
                    SVoiceLog.info(TAG, "Broadcast received with action - ACTION_AUDIO_STATE_CHANGED");
                    // A missing state extra is treated as disconnected and so takes the disconnect
                    // path in handleStateChange.
                    int newState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                    int priorState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                    SVoiceLog.info(TAG, "Previous state : " + priorState
                            + " & new state : " + newState);
                    // Only the new state drives handling; the prior state is just logged.
                    handleStateChange(newState);
                }
            }
        }
    };

    /**
     * Handles SCO state change
     *
     * @param newState
     */
    private void handleStateChange(final int newState) {
        switch (newState) {
        case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
            SVoiceLog.info(TAG, "onSCODisconnected : isBTAudioON " + isBluetoothAudioOn(mApplicationContext));
            // An unrequested disconnect is only logged; a requested one stops recognition, clears
            // all three flags and notifies the listener.
            if (isSCORequested()) {
                // Must run before the request flag is cleared, because stopSCO does nothing once
                // isSCORequested is false.
                stopSCO();
                setIsSCORequested(false);
                setIsStopSCOPending(false);
                isSCOConnected = false;
                if (null != mBTStateListener) {
                    mBTStateListener.onBluetoothStateChanged(BTState.SCO_DISCONNECTED);
                }
            } else {
                SVoiceLog.info(TAG, "onSCODisconnected : ScoRequested FALSE");
            }
            
            break;
        // Forwarded without checking the request flag, since the receiver has already filtered on
        // it.
        case BluetoothHeadset.STATE_AUDIO_CONNECTING:
            SVoiceLog.info(TAG, "STATE_AUDIO_CONNECTING");
            if (null != mBTStateListener) {
                mBTStateListener.onBluetoothStateChanged(BTState.SCO_CONNECTING);
            }
            break;
        case BluetoothHeadset.STATE_AUDIO_CONNECTED:
            SVoiceLog.info(TAG, "onSCOConnected");
            if (isSCORequested()) {
                if (null != mBTStateListener) {
                    // The connected flag is set only when a listener exists; without one the
                    // connection is logged and isSCOConnected stays false.
                    isSCOConnected = true;
                    mBTStateListener.onBluetoothStateChanged(BTState.SCO_CONNECTED);
                } else {
                    SVoiceLog.info(TAG, "mBTMngrListener is NULL");
                }
            } else {
                SVoiceLog.info(TAG, "onSCOConnected : ScoRequested FALSE");
            }
            
            break;
        default:
            break;
        }
    }

    /**
     * Builds a new anonymous listener per call; init is the only caller shown, so one listener
     * exists per init.
     */
    private BluetoothProfile.ServiceListener getServiceListener() {
        return new BluetoothProfile.ServiceListener() {

            @Override
            public void onServiceDisconnected(int profile) {
                SVoiceLog.info(TAG, "******Bluetooth service listener is DISCONNECTED!!********");
                mProxyState = PROXY_NOT_ACQUIRED;
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                SVoiceLog.info(TAG, "******Bluetooth service listener is CONNECTED!!********");

                // destroy ran before the proxy arrived, so the proxy is closed immediately and not
                // stored.
                if (mProxyState == PROXY_RELEASE_REQUESTED) {
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, proxy);
                    mProxyState = PROXY_NOT_ACQUIRED;
                    mHeadset = null;
                } else if (mProxyState == PROXY_REQUESTED) {
                    if (profile == BluetoothProfile.HEADSET) {
                        mHeadset = (BluetoothHeadset) proxy;

                        // Honours a request made by startSCO while the proxy was still pending; a
                        // refused start clears the request and reports ERROR_START_RECO.
                        if (isSCORequested && mHeadset != null && !isOnlyBDeviceConnected()) {
                            SVoiceLog.info(TAG, "******BT Service connected & SCO is requested so Starting Voice Reco********");
                            final boolean val = mHeadset.startVoiceRecognition(getConnectedBVRADevice());
                            if (!val) {
                                SVoiceLog.info(TAG, " Start Voice Recognition Failed ");
                                setIsSCORequested(false);
                                if (null != mBTStateListener) {
                                    mBTStateListener.onBluetoothStateChanged(BTState.ERROR_START_RECO);
                                }
                            }
                        }
                        else if (mHeadset != null && isOnlyBDeviceConnected()) {                            
                            // When the single connected device is one isItGearWatch accepts, no
                            // recognition is started; the request is dropped and the listener gets
                            // BT_SERVICE_CONNECTED instead.
                            setIsSCORequested(false);
                            if (null != mBTStateListener) {
                                mBTStateListener.onBluetoothStateChanged(BTState.BT_SERVICE_CONNECTED);
                            } else {
                                SVoiceLog.info(TAG, "on(BT)ServiceConnected :: mBTMngrListener is null. So no call back to SVMA to start MIC");
                            }                    	    
                        }
                    }
                }

                // With no headset proxy stored, for example after the release branch, any pending
                // request is dropped.
                if(mHeadset == null) {
                    setIsSCORequested(false);
                }
                mProxyState = PROXY_GAINED;
            }
        };
    }

    /**
     * True only when the proxy exists and exactly one device is connected whose name isItGearWatch
     * accepts; zero devices, two or more devices, or a null proxy give false. Example: two
     * connected devices where one matches still gives false.
     */
    public boolean isOnlyBDeviceConnected() {
        boolean ret = false;
        if (mHeadset != null) {
            List<BluetoothDevice> deviceList = mHeadset.getConnectedDevices();
            int nConnectedDeviceNum = deviceList.size();
            SVoiceLog.info(TAG, "isOnlyBDeviceConnected nConnectedDeviceNum: " + nConnectedDeviceNum);
            if (nConnectedDeviceNum == 1) {
                BluetoothDevice bd = deviceList.get(0);
                String deviceName = bd.getName();
                if (isItGearWatch(deviceName)) {
                    ret = true;
                }
            }
        }
        else{
            SemLog.i(TAG, "isOnlyBDeviceConnected, mHeadset is Null");
        }
        SVoiceLog.info(TAG, "isOnlyBDeviceConnected : " + ret);
        return ret;
    }

    /**
     * This is a helper method to check if Bluetooth device is connected.
     *
     * @return true if Bluetooth headset device is connected.
     */
    public static boolean isBTHeadsetConnected() {
        // Starts true and is cleared unless the profile is connected or connecting, so a headset
        // still connecting already counts as connected.
        boolean val = true;

        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means no Bluetooth support, so no headset can be connected.
        if (btAdapter == null) {
            return false;
        }
        final int btHeadsetState = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);

        if ((BluetoothHeadset.STATE_CONNECTED != btHeadsetState) && (BluetoothHeadset.STATE_CONNECTING != btHeadsetState)) {
            val = false;
        }

        SVoiceLog.info(TAG, "isHeadsetConnected(): " + val);
        return val;
    }

    /**
     * This API is used to check whether SCO connection is active or not.
     *
     * @param context
     *            context used to get the AudioManager
     * @return true if Bluetooth SCO audio is on
     */
    public static boolean isBluetoothAudioOn(final Context context) {
    	// A null context yields false without touching AudioManager.
    	boolean result = false;
    	
        if (context == null) {
            result = false;
        }
        else {
		    final AudioManager aMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		    SVoiceLog.info(TAG, "libc isBluetoothAudioOn() value: " + aMgr.isBluetoothScoOn());
		    result = aMgr.isBluetoothScoOn();
        }
        
        return result;
    }
    
    /**
     * Reads the wearable type from system settings, falling back to secure settings when the
     * system entry is null; a null context or a null value in both gives false.
     */
    private static boolean isGearWatchAttached(final Context context) {
        String type;
        boolean val = false;

        if (context != null) {
            type = Settings.System.getString(context.getContentResolver(), "connected_wearable");

            if (type == null) {
                type = Settings.Secure.getString(context.getContentResolver(), "connected_wearable");
            }

            val = isItGearWatch(type);
        }

        return val;
    }

    private static boolean isItGearWatch(String deviceName) {
        //Let us assume Gear watch will always have Gear word in it.
        if(deviceName != null && deviceName.toLowerCase().contains("gear") && !deviceName.contains("Gear Circle")) {
            return true;
        }
        
        return false;
    }
    
    /**
     * This method is used for starting SCO connection. On receiving callback i.e. onSCOConnected from BTMgrListener client can start AudioRecord for streaming audio.
     */
    @SuppressWarnings("deprecation")
    public boolean startSCO() {
        // Checks run in order: init done, phone idle, headset connected or connecting, no request
        // in progress; each failure returns false without changing any flag.
        boolean ret = false;
        
        if (!isInitialized) {
            SVoiceLog.info(TAG, "Init method is not called!");
        } else {
            final TelephonyManager telephonyManager = (TelephonyManager) mApplicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                SVoiceLog.info(TAG, "SCO cannot be connected because Phone is in use!");
                return ret;
            }
            if (!isBTHeadsetConnected()) {
                SVoiceLog.info(TAG, "SCO cannot be connected because Headset is not connected!!");
                return ret;
            } 
            if (isSCORequested) {
                SVoiceLog.info(TAG, "SCO connection request cannot be processed as SCO Request is already in progress...!!");
                return ret;
            }

            // With no proxy yet, the request is recorded only if the proxy was requested, and
            // onServiceConnected starts recognition later; the method returns true in both cases.
            if (mHeadset == null) {
                if (mProxyState == PROXY_REQUESTED) {
                    ret = true;
                }
                setIsSCORequested(ret);

                return true;
            } 

            // With a proxy present this check means getConnectedBVRADevice found a usable device.
            if (!isBVRASupported()) {
                SVoiceLog.info(TAG, "SCO cannot be connected because Headset does not support BVRA feature!!");
                return ret;
            }
                
            // The flag is set before setSCO so the receiver will process the resulting audio
            // broadcasts; setSCO clears it again if recognition refuses to start.
            setIsSCORequested(true);
            ret = setSCO(true);
            
        }
        return ret;
    }

    /**
     * This method is used for stopping already started SCO connection. On receiving callback i.e. onSCODisconnected from BTMgrListener client can stop AudioRecord.
     */
    @SuppressWarnings("deprecation")
    public void stopSCO() {
        // Stopping needs an active request and no stop already in flight; otherwise only a log
        // line is written.
        if (!isSCORequested) {
            SVoiceLog.info(TAG, "Cannot execute STOP SCO as SCO connection is not requested yet.");
        } else if (isStopSCOPending()) {
            SVoiceLog.info(TAG, "Stop SCO is already in progress!");
        } else {
            setSCO(false);
        }
    }

    /**
     * Public setter that also logs each change.
     */
    public void setIsSCORequested(final boolean val) {
        isSCORequested = val;
        SVoiceLog.info(TAG, "setIsSCORequested " + isSCORequested);
    }

    private void setIsStopSCOPending(final boolean val) {
        SVoiceLog.debug(TAG, "isStopSCOPending : " + val);
        isStopSCOPending = val;
    }

    public boolean isStopSCOPending() {
        return isStopSCOPending;
    }

    public boolean isSCORequested() {
        return isSCORequested;
    }

    @SuppressWarnings("deprecation")
    private boolean setSCO(final boolean enable) {
        // Constant true; every false outcome comes from an early return below.
        final boolean result = true;

        if (enable) {
            SVoiceLog.info(TAG, "libc setSCO() enabled checking for bluetoothAudioOn");
            // SCO audio routing is switched on only when it is not already on.
            if (!isBluetoothAudioOn(mApplicationContext)) {
                setBluetoothAudioOn(true);
            }

            final BluetoothDevice bd = getConnectedBVRADevice();

            // A failed startVoiceRecognition clears the request flag. Reaching the end returns true
            // whenever both a proxy and a device exist.
            if ((mHeadset != null) && (bd != null)) {
                SVoiceLog.debug(TAG, "starting reco");
                boolean retVal = mHeadset.startVoiceRecognition(bd);
                SVoiceLog.info(TAG, "SCO started : startVoiceRecognition returned " + retVal);
                if (!retVal) {
                    setIsSCORequested(false);
                }
            } else {
                return false;
            }
        } else {
            SVoiceLog.info(TAG, "libc setSCO() disabled checking for bluetoothAudioOn");
            // Stopping requires the headset to be connected or connecting; otherwise false is
            // returned with all flags unchanged.
            if (!isBTHeadsetConnected()) {
                return false;
            }

            if (isBluetoothAudioOn(mApplicationContext)) {
                setBluetoothAudioOn(false);
            }

            
            SVoiceLog.info(TAG, "stopping reco");
            BluetoothDevice bd = getConnectedBVRADevice();
            
            if ((mHeadset != null) && (bd != null)) {
                // The listener hears SCO_DISCONNECTING before the stop request goes out.
                if (null != mBTStateListener) {
                    mBTStateListener.onBluetoothStateChanged(BTState.SCO_DISCONNECTING);
                }
                boolean ret = mHeadset.stopVoiceRecognition(bd);
                // A refused stop leaves the pending flag false, so a later stopSCO may try again.
                setIsStopSCOPending(ret);
            } else {
                return false;
            }
        }

        return result;
    }

    private void setBluetoothAudioOn(final boolean value) {
        SVoiceLog.info(TAG, "libc setBluetoothAudioOn() value: "+value);
        final AudioManager aMgr = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
        aMgr.setBluetoothScoOn(value);
    }

    /**
     * Returns null without a proxy or when isOnlyBDeviceConnected is true; otherwise picks a
     * preferred device and validates it.
     */
    private BluetoothDevice getConnectedBVRADevice() {
        BluetoothDevice returnedDevice = null;
        if (mHeadset != null) {
        	if(isOnlyBDeviceConnected()) {
        		SVoiceLog.info(TAG, "Connected Bluetooth Device is only Gear Watch. So returning null.");
        		return null;
        	}
            
            BluetoothDevice highPriorityDevice = null;
            // An explicit voice-command device wins over the headset's active device.
            if (mVoiceCommandDevice != null) {
                highPriorityDevice = mVoiceCommandDevice;
            } else {
                highPriorityDevice = mHeadset.getActiveDevice();
            }

            String deviceName = null;
            if (highPriorityDevice!= null) {
                deviceName = highPriorityDevice.getName();
            }
            SVoiceLog.info(TAG, "High Priority Bluetooth Device : " + deviceName);
            // Falls back to scanning when the preferred device lacks BVRA or its name matches
            // isItGearWatch; the first connected device that does not match and supports BVRA is
            // returned, else null. Example: preferred device matches, list holds A (matches) and B
            // (supports BVRA), result is B. A null preferred device skips the scan and returns
            // null.
            if ((highPriorityDevice != null && !isBVRASupported(highPriorityDevice))
                    || isItGearWatch(deviceName)) {
                SVoiceLog.info(TAG, "Connected High Priority Bluetooth Device is Gear Watch. So getting proper BT device.");
                List<BluetoothDevice> deviceList = mHeadset.getConnectedDevices();
                BluetoothDevice device;
                final int size = deviceList.size();
                for (int i = 0; i < size; i++) {
                    device = deviceList.get(i);
                    String name = device.getName();
                    SVoiceLog.info(TAG, "Bluetooth Device : " + i + " : " + name);
                    if (!isItGearWatch(name)) {
                        if (isBVRASupported(device)) {
                            returnedDevice = device;
                            SVoiceLog.info(TAG, "Bluetooth Returned Device : " + returnedDevice.getName());
                            break;
                        }
                    }
                }
            } else {
                SVoiceLog.info(TAG, "Bluetooth Returned Device : " + deviceName);
                returnedDevice = highPriorityDevice;
            }
        }
        else {
        	SVoiceLog.info(TAG, "mHeadset is null! So BT Device returned is NULL.");
        }

        return returnedDevice;
    }

    /**
     * This method returns the Bluetooth HighPriority device currently connected or first one from the list of connected devices.
     *
     * @return BluetoothDevice instance
     */
    public BluetoothDevice getConnectedDevice() {
        // Uses the active device unless it is null or has no name, then the first connected
        // device; if that list is empty a nameless active device is still returned.
        BluetoothDevice bd = null;

        if (mHeadset != null) {
            bd = mHeadset.getActiveDevice();

            if ((bd == null) || (bd.getName() == null)) {
                final List<BluetoothDevice> deviceList = mHeadset.getConnectedDevices();
                if ((deviceList != null) && !(deviceList.isEmpty())) {
                    bd = deviceList.get(0);
                }
            }
        }

        return bd;
    }

    /**
     * Without EXTRA_DEVICE in the intent the previously stored device is kept.
     */
    public void setVoiceCommandDevice(Intent voiceCommandIntent) {
        BluetoothDevice bt = voiceCommandIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (bt != null) {
            mVoiceCommandDevice = bt;
            String deviceName = bt.getName();
            SVoiceLog.info(TAG, "VoiceCommand BT Name : " + deviceName);
        }
    }

    /**
     * Closes the connection to the service. If SCO connection is active it deactivates it first.
     */
    @SuppressWarnings("deprecation")
    public void destroy() {
        SVoiceLog.info(TAG, "destroy()");
        // The isInitialized check keeps destroy from unregistering a receiver that init never
        // registered.
        if (mBluetoothStateUpdateReceiver != null && isInitialized) {
            mApplicationContext.unregisterReceiver(mBluetoothStateUpdateReceiver);
        }

        if (mHeadset != null) {
            SVoiceLog.info(TAG, "destroy() checking for headset && bluetoothAudioOn");
            // Recognition is stopped here only when SCO audio is on and a request is active.
            if (isBluetoothAudioOn(mApplicationContext) && isSCORequested()) {
                setBluetoothAudioOn(false);
                mHeadset.stopVoiceRecognition(getConnectedBVRADevice());
            }
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
            mProxyState = PROXY_NOT_ACQUIRED;
            mHeadset = null;
        } else {
            // The proxy has not arrived yet, so the callback is told to close it on arrival.
            mProxyState = PROXY_RELEASE_REQUESTED;
        }
        unregisterBTStateListener();
        // Clearing the singleton and the fields below leaves any caller still holding this object
        // with an uninitialized instance.
        mInstance = null;
        mVoiceCommandDevice = null;
        mApplicationContext = null;
        isInitialized = false;
    }

    /**
     * Returns whether the underlying connected Headset supports the "BVRA" (Bluetooth Voice Activation) feature. Check required for starting BT voice recognition.
     *
     * @return true : when Headset supports, else false.
     *
     */
    public boolean isBVRASupported() {

        // Without a proxy this falls back to the headset connection state, so it can be true
        // before support is actually known.
        if(mHeadset == null) {
            return isBTHeadsetConnected();
        }

        return getConnectedBVRADevice() != null;
    }

    private boolean isBVRASupported(final BluetoothDevice device) {
        int value;
        try {
            // An IllegalStateException from the proxy is treated as unsupported.
            value = mHeadset.isVoiceRecognitionSupported(device) ? 1 : 0;
            SVoiceLog.debug(TAG, "supported_bvra value : " + value);
        } catch (IllegalStateException e) {
            SVoiceLog.warn(TAG, e.getMessage());
            value = 0;
        }

        boolean isBVRASupported = (value == 1) ? true : false;
        SVoiceLog.info(TAG, "Is BVRA supported for Device: " + device.getName() + " ? " + isBVRASupported);

        return isBVRASupported;
    }
    
    /**
     * Reflects the last sample-rate extra seen by the receiver; false until one with value 2
     * arrives.
     */
    public static boolean is16KBTDevice(){
    	return is16KBTDevice;
    }
}
