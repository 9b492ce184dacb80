/*
 * Event without fields; its protected constructor gives 0 to the base and sets no event code.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventFavoriteRP extends MAIEventBase {
	protected MAIEventFavoriteRP() {
		super(0);
	}
}
