/*
 * Event holding a BasicInfo and a RouteInfo, both null until set; the protected constructor passes
 * 0 to the base.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventRG extends MAIEventBase {
	public BasicInfo basicInfo;
	public RouteInfo routeInfo;
	
	protected MAIEventRG() {
		super(0);
	}
	
	/**
	 * An inner, non-static class, so an instance can only be created through an existing
	 * MAIEventRG.
	 */
	public class BasicInfo {
		public int remainDist;
		public boolean isSimul;
	}
	
	public class RouteInfo {
		public String goalName;
	}
}
