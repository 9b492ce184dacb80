/*
 * Event carrying one int status, built for the caller's uid with event code 9001 and body result
 * code 1000.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventAppStatus extends MAIEventBase {
	public int status;
	
	public MAIEventAppStatus(int uid) {
		super(uid);
		eventCode = 9001;
		bodyResultCode = 1000;
	}

}
