/*
 * Fieldless event, creatable only through its protected constructor, which passes 0 to the base.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStopRGBroadcast extends MAIEventBase {
	protected MAIEventStopRGBroadcast() {
		super(0);
	}
}
