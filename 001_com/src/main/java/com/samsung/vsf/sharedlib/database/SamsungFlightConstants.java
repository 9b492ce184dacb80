/*
 * Holds only string constants, grouped as request action names, reply action names, response
 * action names and response command names. There are no methods or state.
 */
package com.samsung.vsf.sharedlib.database;

/**
 * Class is responsible for having constant variables for Samsung Flight
 * API related Request and Response names
 * 
 */
public class SamsungFlightConstants {

	/**
	 * Names for the request actions: by city, by number and by stops.
	 */
	public static final String REQUEST_ACTION_NAME_FLIGHT_BY_CITY_REQUEST = "Flight by City Request";
	public static final String REQUEST_ACTION_NAME_FLIGHT_BY_NUMBER_REQUEST = "Flight by Number Request";
	public static final String REQUEST_ACTION_NAME_FLIGHT_BY_STOP_REQUEST = "Flight by stops Request";

	/**
	 * Reply action names. There are only two, for city and number lookups; none is declared for
	 * stops.
	 */
	public static final String DRIVER_RESPONSE_ACTION_NAME_FLIGHT_BY_CITY_REPLY = "Flight by City Reply";
	public static final String DRIVER_RESPONSE_ACTION_NAME_FLIGHT_BY_NUMBER_REPLY = "Flight by Number Reply";

	/**
	 * Action names that a response can carry. They cover list and detail results for flights and
	 * stops, an unknown list selection, and an error.
	 */
	public static final String RESPONSE_ACTION_NAME_LIST_FLIGHT_DETAILS = "List Flight Details";
	public static final String RESPONSE_ACTION_NAME_LIST_STOP_DETAILS = "List Stop Details";
	public static final String RESPONSE_ACTION_NAME_STOP_DETAILS = "Stop Details";
	public static final String RESPONSE_ACTION_NAME_FLIGHT_DETAILS = "Flight Details";
	public static final String RESPONSE_ACTION_NAME_UNKNOWN_LIST_SELECTION = "Unknown List Selection";
	public static final String RESPONSE_ACTION_NAME_VBT_ERROR = "VBT Error";

	/**
	 * Command names that a response can carry.
	 */
	public static final String RESPONSE_COMMAND_NAME_CHECK_FLIGHT_NUMBER = "Check Flight Number";
	public static final String RESPONSE_COMMAND_NAME_FIND_FLIGHT_CITY_TO_CITY = "Find Flight City to City";
	public static final String RESPONSE_COMMAND_NAME_LIST_FLIGHT_ITEMS_SELECT = "List Flight Items - Select";
}
