package com.belviren.core.internal.bluetooth;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once Bluetooth audio (SCO) is on, or when the timeout passes,
 * whichever comes first; at most once, and not after cancel.
 */
public final class OnBluetoothAudioOnTimeoutTask implements BluetoothManagerListener {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Runnable task;
    private boolean done = false;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fire();
        }
    };

    private OnBluetoothAudioOnTimeoutTask(Runnable task) {
        this.task = task;
    }

    public static OnBluetoothAudioOnTimeoutTask runTaskOnBluetoothAudioOn(long timeoutMillis, Runnable task) {
        OnBluetoothAudioOnTimeoutTask waiting = new OnBluetoothAudioOnTimeoutTask(task);
        BluetoothManager.addListener(waiting);
        MAIN_HANDLER.postDelayed(waiting.timeout, timeoutMillis);
        if (BluetoothManager.isBluetoothAudioOn()) {
            MAIN_HANDLER.post(waiting.timeout);
        }
        return waiting;
    }

    private void fire() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        finish();
        task.run();
    }

    public void cancel() {
        synchronized (this) {
            done = true;
        }
        finish();
    }

    private void finish() {
        MAIN_HANDLER.removeCallbacks(timeout);
        BluetoothManager.removeListener(this);
    }

    @Override
    public void onScoConnected() {
        MAIN_HANDLER.post(timeout);
    }

    @Override
    public void onBluetoothServiceConnected() {
    }

    @Override
    public void onScoDisconnected() {
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }
}
