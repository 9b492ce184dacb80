/*
 * Event with no fields of its own; its protected constructor passes 0 to MAIEventBase.
 */
package com.selbetix.mai.event;

public class MAIEventHealthInfo extends MAIEventBase {
	protected MAIEventHealthInfo() {
		super(0);
	}
}
