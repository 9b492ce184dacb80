package com.sec.android.automotive.drivelink.findmycar.ui.record;

/**
 * Receives elapsed time, not remaining time, from ProgressTimeCount ticks.
 */
public interface IProgressTimeListener {

    /**
     * Callback function which tracks the time
     * @param pMillisecondsLeft how many milliseconds are passed
     */
    void onTick(long pMillisecondsLeft);
}
