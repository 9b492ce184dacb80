/*
 * Logging identifiers for the GNB screen, "108". Each event ID from 1 to 4 is paired with the
 * event name declared on the line after it.
 */
package com.sec.android.automotive.drivelink.salogging;

public interface SAGNBConstants {

	/**
	 * Screen ID
	 */
	public String SCREENID_GNB = "108";

	/**
	 * Event ID, Event Name
	 */
	public int EVENTID_GNB_NOTI = 1;
	public String EVENTNAME_GNB_NOTI = "GNB_Noti";
	public int EVENTID_GNB_VOICE = 2;
	public String EVENTNAME_GNB_VOICE = "GNB_Voice";
	
	public int EVENTID_GNB_HOME = 3;
	public String EVENTNAME_GNB_HOME = "GNB_Home";
	
	public int EVENTID_GNB_BACK = 4;
	public String EVENTNAME_GNB_BACK = "GNB_Back";

}
