package com.sec.android.automotive.drivelink.framework.iface.data;

import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;

import java.util.ArrayList;

public abstract class DLLocationGroup extends DLLocationItem {

	private static final long serialVersionUID = 1L;

	public DLLocationGroup() {
		super(DLLocationType.GROUP_SHARING);
	}

	public abstract String getGroupID();

	public abstract ArrayList<DLLocationBuddy> getLocationBuddies();
}
