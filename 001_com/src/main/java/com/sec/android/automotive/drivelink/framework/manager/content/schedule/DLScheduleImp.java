/*
 * Calendar event record for DLSchedule that holds event and calendar ids, start and end dates,
 * text fields, attendee contact ids and contacts, and a location object. The full constructor
 * turns the raw location text and coordinates into a DLLocationImp. The no-argument constructor
 * creates an empty location, so getLocation returns null only after setLocation(null).
 */
package com.sec.android.automotive.drivelink.framework.manager.content.schedule;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;

import java.util.ArrayList;
import java.util.Date;

public class DLScheduleImp extends DLSchedule {
	/**
	 * All-day value kept as the int the caller gives, as read from the calendar column.
	 */
	private int mAllDay;

	private int mEventId;
	private int mCalendarId;
	private Date mEventStartDate;
	private Date mEventEndDate;
	/**
	 * Neither constructor sets this field, so it stays 0 unless setDuration is called.
	 */
	private int mEventDuration;
	private String mEventDescription;
	private String mEventTitle;
	private ArrayList<Integer> mAttendeeContactId = null;
	private DLLocationImp mLocation = null;
	/**
	 * Null until setAttendeesContactList is called. It is kept apart from mAttendeeContactId,
	 * which holds only the ids.
	 */
	private ArrayList<DLContact> mAttendeesContactList = null;
	
	public DLScheduleImp() {
		mLocation = new DLLocationImp();
	}
	
	public DLScheduleImp(
	int nEventId,
	int nCalendarId,
	Date EventStartDate,
	Date EventEndDate,
	String EventDescription,
	String EventTitle,
	String EventLocationTitle,
	ArrayList<Integer> ArrangedAttendees,
	double EventLocationLatitude,
	double EventLocationLongitude,
	int AllDay) {
		mEventId = nEventId;
		mCalendarId = nCalendarId;
		mEventStartDate = EventStartDate;
		mEventEndDate = EventEndDate;
		mEventDescription = EventDescription;
		mEventTitle = EventTitle;
		mAttendeeContactId = ArrangedAttendees;
		mAllDay = AllDay;
		
		mLocation = new DLLocationImp();
		// The same location text becomes both the name and the address of the location.
		mLocation.setLocationName(EventLocationTitle);
		mLocation.setLocationAddress(EventLocationTitle);
		// stored coordinates are in millionths of a degree
		final double multiFactor = 1000000;
		// For example, a stored latitude of 37566000 becomes 37.566 degrees.
		mLocation.setLatitude(EventLocationLatitude/multiFactor);
		mLocation.setLongitude(EventLocationLongitude/multiFactor);
	}

	public int getId() { return mEventId; }
	public void setEventId(int nEventId) { mEventId = nEventId; }
	
	public int getCalendarId() { return mCalendarId; }
	public void setCalendarId(int nCalendarId) { mCalendarId = nCalendarId; }
	
	public Date getStartDate() { return mEventStartDate; }
	public void setStartDate(Date EventStartDate) { mEventStartDate = EventStartDate; }
	
	public Date getEndDate() { return mEventEndDate; }
	public void setEndDate(Date EventEndDate) { mEventEndDate = EventEndDate; }
	
	public int getDuration() { return mEventDuration; }
	public void setDuration(int nEventDuration) { mEventDuration = nEventDuration; }
	
	public String getDescription() { return mEventDescription; }
	public void setDescription(String EventDesc) { mEventDescription = EventDesc; }
	
	public String getTitle() { return mEventTitle; }
	public void setTitle(String EventTitle) { mEventTitle = EventTitle; }
	
	public DLLocation getLocation() { return mLocation; }
	/**
	 * Takes the concrete DLLocationImp, although getLocation hands it out as DLLocation.
	 */
	public void setLocation(DLLocationImp Location) { mLocation = Location; }
	
	public ArrayList<Integer> getAttendeesList() { return mAttendeeContactId; }
	
	public ArrayList<DLContact> getAttendeesContactList() { return mAttendeesContactList; }
	public void setAttendeesContactList(ArrayList<DLContact> attendeesContactList) {
			mAttendeesContactList = attendeesContactList; 
	}
	
	public int getAllDay() { return mAllDay; }
}
