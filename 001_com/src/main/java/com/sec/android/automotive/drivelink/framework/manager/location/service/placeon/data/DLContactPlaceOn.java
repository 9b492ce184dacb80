/*
 * Contact subtype that adds a group id and a share token to DLContactImp; both start null and,
 * with no setters here, are read only through their getters.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.data;

import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;

public class DLContactPlaceOn extends DLContactImp {

	private static final long serialVersionUID = -8840999884928202125L;

	private String mGroupId = null;	
	private String mShareToken = null;
	
	public String getGroupId() {
		return mGroupId;
	}

	public String getShareToken() {
		return mShareToken;
	}
	
	
	
}
