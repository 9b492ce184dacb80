package com.belviren.core.internal.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.BDeviceUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Bluetooth headset as the voice dialog uses it: whether one is connected, and the SCO link
 * that carries the microphone and the prompts while a turn runs. Listeners hear of the headset
 * profile, the headset and the SCO link.
 */
public final class BluetoothManager {
    private static final Logger log = Logger.getLogger(BluetoothManager.class);

    /** Hands-free device type of devices that cannot carry a voice dialog (e.g. watches). */
    private static final String B_DEVICE_TYPE = "B";

    private static final List<BluetoothManagerListener> listeners = new CopyOnWriteArrayList<BluetoothManagerListener>();

    private static BluetoothHeadset headset;
    private static BroadcastReceiver receiver;
    private static volatile boolean scoOn;
    private static volatile boolean disconnectScoByIdle;
    private static volatile boolean cancelTurnTiming;

    private BluetoothManager() {
    }

    private static Context getContext() {
        return ApplicationAdapter.getInstance().getApplicationContext();
    }

    private static AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Connects to the headset profile and starts following the headset and its SCO link. */
    public static synchronized void bluetoothManagerInit() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                    int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                    if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        scoOn = true;
                        for (BluetoothManagerListener listener : listeners) {
                            listener.onScoConnected();
                        }
                    } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && scoOn) {
                        scoOn = false;
                        for (BluetoothManagerListener listener : listeners) {
                            listener.onScoDisconnected();
                        }
                        disconnectScoByIdle = false;
                    }
                } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    for (BluetoothManagerListener listener : listeners) {
                        if (state == BluetoothProfile.STATE_CONNECTED) {
                            listener.onHeadsetConnected();
                        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                            listener.onHeadsetDisconnected();
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        getContext().registerReceiver(receiver, filter);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.getProfileProxy(getContext(), new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    synchronized (BluetoothManager.class) {
                        headset = (BluetoothHeadset) proxy;
                    }
                    for (BluetoothManagerListener listener : listeners) {
                        listener.onBluetoothServiceConnected();
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    synchronized (BluetoothManager.class) {
                        headset = null;
                    }
                }
            }, BluetoothProfile.HEADSET);
        }
    }

    /** Stops following the headset and drops the SCO link and the profile connection. */
    public static synchronized void bluetoothManagerDestroy() {
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                log.warn("receiver was not registered");
            }
            receiver = null;
        }
        if (scoOn) {
            stopScoOnIdle();
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && headset != null) {
            adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
        }
        headset = null;
    }

    public static void addListener(BluetoothManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(BluetoothManagerListener listener) {
        listeners.remove(listener);
    }

    private static synchronized List<BluetoothDevice> getConnectedDevices() {
        return headset == null ? null : headset.getConnectedDevices();
    }

    /** True while a Bluetooth headset is connected. */
    public static boolean isHeadsetConnected() {
        List<BluetoothDevice> devices = getConnectedDevices();
        return devices != null && !devices.isEmpty();
    }

    /** True when the device has Bluetooth and it is on. */
    public static boolean isBluetoothAudioSupported() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** True while the SCO link carries the audio. */
    public static boolean isBluetoothAudioOn() {
        return scoOn || getAudioManager().isBluetoothScoOn();
    }

    /**
     * True when every connected headset is of the kind that cannot carry a voice dialog, as the
     * registered BDeviceUtil adapter tells; false without such an adapter.
     */
    public static boolean isOnlyBDeviceConnected() {
        List<BluetoothDevice> devices = getConnectedDevices();
        BDeviceUtil util = (BDeviceUtil) CoreAdapterRegistrar.getInstance(CoreAdapterRegistrar.AdapterList.BDeviceUtil);
        if (devices == null || devices.isEmpty() || util == null) {
            return false;
        }
        BluetoothHeadset current;
        synchronized (BluetoothManager.class) {
            current = headset;
        }
        for (BluetoothDevice device : devices) {
            if (!B_DEVICE_TYPE.equals(util.getSamsungHandsfreeDeviceType(current, device))) {
                return false;
            }
        }
        return true;
    }

    /** True when a connected headset can carry a voice dialog (Bluetooth voice recognition). */
    public static boolean isBVRASupportDevice() {
        return isHeadsetConnected() && !isOnlyBDeviceConnected();
    }

    /** Opens the SCO link for a recognition when a headset that can carry it is connected. */
    public static void startScoOnStartRecognition() {
        if (isBVRASupportDevice() && !isBluetoothAudioOn()) {
            disconnectScoByIdle = false;
            AudioManager audioManager = getAudioManager();
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    /** Closes the SCO link because the dialog went idle. */
    public static void stopScoOnIdle() {
        if (isBluetoothAudioOn()) {
            disconnectScoByIdle = true;
            AudioManager audioManager = getAudioManager();
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    /** True when the SCO link is being closed because the dialog went idle, not by the headset. */
    public static boolean disconnectScoByIdle() {
        return disconnectScoByIdle;
    }

    /** Set while a turn is being cancelled, so a SCO drop then is not taken for a headset action. */
    public static void setCancelTurnTiming(boolean cancelling) {
        cancelTurnTiming = cancelling;
    }

    public static boolean isCancelTurnTiming() {
        return cancelTurnTiming;
    }
}
