/*
 * Holds the string names of request parameters, plus some of their allowed values, that request
 * classes pass to setParameter, so every request spells a key the same way. The names are sent
 * exactly as written, and their case varies: most are lower case, but GAS_STATION_ID, the two
 * GAS_STATIONS_ constants, ANNONYMOUS_VEHICLE_ID and USER_INITIATED use mixed case. The nested
 * classes hold values for incident queries rather than parameter names.
 */
package com.jalteren.sdk.network.request;

/** 
 * A set of constant values for common request parameter names
 */
public final class RequestParams {

    /**
     * CORNER1, CORNER2 and CENTER are plain parameter names; this class holds no rule for how
     * their values are formatted.
     */
    public static final String CORNER1                          = "corner1";
    public static final String CORNER2                          = "corner2";
    public static final String CENTER                           = "center";
    public static final String SORT                             = "sort";
    public static final String GEOID                            = "geoid";
    public static final String LATITUDE                         = "latitude";
    public static final String LONGITUDE                        = "longitude";
    /**
     * UNITS is sent by RouteFindRequest as the ordinal of UserPreferences.UNIT rather than as the
     * enum's name.
     */
    public static final String FORMAT                           = "format";
    public static final String UNITS                            = "units";
    public static final String COMPRESS                         = "compress";
    public static final String INCIDENT_ID                      = "incidentid";
    public static final String INCIDENT_VERSION                 = "incidentversion";
    public static final String ADDRESS                          = "address";
    public static final String LOCALE                           = "locale";
    public static final String LOCATION                         = "location";
    /**
     * ACTION carries the action name of XML requests; RouteFindRequest sends "Mobile.Route.Find"
     * and TravelTimeRequest sends "Mobile.Route.TravelTimes".
     */
    public static final String ACTION                           = "action";
    public static final String AUTHTOKEN                        = "authtoken";
    /**
     * RequestExecutor writes and reads the token under the literal "token", which equals TOKEN;
     * the two must stay the same, or onTokenExpiredError will compare the wrong value.
     */
    public static final String TOKEN                            = "token";
    public static final String PASSWORD                         = "password";
    public static final String EMAIL                            = "email";
    public static final String ADDRESS_TYPE                     = "addresstype";
    /**
     * ADDRESS_TYPE_EMAIL is a value for ADDRESS_TYPE, and its text is the same as the name EMAIL.
     */
    public static final String ADDRESS_TYPE_EMAIL               = "email";
    public static final String DEVICE_ID                        = "deviceid";
    public static final String DEVICE_NAME                      = "devicename";
    public static final String DEVICE_MODEL                     = "devicemodel";
    public static final String HARDWARE_ID                      = "hardwareid";
    public static final String APP_VERSION                      = "appversion";
    public static final String VENDOR_ID                        = "vendorid";
    public static final String SYSTEM_VERSION                   = "systemversion";    
    public static final String INCIDENT_TYPE                    = "incidenttype";
    public static final String INCIDENT_SOURCE                  = "incidentsource";
    public static final String START_LATITUDE                   = "startlatitude";
    public static final String START_LONGITUDE                  = "startlongitude";
    public static final String END_LATITUDE                     = "endlatitude";
    public static final String END_LONGITUDE                    = "endlongitude";
    public static final String WIDTH                            = "width";
    public static final String HEIGHT                           = "height";
    public static final String ZOOM                             = "zoom";
    public static final String LAYERS                           = "layers";
    public static final String COVERAGE                         = "coverage";
    public static final String EVENT_CODE                       = "eventcode";
    public static final String RADIUS                           = "radius";
    public static final String OUTPUT_FIELDS                    = "outputfields";
    /**
     * HEADING shares the "wp_" prefix with the numbered waypoint names that RouteFindRequest
     * builds as wp_1, wp_2 and so on; its suffix is not a number, so the names do not clash.
     */
    public static final String HEADING                          = "wp_heading";
    public static final String USE_TRAFFIC                      = "usetraffic";
    public static final String MAX_ALTERNATES                   = "maxalternates";
    public static final String ROUTE_OUTPUT_FIELDS              = "routeoutputfields";
    /**
     * The name sent for the tolerance is "geometrytolerance", not the constant's name.
     */
    public static final String TOLERANCE                        = "geometrytolerance";
    public static final String FRC_LEVEL                        = "frclevel";
    public static final String CONFIRMED                        = "confirmed";
    /**
     * LOCATION_ID, LOCATION_TYPE, NAME, CUSTOM_DATA and ORDERING are set by SaveLocationRequest
     * and UpdateLocationRequest.
     */
    public static final String LOCATION_ID                      = "locationid";
    public static final String LOCATION_TYPE                    = "locationtype";
    public static final String NAME                             = "name";
    public static final String CUSTOM_DATA                      = "customdata";
    public static final String ORDERING                         = "ordering";
    public static final String OPACITY                          = "opacity";
    public static final String EAST                             = "east";
    public static final String NORTH                            = "north";
    public static final String ENABLED                          = "enabled";
    public static final String QUADKEY                          = "quadkey";
    public static final String PARKING_LOT_IDS                  = "parkinglotids";
    public static final String OLD_PASSWORD                     = "oldpassword";
    public static final String PEN_WIDTH                        = "penwidth";
    /**
     * The TRAVEL_ constants are set by TravelTimeRequest from its TravelTimeOptions.
     */
    public static final String TRAVEL_ARRIVAL_TIME              = "arrivaltime";
    public static final String TRAVEL_DEPARTURE_TIME            = "departuretime";
    public static final String TRAVEL_TIME_INTERVAL             = "traveltimeinterval";
    public static final String TRAVEL_TIME_COUNT                = "traveltimecount";
    public static final String GAS_STATION_ID                   = "gasStationId";
    /**
     * Differs from OUTPUT_FIELDS only in case ("outputFields" against "outputfields"), so the two
     * cannot be swapped.
     */
    public static final String GAS_STATIONS_OUTPUT_FIELDS       = "outputFields";
    public static final String GAS_STATIONS_PRODUCT_TYPE        = "productType";
    public static final String INCIDENT_OUTPUT_FIELDS           = "incidentoutputfields";
    public static final String TRAVEL_ROUTE_ID                  = "routeid";
    /**
     * ARRIVAL_TIME has the same text as TRAVEL_ARRIVAL_TIME, so either constant sets the same
     * parameter.
     */
    public static final String ARRIVAL_TIME                     = "arrivaltime";
    /**
     * RequestExecutor sends the PHS payload under this name when a request asks for it.
     */
    public static final String PHSX                             = "phsx";
    public static final String SPEED_BUCKET_ID                  = "speedbucketid";
    public static final String ANNONYMOUS_VEHICLE_ID            = "AnonymousVehicleId";
    public static final String SEVERITY                         = "severity";

    /** 
     * @hide
     */
    public static final String PHS                              = "phs";
    /** 
     * @hide 
     */
    public static final String USER_INITIATED                   = "UserInitiated";
    
    /**
     * Values for incident result types, all lower case.
     */
    public final class IncidentResultTypeName {
        public static final String ALL                          = "all";
        public static final String INCIDENTS                    = "incidents";
        public static final String FLOW                         = "flow";
        public static final String EVENTS                       = "events";
        public static final String CONSTRUCTION                 = "construction";
        public static final String POLICE                       = "police";
        public static final String WEATHER                      = "weather";
    }

    public final class IncidentSourceName {
        /**
         * ALL here is "All" with a capital A, unlike the other values in this class.
         */
        public static final String ALL                          = "All";      
        public static final String INRIXONLY                    = "inrixonly";
        public static final String COMMUNITY                    = "community";
    }    

    /**
     * Values for the incident output-field list; SEVERITY has the same text as the top-level
     * SEVERITY name.
     */
    public final class IncidentOutputFieldName {
        public static final String ID                   = "id";
        public static final String TYPE                 = "type";
        public static final String SEVERITY             = "severity";
        public static final String IMPACTING            = "impacting";
        public static final String DELAY_IMPACT         = "delayimpact";
        public static final String LAT_LONG             = "latlong";
        public static final String START_TIME           = "starttime";
        public static final String END_TIME             = "endtime";
        public static final String EVENT_CODE           = "eventcode";
        public static final String ALL                  = "all";
        public static final String RDS                  = "rds";
        public static final String AREA                 = "area";
        public static final String VERSION              = "version";
    }
}
