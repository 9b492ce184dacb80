/*
 * Fieldless event whose protected constructor hands 0 to MAIEventBase and sets no codes.
 */
package com.selbetix.mai.event.simul;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventSimulationControl extends MAIEventBase {
	protected MAIEventSimulationControl() {
		super(0);
	}
}
