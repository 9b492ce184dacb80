package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.EndCallReceiver;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.settings.SettingsUtils;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps track of the Bluetooth car kits around car mode: which headset/A2DP devices are connected,
 * the SCO audio path, and the listeners told of changes. A registered car that connects starts car
 * mode (after the call, during one); one that disconnects ends it when the user asked for that.
 */
public class BluetoothCarmodeManager implements IBaseManager {

	private static final String TAG = "[BluetoothCarmodeManager]";
	private static final String PREF_NAME = "bluetooth_carmode";
	private static final String PREF_IGNORE_LIST = "PREF_BT_IGNORE_LIST";

	private static BluetoothCarmodeManager mInstance = null;

	private static BluetoothDevice mDeviceHeadset = null;
	private static BluetoothDevice mDeviceA2DP = null;

	private final List<BluetoothDataChangedListener> mDataChangeListener = new CopyOnWriteArrayList<BluetoothDataChangedListener>();
	private ArrayList<BluetoothDevice> mConnectedDeviceList = new ArrayList<BluetoothDevice>();
	private BluetoothHeadset mBluetoothHeadset = null;
	private BluetoothA2dp mBluetoothA2dp = null;
	private BluetoothDeviceStateReceiver mDeviceStateReceiver = null;
	private BTStateUpdateReceiverForStatusBar mStateUpdateReceiver = null;
	private BluetoothWiredStateReceiver mWiredStateReceiver = null;
	private boolean mIsSCOConnected = false;
	private boolean mShowToastDuringCall = false;
	private boolean mWasBTEnabled = true;

	/**
	 * Listens from its creation: BTAutoLaunchReceiver asks for the manager before it forwards a
	 * car kit's connection, so a car connecting while car mode is off still reaches handleConnect.
	 */
	private BluetoothCarmodeManager() {
		onInitialize();
	}

	public static synchronized BluetoothCarmodeManager getInstance() {
		if (mInstance == null) {
			mInstance = new BluetoothCarmodeManager();
		}
		return mInstance;
	}

	public static BluetoothCarmodeManager getInstance(Context context) {
		return getInstance();
	}

	private static Context getContext() {
		return DLApplication.getInstance().getApplicationContext();
	}

	public static BluetoothDevice getmDeviceHeadset() {
		return mDeviceHeadset;
	}

	public static void setmDeviceHeadset(BluetoothDevice device) {
		mDeviceHeadset = device;
	}

	public static BluetoothDevice getmDeviceA2DP() {
		return mDeviceA2DP;
	}

	public static void setmDeviceA2DP(BluetoothDevice device) {
		mDeviceA2DP = device;
	}

	/**
	 * Car mode runs while the secure setting "drive_link_on" is nonzero; a missing setting counts
	 * as not running.
	 */
	public static boolean isCarAppRunning(Context context) {
		return Settings.Secure.getInt(context.getContentResolver(), "drive_link_on", 0) != 0;
	}

	/**
	 * Listens for the headset connection changes that BTAutoLaunchReceiver forwards, for the
	 * whole process: auto launch needs them while car mode is off.
	 */
	@Override
	public void onInitialize() {
		if (mDeviceStateReceiver == null) {
			mDeviceStateReceiver = new BluetoothDeviceStateReceiver();
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDeviceStateReceiver,
					new IntentFilter("BT_STATE_CHANGED"));
		}
	}

	/**
	 * While car mode runs, Bluetooth and wired headset changes reach the listeners.
	 */
	@Override
	public void onAppStarted() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		mWasBTEnabled = (adapter != null) && adapter.isEnabled();
		if (mStateUpdateReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
			filter.addAction("com.samsung.bluetooth.action.GEAR_CONNECTION_STATE_CHANGED");
			mStateUpdateReceiver = new BTStateUpdateReceiverForStatusBar();
			getContext().registerReceiver(mStateUpdateReceiver, filter);
		}
		if (mWiredStateReceiver == null) {
			mWiredStateReceiver = new BluetoothWiredStateReceiver();
			getContext().registerReceiver(mWiredStateReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
		}
		configureBluetoothSetup();
	}

	@Override
	public void onAppStopped() {
		if (mStateUpdateReceiver != null) {
			getContext().unregisterReceiver(mStateUpdateReceiver);
			mStateUpdateReceiver = null;
		}
		if (mWiredStateReceiver != null) {
			getContext().unregisterReceiver(mWiredStateReceiver);
			mWiredStateReceiver = null;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (mBluetoothHeadset != null) {
				adapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
			}
			if (mBluetoothA2dp != null) {
				adapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
			}
		}
		mBluetoothHeadset = null;
		mBluetoothA2dp = null;
	}

	public List<BluetoothDataChangedListener> getDataChangeListener() {
		return mDataChangeListener;
	}

	public void registerDataChangedListener(BluetoothDataChangedListener listener) {
		if (listener != null && !mDataChangeListener.contains(listener)) {
			mDataChangeListener.add(listener);
		}
	}

	public void unregisterDataChangedListener(BluetoothDataChangedListener listener) {
		mDataChangeListener.remove(listener);
	}

	/**
	 * Asks for the headset and A2DP profiles; once bound, the devices they have connected join the
	 * connected list.
	 */
	public void initializeBTProxy() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			Log.e(TAG, "initializeBTProxy : no Bluetooth adapter");
			return;
		}
		BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy) {
				Log.d(TAG, "onServiceConnected : " + profile);
				if (profile == BluetoothProfile.HEADSET) {
					mBluetoothHeadset = (BluetoothHeadset) proxy;
				} else if (profile == BluetoothProfile.A2DP) {
					mBluetoothA2dp = (BluetoothA2dp) proxy;
				}
				for (BluetoothDevice device : proxy.getConnectedDevices()) {
					addBtDevicettoConnectedList(device);
				}
			}

			@Override
			public void onServiceDisconnected(int profile) {
				Log.d(TAG, "onServiceDisconnected : " + profile);
				if (profile == BluetoothProfile.HEADSET) {
					mBluetoothHeadset = null;
				} else if (profile == BluetoothProfile.A2DP) {
					mBluetoothA2dp = null;
				}
			}
		};
		if (mBluetoothHeadset == null) {
			adapter.getProfileProxy(getContext(), listener, BluetoothProfile.HEADSET);
		}
		if (mBluetoothA2dp == null) {
			adapter.getProfileProxy(getContext(), listener, BluetoothProfile.A2DP);
		}
	}

	/**
	 * Called when Bluetooth is switched on: starts over with an empty device list and binds the
	 * profiles again.
	 */
	public void configureBluetoothSetup() {
		setmConnectedDeviceList(null);
		initializeBTProxy();
	}

	/**
	 * Switches Bluetooth back off when it was off before car mode started.
	 */
	public void restoreBTState() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && !mWasBTEnabled && adapter.isEnabled()) {
			Log.d(TAG, "restoreBTState : Bluetooth off again");
			adapter.disable();
		}
	}

	public int getHeadsetConnectedState(BluetoothDevice device) {
		if (mBluetoothHeadset == null || device == null) {
			return BluetoothProfile.STATE_DISCONNECTED;
		}
		return mBluetoothHeadset.getConnectionState(device);
	}

	public int getA2dpConnectedState(BluetoothDevice device) {
		if (mBluetoothA2dp == null || device == null) {
			return BluetoothProfile.STATE_DISCONNECTED;
		}
		return mBluetoothA2dp.getConnectionState(device);
	}

	public synchronized ArrayList<BluetoothDevice> getConnectedBluetoothDevicesList() {
		return mConnectedDeviceList;
	}

	/**
	 * null empties the list.
	 */
	public synchronized void setmConnectedDeviceList(ArrayList<BluetoothDevice> deviceList) {
		mConnectedDeviceList = (deviceList != null) ? deviceList : new ArrayList<BluetoothDevice>();
	}

	public synchronized void addBtDevicettoConnectedList(BluetoothDevice device) {
		if (device != null && !mConnectedDeviceList.contains(device)) {
			mConnectedDeviceList.add(device);
		}
	}

	public synchronized void removeBtDevicefromConnectedList(BluetoothDevice device) {
		mConnectedDeviceList.remove(device);
	}

	/**
	 * The connected headset, else the first connected device, else null.
	 */
	public synchronized BluetoothDevice getConnectedBluetoothDevice() {
		if (mDeviceHeadset != null) {
			return mDeviceHeadset;
		}
		return mConnectedDeviceList.isEmpty() ? null : mConnectedDeviceList.get(0);
	}

	/**
	 * Takes the given device, or with null the devices the headset profile has connected, into the
	 * connected list; a registered car among them becomes the remembered headset.
	 */
	public void checkForCARBluetoothConnection(BluetoothDevice device) {
		List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
		if (device != null) {
			devices.add(device);
		} else if (mBluetoothHeadset != null) {
			devices.addAll(mBluetoothHeadset.getConnectedDevices());
		} else {
			initializeBTProxy();
		}
		for (BluetoothDevice connected : devices) {
			addBtDevicettoConnectedList(connected);
			if (SettingsUtils.isRegisteredDevice(getContext(), connected)) {
				setmDeviceHeadset(connected);
			}
		}
	}

	/**
	 * Whether the device's class says it does the given profile: 0 headset, 1 A2DP.
	 */
	public boolean doesClassMatch(int profile, BluetoothDevice device) {
		BluetoothClass bluetoothClass = device.getBluetoothClass();
		return bluetoothClass != null && bluetoothClass.doesClassMatch(profile);
	}

	/**
	 * Hands-free or headset, by the device's service UUIDs or else by its class.
	 */
	public boolean isHeadsetProfileSupported(BluetoothDevice device) {
		ParcelUuid[] uuids = device.getUuids();
		if (uuids != null) {
			for (ParcelUuid uuid : uuids) {
				String value = uuid.getUuid().toString();
				if (value.equalsIgnoreCase(BluetoothConstants.HFP_UUID) || value.equalsIgnoreCase(BluetoothConstants.HSP_UUID)) {
					return true;
				}
			}
		}
		return doesClassMatch(BluetoothClass.PROFILE_HEADSET, device);
	}

	/**
	 * The paired devices that can be a car kit: those with the headset or A2DP profile.
	 */
	public Set<BluetoothDevice> getSupportedPairedBTDevices() {
		Set<BluetoothDevice> devices = new HashSet<BluetoothDevice>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return devices;
		}
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			if (isHeadsetProfileSupported(device) || doesClassMatch(BluetoothClass.PROFILE_A2DP, device)) {
				devices.add(device);
			}
		}
		return devices;
	}

	public void setSCOConnected(boolean connected) {
		mIsSCOConnected = connected;
	}

	/**
	 * Whether voice may take the SCO path outside a call: the platform's own answer.
	 */
	public boolean isBtSCOPathSet() {
		return ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).isBluetoothScoAvailableOffCall();
	}

	public boolean isShowToastDuringCall() {
		return mShowToastDuringCall;
	}

	public void setShowToastDuringCall(boolean show) {
		mShowToastDuringCall = show;
	}

	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A device the user took off the registered cars; it starts car mode no more until its bond
	 * is removed.
	 */
	public void addBTdevicetoIgnoreList(BluetoothDevice device) {
		if (device == null) {
			return;
		}
		Set<String> ignoreList = new HashSet<String>(getPreferences().getStringSet(PREF_IGNORE_LIST, new HashSet<String>()));
		ignoreList.add(device.getAddress());
		getPreferences().edit().putStringSet(PREF_IGNORE_LIST, ignoreList).apply();
	}

	public void removeBTdevicefromIgnoreList(BluetoothDevice device) {
		Set<String> ignoreList = new HashSet<String>(getPreferences().getStringSet(PREF_IGNORE_LIST, new HashSet<String>()));
		if (ignoreList.remove(device.getAddress())) {
			getPreferences().edit().putStringSet(PREF_IGNORE_LIST, ignoreList).apply();
		}
	}

	private boolean isIgnoredDevice(BluetoothDevice device) {
		return getPreferences().getStringSet(PREF_IGNORE_LIST, new HashSet<String>()).contains(device.getAddress());
	}

	/**
	 * A registered car connected: with auto launch on and car mode not running, car mode starts;
	 * during a call it starts when the call ends, and the user is told so.
	 */
	public void handleConnect(Context context, BluetoothDevice device) {
		if (device == null || isIgnoredDevice(device) || !SettingsUtils.isRegisteredDevice(context, device)) {
			Log.d(TAG, "handleConnect : not a registered car " + device);
			return;
		}
		if (!SettingsManager.getInstance().getPersistenceHelper().isAutoLaunchCloseEnabled() || isCarAppRunning(context)) {
			return;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			Log.d(TAG, "handleConnect : in a call, launch after it ends");
			SettingsManager.getInstance().getPersistenceHelper().setAutoLaunchAppDuringCall(true);
			EndCallReceiver.enable(context.getApplicationContext(), true);
			setShowToastDuringCall(true);
			return;
		}
		Log.d(TAG, "handleConnect : launch car mode");
		BTAutoLaunchReceiver.launchApplication(context);
	}

	/**
	 * A registered car disconnected: with auto close on, running car mode ends.
	 */
	public void handleDisconnect(Context context, BluetoothDevice device) {
		if (device == null || !SettingsUtils.isRegisteredDevice(context, device)) {
			return;
		}
		if (SettingsManager.getInstance().getPersistenceHelper().isAutoCloseEnabled() && isCarAppRunning(context)) {
			Log.d(TAG, "handleDisconnect : close car mode");
			DLApplication.getInstance().stopApplication();
		}
	}
}
