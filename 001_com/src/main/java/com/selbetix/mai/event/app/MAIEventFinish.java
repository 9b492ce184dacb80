/*
 * Fieldless event; the protected constructor passes 0 to the base and sets no codes.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventFinish extends MAIEventBase {
	protected MAIEventFinish() {
		super(0);
	}
}
