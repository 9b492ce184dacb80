/*
 * Gathers the literal parameter names used to build requests as String constants, which an
 * interface makes implicitly public static final, so callers reference them without an instance.
 * The nested interfaces group accepted values for incident output fields, incident sources and
 * incident result types, and each has its own ALL entry. Every key is a case-sensitive literal,
 * and the file mixes lowercase, camelCase and capitalised spellings, so each constant must be used
 * exactly as written rather than normalised.
 */
package com.jalteren.sdk.transport;

/**
 * Required json rest request parameters
 *
 */
public interface RequestParams
{
    String AUTHTOKEN="authtoken";
    String TOKEN="token";
    /**
     * Capitalised unlike most keys here; because the constant is the literal key, changing its
     * case produces a different parameter name.
     */
    String USER_INITIATED = "UserInitiated";
    String LATITUDE="latitude";
    String LONGITUDE="longitude";
    String START_TIME ="starttime";
    String LOCATION_ID = "locationid";
    String RADIUS = "radius";
    String PASSWORD = "password";
    String OLD_PASSWORD = "oldpassword";
    /**
     * Same text as ADDRESS_TYPE_EMAIL, so equals() cannot tell the two constants apart.
     */
    String EMAIL = "email";
    String LOCALE = "locale";
    String MAP_STYLE_ID = "mapstyleid";
    String APP_VERSION = "appversion";
    String SYSTEM_VERSION = "systemversion";
    String OS_VERSION = "osversion";
    String HARDWARE_ID = "hardwareid";
    String DEVICE_NAME = "devicename";
    String PLATFORM = "platform";
    String DEVICE_MODEL = "devicemodel";
    String ORDER = "order";
    String COMPRESS = "compress";
    String DEVICE_ID = "deviceid";
    String ACTION = "action";
    String ZOOM = "zoom";
    String COVERAGE = "coverage";
    String INCIDENT_TYPE = "incidenttype";
    String SEVERITY="severity";
    String INCIDENT_OUTPUT_FIELDS = "incidentoutputfields";
    String OUTPUT_FIELDS = "outputfields";
    String IMAGE_KEY = "imagekey";
    String CENTER = "center";
    String LOCATION = "location";
    String FORMAT = "format";
    String ADDRESS = "address";
    String NAME = "name";
    String TOLERANCE = "geometrytolerance";
    String MAX_ALTERNATES = "maxalternates";

    /**
     * These three values start with a capital letter, and ROUTE_END's value is "Destination",
     * which differs in case from the lowercase DESTINATION key defined further down.
     */
    String ROUTE_TYPE = "RouteType";
    String ROUTE_START = "Start";
    String ROUTE_END = "Destination";

    String LOCATION_TYPE = "locationtype";
    String VENDOR_ID = "vendorid";
    String CORNER1 = "corner1";
    String CORNER2 = "corner2";
    String NORTH = "north";
    String EAST = "east";

    String START_LATITUDE = "startlatitude";
    String START_LONGITUDE = "startlongitude";
    String END_LATITUDE = "endlatitude";
    String END_LONGITUDE = "endlongitude";

    String INCIDENT_SOURCE = "incidentsource";
    String EVENT_CODE = "eventcode";
    String INCIDENT_ID = "incidentid";

    String GEOID = "geoid";
    String INCIDENT_VERSION = "incidentversion";

    String USE_TRAFFIC = "usetraffic";
    
    String SDK_VERSION = "sdkversion";


    String CONCUMER_ID = "consumerid";
    String CONFIRMED = "confirmed";
    String ENABLED = "enabled";
    String ORDERING = "ordering";
    String IGNORE_HOME_WORK_ORDERING = "ignoreHomeWorkOrdering";
    String WIDTH = "width";
    String HEIGHT = "height";
    String IMAGE_QUALITY = "imagequality";
    String FRC_LEVEL = "frclevel";
    String PEN_WIDTH = "penwidth";
    String OPACITY = "opacity";
    String SIDE_OF_ROAD = "sideofroad";
    String CUSTOM_DATA = "customdata";

    String SPEED_BUCKET_ID = "speedbucketid";
    String USER_REPORT_ID = "userReportId";

    String ANNONYMOUS_VEHICLE_ID = "AnonymousVehicleId";
    String COLLAPSE_MANEUVERS = "CollapseManeuvers";
    String CRITERIA = "Criteria";
    String VEHICLE_ID = "vehicleId";
    String WAY_POINTS = "waypoints";

    // gas stations parameters
    String GAS_STATION_ID = "gasStationId";
    /**
     * Differs from OUTPUT_FIELDS only by the capital F, so the two are distinct keys in any
     * case-sensitive comparison.
     */
    String GAS_STATIONS_OUTPUT_FIELDS = "outputFields";
    String GAS_STATIONS_PRODUCT_TYPE = "productType";
    /**
     * A String.format pattern rather than a literal key: String.format(WAYPOINT_FORMAT, 2) gives
     * "wp_2".
     */
    String WAYPOINT_FORMAT = "wp_%s";
    String TRAVEL_TIME_INTERVAL_MINUTES = "traveltimeinterval";
    /**
     * Shares the wp_ prefix with WAYPOINT_FORMAT, and formatting that pattern with "heading"
     * produces this same key.
     */
    String HEADING = "wp_heading";
    String LAYERS = "layers";
    String SORT = "sort";
    String UNITS = "units";
    String TRAVEL_ROUTE_ID = "routeid";
    String VIEWPORT = "viewport";
    String PHS = "phs";
    String PHSX = "phsx";

    String PARKING_LOT_IDS = "parkinglotids";
    String TRAVEL_TIME_COUNT = "traveltimecount";
    /**
     * The value is "securityKey", which does not resemble the constant's name, so a search for the
     * key text will not find this constant by its name.
     */
    String DELETE_TRIP_LIBRARY = "securityKey";
    String ROUTE_OUTPUT_FIELDS = "routeoutputfields";
    /**
     * Same value as ARRIVAL_TIME below, so either constant yields the identical key.
     */
    String TRAVEL_ARRIVAL_TIME = "arrivaltime";
    String TRAVEL_DEPARTURE_TIME = "departuretime";
    String INCLUDE_SPEED_BUCKETS = "includeSpeedBuckets";
    String DOWNLOAD_TRIP_DATA_VERSION = "currentTripLibraryVersion";

    String ARRIVAL_TIME = "arrivaltime";
    String DESTINATION = "destination";
    String DESCRIPTION = "description";
    String POINT = "point";
    String ADDRESS_TYPE = "addresstype";

    // FORMAT address type for sending endpoints
    String ADDRESS_TYPE_EMAIL = "email";
    String QUADKEY = "quadkey";

    /**
     * Incident field names used as values. Like every interface member they are implicitly public
     * static final and are reached as RequestParams.IncidentOutputFieldName.X.
     */
    interface IncidentOutputFieldName
    {
        String ID = "id";
        String TYPE = "type";
        String LAT_LONG = "latlong";
        String DELAY_IMPACT = "delayimpact";
        /**
         * Same text as the outer SEVERITY key but a separate constant; inside this nested
         * interface the simple name SEVERITY refers to this one, not the outer key.
         */
        String SEVERITY = "severity";
        String EVENT_CODE = "eventcode";
        String START_TIME = "starttime";
        String END_TIME = "endtime";
        String VERSION = "version";
        String AREA = "area";
        String RDS = "rds";
        String IMPACTING = "impacting";

        String ALL = "all";
    }

    interface IncidentSourceName
    {
        String INRIXONLY = "inrixonly";
        String COMMUNITY = "community";

        /**
         * Capitalised "All", unlike the lowercase "all" in the sibling interfaces, so one shared
         * constant could not replace all three.
         */
        String ALL = "All";
    }

    interface IncidentResultTypeName
    {
        String INCIDENT = "incident";
        String ROAD_CLOSURE = "roadclosure";
        String CONSTRUCTION = "construction";
        String POLICE = "police";
        String CONGESTION = "congestion";
        //events
        String EVENTS = "events";
        String HAZARD = "hazard";

        String ALL = "all";
    }
}
