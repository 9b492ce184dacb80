/*
 * Keeps the screen bright through a single non-counted wake lock held by one shared instance.
 * acquire and release only post messages to a main-looper handler, which calls the private methods
 * that touch the lock, so the lock is used from the main thread. A release waits 10 seconds, and
 * an acquire within that time removes it so the lock stays held. init must be called first, and
 * destroy drops all queued messages, releases the lock at once and clears the singleton.
 */
package com.samsung.vsf.sharedlib30.utils;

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
    /**
     * Created by getInstance and set to null by destroy, so a later getInstance gives a new object
     * that must be initialised again.
     */
    private static WakeLockManager mInstance;
    private PowerManager.WakeLock mWakeLock;
    private WakeLockHandler mWakeLockHandler;

    /**
     * Example: release at t=0 and acquire at t=4 s. The acquire removes the queued release and the
     * lock is held with no gap; without that acquire, it is released at t=10 s.
     */
    private static final int DELAY_RELEASE_WAKE_LOCK = 10000; // ms

    private boolean isInitialized = false;

    private WakeLockManager() {}

    public static synchronized WakeLockManager getInstance() {
        if(mInstance == null)
            mInstance = new WakeLockManager();

        return mInstance;
    }

    public synchronized void init(Context appContext, String reason) {
        int flags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
        String wakeLockName = reason;
        // With no reason given, the application's non-localised label (or the package name when
        // there is none) becomes the wake lock tag.
        if(reason == null) {
            CharSequence label = appContext.getApplicationInfo().nonLocalizedLabel;
            wakeLockName = label != null ? label.toString() : appContext.getPackageName();
        }

        PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(flags, wakeLockName);
        // With counting off, one release ends the lock however many acquires came before it.
        mWakeLock.setReferenceCounted(false);

        mWakeLockHandler = new WakeLockHandler(this);
        isInitialized = true;
    }

    public void acquire() {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }

        // A delayed release still in the queue is removed first, so it cannot drop the lock after
        // this acquire.
        mWakeLockHandler.removeMessages(RELEASE_WAKE_LOCK);
        mWakeLockHandler.sendEmptyMessage(ACQUIRE_WAKE_LOCK);
    }

    private void acquireInternal() {
        // The isHeld check keeps repeated acquires from calling acquire again on a lock that is
        // already held.
        if(!mWakeLock.isHeld()) {
            mWakeLock.acquire();
            SVoiceLog.debug(TAG, "Wake lock acquired!");
        }
    }

    public void release() {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }

        // Each call queues its own delayed release, and only acquire or destroy removes them.
        mWakeLockHandler.sendEmptyMessageDelayed(RELEASE_WAKE_LOCK, DELAY_RELEASE_WAKE_LOCK);
    }

    private void releaseInternal() {
        mWakeLock.release();
        SVoiceLog.debug(TAG, "Wake lock released!");
    }

    public void destroy() {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }

        SVoiceLog.debug(TAG, "WakeLockManager Destroy");
        // Removing every queued message before the direct release keeps a pending acquire from
        // taking the lock again afterwards.
        mWakeLockHandler.removeCallbacksAndMessages(null);
        mWakeLock.release();
        isInitialized = false;
        mWakeLockHandler = null;
        mInstance = null;
    }

    private static class WakeLockHandler extends Handler
    {
        private WeakReference<WakeLockManager> managerRef;

        public WakeLockHandler(WakeLockManager mInstance)
        {
            super(Looper.getMainLooper());
            managerRef = new WeakReference<WakeLockManager>(mInstance);
        }

        @Override
        public void handleMessage(Message msg)
        {
            WakeLockManager ref = managerRef.get();
            // If the manager has been collected, the message is dropped without touching any lock.
            if (ref == null) {
                return;
            }
            switch (msg.what)
            {
                case ACQUIRE_WAKE_LOCK:
                    SVoiceLog.debug(TAG, "handler: msg rcvd - AQUIRE_WAKE_LOCK");
                    ref.acquireInternal();
                    break;
                case RELEASE_WAKE_LOCK:
                    SVoiceLog.debug(TAG, "handler: msg rcvd - RELEASE_WAKE_LOCK");
                    ref.releaseInternal();
                    break;
                default:
                    break;
            }
        }
    }
}
