/*
 * Event with a latitude, longitude and serviceId, built for the caller's uid with event code 1002
 * and body result code 1000.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventRP extends MAIEventBase {
	public double latitude = 0.0;
	public double longitude = 0.0;
	/**
	 * Defaults to -1 and the coordinates to 0.0 until the caller sets them.
	 */
	public int serviceId = -1;

	public MAIEventRP(int uid) {
		super(uid);
		eventCode = 1002;
		bodyResultCode = 1000;
	}
}
