/*
 * Process-wide singleton that owns one wake lock and routes every acquire and release through a
 * Handler on the main looper. A release takes effect only after a 10-second delay, and a later
 * acquire cancels it. init must run before acquire, release or destroy; otherwise those methods
 * log a warning and do nothing. destroy cancels queued work, releases the lock and drops the
 * singleton, so the next getInstance returns a fresh, uninitialised manager that needs init again.
 */
package com.samsung.vsf.sharedlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.lang.ref.WeakReference;

public class WakeLockManager {

    private static final String TAG = "WakeLockManager";
    private static final int ACQUIRE_WAKE_LOCK = 1;
    private static final int RELEASE_WAKE_LOCK = 2;
    private static final int DELAY_RELEASE_WAKE_LOCK = 10 * 1000;

    private static WakeLockManager mInstance = null;
    private PowerManager.WakeLock mWakeLock;
    private WakeLockHandler mWakeLockHandler;
    private boolean isInitialized = false;

    private WakeLockManager() {
    }

    public static synchronized WakeLockManager getInstance() {
        if (mInstance == null) {
            mInstance = new WakeLockManager();
        }
        return mInstance;
    }

    public synchronized void init(Context appContext, String wakeLockName) {
        // A null name falls back to the application's label.
        String name = (wakeLockName == null) ? appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString() : wakeLockName;
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, name);
        // Without reference counting, a single release drops the lock no matter how many acquires
        // came before it.
        mWakeLock.setReferenceCounted(false);
        // The handler is built on the main looper, so acquireInternal and releaseInternal run on
        // the main thread in the order their messages fire.
        mWakeLockHandler = new WakeLockHandler(this);
        isInitialized = true;
    }

    /**
     * Posts a message and returns at once. For example, if release is called at 0 s and acquire at
     * 3 s, the pending release is removed and acquireInternal finds the lock still held, so it
     * stays held.
     */
    public void acquire() {
        if (!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        // If there is a pending RELEASE_WAKE_LOCK, abort it
        mWakeLockHandler.removeMessages(RELEASE_WAKE_LOCK);
        // Send ACQUIRE_WAKE_LOCK msg
        mWakeLockHandler.sendEmptyMessage(ACQUIRE_WAKE_LOCK);
    }

    private void acquireInternal() {
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
            SVoiceLog.debug(TAG, "Wake lock acquired!");
        }
    }

    public void release() {
        if (!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        // Send RELEASE_WAKE_LOCK msg after 10 seconds
        mWakeLockHandler.sendEmptyMessageDelayed(RELEASE_WAKE_LOCK, DELAY_RELEASE_WAKE_LOCK);
    }

    private void releaseInternal() {
        mWakeLock.release();
        SVoiceLog.debug(TAG, "Wake lock released!");
    }

    /**
     * Both message types are removed before the lock is released, so no queued acquire or delayed
     * release touches it afterwards. Clearing mInstance makes the next getInstance build a new,
     * uninitialised manager.
     */
    public void destroy() {
        if (!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        SVoiceLog.debug(TAG, "WakeLockManager Destroy");
        mWakeLockHandler.removeMessages(RELEASE_WAKE_LOCK);
        mWakeLockHandler.removeMessages(ACQUIRE_WAKE_LOCK);
        mWakeLock.release();
        isInitialized = false;

        mWakeLockHandler = null;
        mInstance = null;
    }

    // WakeLockHandler
    private static class WakeLockHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the manager in memory. If the
         * manager has been collected, the message is dropped.
         */
        private WeakReference<WakeLockManager> managerRef;

        public WakeLockHandler(WakeLockManager instance) {
            super(Looper.getMainLooper());
            managerRef = new WeakReference<WakeLockManager>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            WakeLockManager wakeLockRef = managerRef.get();
            if (wakeLockRef == null) {
                return;
            }
            switch (msg.what) {
                case ACQUIRE_WAKE_LOCK: {
                    SVoiceLog.debug(TAG, "handler: msg rcvd - AQUIRE_WAKE_LOCK");
                    wakeLockRef.acquireInternal();
                    break;
                }
                case RELEASE_WAKE_LOCK: {
                    SVoiceLog.debug(TAG, "handler: msg rcvd - RELEASE_WAKE_LOCK");
                    wakeLockRef.releaseInternal();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
