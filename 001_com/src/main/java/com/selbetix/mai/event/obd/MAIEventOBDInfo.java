/*
 * Event holding an OBDInfo reference, null until set; the protected constructor passes 0 to the
 * base.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventOBDInfo extends MAIEventBase {
	public OBDInfo obdInfo;

	protected MAIEventOBDInfo() {
		super(0);
	}
}
