/*
 * Fieldless event; its protected constructor passes 0 to the base and sets nothing else.
 */
package com.selbetix.mai.event.search;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventCategorySearch extends MAIEventBase {
	protected MAIEventCategorySearch() {
		super(0);
	}
}
