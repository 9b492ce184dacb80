/*
 * Schedules repeated ticks on the main thread's Handler and calls the listener after each
 * interval. A run has an interval and optionally a duration. Each tick subtracts the interval from
 * the remaining duration, and when that reaches zero or below, the timer stops and reports the
 * end. Every start first stops the current run, so at most one tick is pending at a time.
 */
package com.jalteren.sdk.phs;

import android.os.Handler;
import android.os.Looper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs PHS timer in two modes: normal and turbo. By default, in normal mode interval between ticks is
 * 60 seconds, in turbo mode interval is 15 seconds and lasts 2 minutes.
 */
final class PhsTimer implements IPhsTimer {

    private static final Logger logger = LoggerFactory.getLogger(PhsTimer.class);

    // Marks an unlimited duration or a stopped timer
    private static final long INFINITY = Integer.MIN_VALUE;

    private final Handler timerHandler;

    private final IPhsTimerEvents listener;

    private PhsTimerMode currentMode;

    static final int NORMAL_INTERVAL_MS = 60 * 1000;

    static final int TURBO_INTERVAL_MS = 15 * 1000;

    static final int TURBO_DURATION_MS = 2 * 60 * 1000;     // 2 minutes

    /**
     * These defaults hold until setTimerParameters is called; new values apply at the next
     * startNormal or startTurbo, not to a run already scheduled.
     */
    private long normalInterval = NORMAL_INTERVAL_MS;

    private long turboInterval = TURBO_INTERVAL_MS;

    private long turboDuration = TURBO_DURATION_MS;

    private long currentIntervalMs;

    /**
     * Remaining time of a limited run, reduced by one interval per tick.
     */
    private long currentDurationMs;

    public PhsTimer(final IPhsTimerEvents eventListener) {
        listener = eventListener;
        // Ticks run on the main looper, so listener callbacks happen on the main thread.
        timerHandler = new Handler(Looper.getMainLooper());
        currentMode = PhsTimerMode.UNKNOWN;
    }

    public final long getIntervalMs() {
        return currentIntervalMs;
    }

    public final long getDurationMs() {
        return currentDurationMs;
    }

    public final PhsTimerMode getCurrentMode() {
        return currentMode;
    }

    @Override
    public void start(final long intervalMs) {
        start(intervalMs, INFINITY);
    }

    @Override
    public void start(final long intervalMs, final long durationMs) {
        stop();
        currentIntervalMs = intervalMs;
        currentDurationMs = durationMs;
        timerHandler.postDelayed(timerRunner, currentIntervalMs);
    }

    private void restart() {
        // Skips rescheduling when the listener stopped the timer during its tick, which set the
        // interval to INFINITY.
        if (currentIntervalMs != INFINITY) {
            timerHandler.postDelayed(timerRunner, currentIntervalMs);
        }
    }

    @Override
    public void stop() {
        logger.debug("Timer stopped.");

        currentDurationMs = INFINITY;
        currentIntervalMs = INFINITY;
        currentMode = PhsTimerMode.UNKNOWN;

        timerHandler.removeCallbacks(timerRunner);
    }

    @Override
    public void startNormal() {
        start(normalInterval);
        // Set after start because start calls stop, which resets the mode to UNKNOWN.
        currentMode = PhsTimerMode.NORMAL;
        logger.debug("Timer has started in normal mode.");
    }

    @Override
    public void startTurbo() {
        start(turboInterval, turboDuration);
        currentMode = PhsTimerMode.TURBO;
        logger.debug("Timer has started in TURBO mode.");
    }

    @Override
    public void setTimerParameters(long normalIntervalMs, long turboIntervalMs, long turboDurationMs) {
        normalInterval = normalIntervalMs;
        turboInterval = turboIntervalMs;
        turboDuration = turboDurationMs;
    }

    private final Runnable timerRunner = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimerTick();
            }
            if (currentDurationMs != INFINITY) {
                // Example with defaults: 120000 ms less 15000 per tick reaches 0 on the eighth
                // tick, which stops the timer and ends the run.
                currentDurationMs -= currentIntervalMs;
                if (currentDurationMs <= 0) {
                    // Stops before notifying, so a listener that restarts the timer is not undone
                    // by this stop.
                    stop();
                    if (listener != null) {
                        listener.onTimerDurationEnded();
                    }
                } else {
                    restart();
                }
            } else {
                restart();
            }
        }
    };
}
