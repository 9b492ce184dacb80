package com.belviren.core.internal.logging;

import android.util.Log;

import com.belviren.core.facade.logging.ILogger;

/**
 * Logs to the Android log under the simple name of the class it was made for, with an optional
 * prefix on every message. A serialized logger (the default) logs one message at a time across
 * all loggers, so lines of different threads do not interleave; a raw one writes at once.
 */
public class Logger implements ILogger {
    private static final Object LOCK = new Object();

    private final String tag;
    private final String headPrefix;
    private final boolean rawLogging;

    private Logger(Class<?> forClass, String headPrefix, boolean rawLogging) {
        this.tag = forClass.getSimpleName();
        this.headPrefix = headPrefix == null ? "" : headPrefix;
        this.rawLogging = rawLogging;
    }

    public static Logger getLogger(Class<?> forClass) {
        return new Logger(forClass, null, false);
    }

    public static Logger getLogger(Class<?> forClass, boolean rawLogging) {
        return new Logger(forClass, null, rawLogging);
    }

    public static Logger getLogger(Class<?> forClass, String headPrefix) {
        return new Logger(forClass, headPrefix, false);
    }

    public static Logger getLogger(Class<?> forClass, String headPrefix, boolean rawLogging) {
        return new Logger(forClass, headPrefix, rawLogging);
    }

    private void log(int priority, String message) {
        String text = headPrefix + message;
        if (rawLogging) {
            Log.println(priority, tag, text);
        } else {
            synchronized (LOCK) {
                Log.println(priority, tag, text);
            }
        }
    }

    @Override
    public void debug(String message) {
        log(Log.DEBUG, message);
    }

    @Override
    public void info(String message) {
        log(Log.INFO, message);
    }

    @Override
    public void warn(String message) {
        log(Log.WARN, message);
    }

    @Override
    public void error(String message) {
        log(Log.ERROR, message);
    }
}
