/*
 * Fieldless event; the protected constructor passes 0 to MAIEventBase and leaves the codes unset.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventRPInfo extends MAIEventBase {
	protected MAIEventRPInfo() {
		super(0);
	}
}
