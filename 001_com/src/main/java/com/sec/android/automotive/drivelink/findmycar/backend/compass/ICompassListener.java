/*
 * Callback that a compass sensor calls to report a changed heading in degrees.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.compass;

public interface ICompassListener {
	public void onCompassListener(float direction);
}
