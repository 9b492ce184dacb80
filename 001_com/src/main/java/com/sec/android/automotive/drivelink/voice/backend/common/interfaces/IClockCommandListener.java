/*
 * Callback that hands over the DLClock produced for a clock voice command.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLClock;

public interface IClockCommandListener {
    public void onClockCommandReceived(DLClock dlclock);
}
