/*
 * Owns one shared background HandlerThread whose Looper other code posts work to.
 * startBgHandlerThread creates it lazily under double-checked locking. stopBgHandlerThread clears
 * the reference at once but lets the thread run 2000 ms longer before quitSafely, so queued work
 * can drain. getLooper returns the main Looper when called before start or after stop.
 */
package com.samsung.vsf.sharedlib30.database;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

public class CarmodeBgHandlerThread {
    public static final String TAG = "CarmodeBgHandlerThread";

    private static HandlerThread sBgHandlerThread;

    public static Looper getLooper() {
        if (sBgHandlerThread != null) {
            return sBgHandlerThread.getLooper();
        } else {
            Log.e(TAG, "ERROR!!! <<CarmodeBgHandlerThread not started or stopped! using Main looper!>>");
            try {
                // The exception is thrown and caught only to print a stack trace that shows which
                // caller asked too early or too late.
                throw new Exception("CarmodeBgHandlerThread not started or stopped! using Main looper!");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Handlers built from this Looper run their work on the main thread.
            return Looper.getMainLooper();
        }
    }

    public static void startBgHandlerThread() {
        if (sBgHandlerThread == null) {
            synchronized (CarmodeBgHandlerThread.class) {
                if (sBgHandlerThread == null) {
                    Log.d(TAG, "BgHandlerThread start()");
                    sBgHandlerThread = new HandlerThread("BgHandlerThread");
                    sBgHandlerThread.start();
                }
            }
        }
    }

    public static boolean stopBgHandlerThread() {
        if (sBgHandlerThread != null) {
            synchronized (CarmodeBgHandlerThread.class) {
                if (sBgHandlerThread != null) {
                    // The local copy lets the Runnable still reach the old thread after the static
                    // field is cleared below.
                    final HandlerThread bgHandlerThread = sBgHandlerThread;
                    final int TEARDOWN_THREAD = 2000;
                    Handler h = new Handler(bgHandlerThread.getLooper());

                    // quit() later
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bgHandlerThread.quitSafely();
                            Log.d(TAG, "BgHandlerThread quitSafely()");
                        }
                    }, TEARDOWN_THREAD);

                    // Once this is null, a new start creates a fresh thread while the old one may
                    // keep running for up to 2 s.
                    sBgHandlerThread = null;
                    Log.d(TAG, "BgHandlerThread de-initialized");
                    return true;
                }
            }
        }

        // Returns false when no thread was running, so a repeated stop does nothing.
        return false;
    }
}
