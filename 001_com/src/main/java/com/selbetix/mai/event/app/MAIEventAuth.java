/*
 * Event whose public string and int fields cover a key, a package, device details and a service,
 * built for the caller's uid with event code 9000 and body result code 1000. The fields stay null
 * or 0 until the caller sets them.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventAuth extends MAIEventBase{
	
	public String authKey;
	public String packageName;
	public String deviceUserKey;
	public String deviceSerial;
	public String deviceModelName;
	public String serviceLaunchAction;
	public int serviceId;
	public int permission;
	
	public MAIEventAuth(int uid) {
		super(uid);
		eventCode = 9000;
		bodyResultCode = 1000;
	}

}
