/*
 * Event with no fields; only subclasses or package code can build it, and it passes 0 to the base.
 */
package com.selbetix.mai.event.search;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventSingleLineSearch extends MAIEventBase {
	protected MAIEventSingleLineSearch() {
		super(0);
	}
}
