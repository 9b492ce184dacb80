package com.belviren.core.internal.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public final class ActivityUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ActivityUtil() {
    }

    /** Runs the task at once when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /** Posts the task to the main thread, to run after what is already queued there. */
    public static void scheduleOnMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    /** Posts the task to the main thread, to run after the delay. */
    public static void scheduleOnMainThread(Runnable task, long delayMillis) {
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }
}
