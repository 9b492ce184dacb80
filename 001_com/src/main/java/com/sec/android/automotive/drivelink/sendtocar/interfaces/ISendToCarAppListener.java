package com.sec.android.automotive.drivelink.sendtocar.interfaces;

import com.sec.android.automotive.drivelink.location.backend.data.Location;

/**
 * ISendToCarAppListener is the listener interface to notify location data received event.
 */
public interface ISendToCarAppListener {
    /**
     * onSTClocInfoReceived event
     * @param locationInfoparam the received location
     */
    void onSTClocInfoReceived(Location locationInfoparam);
}
