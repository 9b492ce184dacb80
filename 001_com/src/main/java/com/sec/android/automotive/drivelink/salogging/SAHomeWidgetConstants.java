/*
 * Logging identifiers for the home screen "106" and the widget screen "107". Each event ID is
 * followed by the event name it pairs with, and the page names come last.
 */
package com.sec.android.automotive.drivelink.salogging;

public interface SAHomeWidgetConstants {

	/**
	 * Screen
	 */
	public String SCREENID_HOME = "106";
	public String SCREENID_WIDGET = "107";
	
	/**
	 * Event ID, Event Name
	 */
	public int EVENTID_HOME_APP = 1013;
	public String EVENTNAME_HOME_APP_LAUNCH = "Launch app";
	
	public int EVENTID_WIDGET_WEATHER = 1017;
	public String EVENTNAME_WIDGET_WEATHER_REFRESH = "Widget_Weather_Refresh";
	
	public int EVENTID_WIDGET_PHONE = 1018;
	public String EVENTNAME_WIDGET_CALENDER_PHONE = "Widget_Contact_Call";
	
	public int EVENTID_WIDGET_CALENDER = 1019;
	public String EVENTNAME_WIDGET_CALENDER_NAVIGATE = "Widget_Calendar_Navigate";
	
	/**
	 * Page Name
	 */
	public String PAGENAME_HOME_APPS = "Apps";
	public String PAGENAME_WIDGETS = "Widgets";

}
