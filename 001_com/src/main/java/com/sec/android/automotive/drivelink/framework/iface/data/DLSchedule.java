package com.sec.android.automotive.drivelink.framework.iface.data;

import java.util.ArrayList;
import java.util.Date;

public abstract class DLSchedule extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract int getId();

	public abstract int getCalendarId();

	public abstract Date getStartDate();

	public abstract Date getEndDate();

	public abstract int getDuration();

	public abstract String getDescription();

	public abstract String getTitle();

	public abstract DLLocation getLocation();

	public abstract ArrayList<Integer> getAttendeesList();

	public abstract ArrayList<DLContact> getAttendeesContactList();

	public abstract void setAttendeesContactList(ArrayList<DLContact> attendeesContactList);

	public abstract int getAllDay();
}
