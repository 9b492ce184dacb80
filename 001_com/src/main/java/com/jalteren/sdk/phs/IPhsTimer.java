/*
 * Declares a repeating timer with normal and turbo modes, optionally time-limited runs, adjustable
 * intervals, and listener callbacks for each tick and a run's end.
 */
package com.jalteren.sdk.phs;

public interface IPhsTimer {

    enum PhsTimerMode {
        UNKNOWN,
        NORMAL,
        TURBO
    }

    interface IPhsTimerEvents {
        void onTimerTick();

        void onTimerDurationEnded();
    }

    void start(long intervalMs);

    void start(long intervalMs, long durationMs);

    void stop();

    void startNormal();

    void startTurbo();

    void setTimerParameters(long normalIntervalMs, long turboIntervalMs, long turboDurationMs);
}
