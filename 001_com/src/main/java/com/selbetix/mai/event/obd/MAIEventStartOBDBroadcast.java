/*
 * Fieldless event with a protected constructor that passes 0 and sets no event code.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStartOBDBroadcast extends MAIEventBase {
	protected MAIEventStartOBDBroadcast() {
		super(0);
	}
}
