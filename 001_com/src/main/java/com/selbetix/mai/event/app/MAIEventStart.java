/*
 * Fieldless event; only subclasses or package code can create it, with 0 passed to the base.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStart extends MAIEventBase {
	protected MAIEventStart() {
		super(0);
	}
}
