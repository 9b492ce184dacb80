/*
 * Fieldless event; its protected constructor hands 0 to MAIEventBase and sets no codes.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStopOBDBroadcast extends MAIEventBase {
	protected MAIEventStopOBDBroadcast() {
		super(0);
	}
}
