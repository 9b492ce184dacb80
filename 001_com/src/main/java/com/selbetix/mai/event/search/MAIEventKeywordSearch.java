/*
 * Event carrying one keyword string, null until set, built for the caller's uid with event code
 * 1007 and body result code 1000.
 */
package com.selbetix.mai.event.search;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventKeywordSearch extends MAIEventBase {
	public String keyword;
	
	public MAIEventKeywordSearch(int uid) {
		super(uid);
		eventCode = 1007;
		bodyResultCode = 1000;
	}

}
