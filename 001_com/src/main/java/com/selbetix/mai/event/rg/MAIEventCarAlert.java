/*
 * Fieldless event whose protected constructor passes 0 to the base and sets nothing else.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventCarAlert extends MAIEventBase {
	protected MAIEventCarAlert() {
		super(0);
	}
}
