/*
 * Callback contract that delivers a Location fix, or an error given as a localized string.
 */
package com.sec.android.automotive.drivelink.glympse.interfaces;

import android.location.Location;

public interface ICurrentLocationListener {

    public void onCurrentLocationReceived(Location loc);

    public void onError(String localized);
}
