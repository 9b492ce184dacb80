/*
 * Event with no fields of its own, created through a protected constructor passing 0 to the base.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventWeatherInfo extends MAIEventBase {
	protected MAIEventWeatherInfo() {
		super(0);
	}
}
