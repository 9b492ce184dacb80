package com.sec.android.automotive.drivelink.location.interfaces;

import com.sec.android.automotive.drivelink.common.KnobEvent;

/**
 * A location screen that takes the knob events of the global navigation bar itself.
 */
public interface IReceiveGNBKnobEvent {
    void postKnobEventToLocation(KnobEvent event);
}
