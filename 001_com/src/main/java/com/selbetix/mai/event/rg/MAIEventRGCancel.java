/*
 * Fieldless event built for the caller's uid with event code 1010 and body result code 1000.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventRGCancel extends MAIEventBase{

	public MAIEventRGCancel(int uid) {
		super(uid);
		eventCode = 1010;
		bodyResultCode = 1000;
	}

}
