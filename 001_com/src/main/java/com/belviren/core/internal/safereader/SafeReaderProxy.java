package com.belviren.core.internal.safereader;

import android.content.Context;

import com.belviren.core.internal.safereaderimpl.SafeReaderEngine;

/**
 * The core's way to the safe reader service: set up with a context and the engine, then started
 * and stopped.
 */
public final class SafeReaderProxy {
    private static Context context;
    private static SafeReaderEngine engine;

    private SafeReaderProxy() {
    }

    public static synchronized void init(Context appContext) {
        context = appContext;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void safeReadingInit(SafeReaderEngine safeReaderEngine) {
        engine = safeReaderEngine;
    }

    public static synchronized void startSafeReading() {
        if (engine != null) {
            engine.startSafeReading();
        }
    }

    public static synchronized void stopSafeReading() {
        if (engine != null) {
            engine.stopSafeReading();
        }
    }

    /** Drops the engine and the context; safe reading must be stopped first. */
    public static synchronized void deinit() {
        engine = null;
        context = null;
    }
}
