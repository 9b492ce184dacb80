/*
 * Event with no fields, created only through a protected constructor that passes 0 to
 * MAIEventBase.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventOBDAlert extends MAIEventBase {
	protected MAIEventOBDAlert() {
		super(0);
	}
}
