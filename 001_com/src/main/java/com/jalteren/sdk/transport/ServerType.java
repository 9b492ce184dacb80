package com.jalteren.sdk.transport;

/**
 * Server type enumeration
 *
 */
public enum ServerType
{
    /**
     * Adding constants at the end keeps the ordinal() values of the existing ones unchanged.
     */
    BASE_URL,
    REGISTER,
    AUTHENTICATE,
    MOBILE,
    TTS, 				// text to speech server
    ANALYTICS,
    CAMERAS,
    COMPOSITE_TILES,
    DUST, 
    FUEL, 		 // fuel cost server
    INCIDENTS,
    PARKING,
    SETTINGS,
    TRAFFIC_STATE,
    TRAVEL_DATA,
    ROUTING, //routing server
    TRIP_LIBRARY,
    SERVICES	//A collection of all Shared Restfull Services
}
