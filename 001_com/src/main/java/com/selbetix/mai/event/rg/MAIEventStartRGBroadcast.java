/*
 * Event with no fields; the protected constructor passes 0 to MAIEventBase and sets no codes.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStartRGBroadcast extends MAIEventBase {
	protected MAIEventStartRGBroadcast() {
		super(0);
	}
}
