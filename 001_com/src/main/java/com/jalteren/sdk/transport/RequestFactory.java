/*
 * Builds configured but unsent network requests for each server operation of the SDK, with one
 * method per operation. Every method starts from newBuilder, which attaches the success and error
 * listeners plus the app version and current locale read from the ConfigurationAdapter. The method
 * then sets the API name, the ServerType, flags such as tokenRequired or attachPhs, and its own
 * parameters or payload before calling build(). Several registration and password methods first
 * compute a token through AuthHelper from configuration values and user input. The only shared
 * state is the ConfigurationAdapter, whose getters are called each time a request is made, so the
 * factory keeps no per-request state and its methods need no particular call order.
 * createFindRouteRequest is the only method that changes the request after build(), replacing its
 * Volley retry policy.
 */
package com.jalteren.sdk.transport;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.model.BaseUrl;
import com.jalteren.sdk.model.BoundingBox;
import com.jalteren.sdk.model.CompositeTileMetadataResponse;
import com.jalteren.sdk.model.DeviceAuth;
import com.jalteren.sdk.model.DeviceRegister;
import com.jalteren.sdk.model.GasStationCollection;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.IEntity;
import com.jalteren.sdk.model.IncidentCollection;
import com.jalteren.sdk.model.IncidentReportResult;
import com.jalteren.sdk.model.JsonEntityBase;
import com.jalteren.sdk.model.LastLocationsUpdate;
import com.jalteren.sdk.model.LocationsCollection;
import com.jalteren.sdk.model.ParkingLotCollection;
import com.jalteren.sdk.model.PhsDataResponse;
import com.jalteren.sdk.model.ReportDataResponse;
import com.jalteren.sdk.model.ReportWrongTrafficColorConfig;
import com.jalteren.sdk.model.RoutesCollection;
import com.jalteren.sdk.model.SdkConfigCollection;
import com.jalteren.sdk.model.ServiceAvailability;
import com.jalteren.sdk.model.SingleGasStationResult;
import com.jalteren.sdk.model.SingleLocationCollection;
import com.jalteren.sdk.model.TrafficQuality;
import com.jalteren.sdk.model.TravelTimeResponse;
import com.jalteren.sdk.model.TripLibrary;
import com.jalteren.sdk.model.UserCheckResult;
import com.jalteren.sdk.model.XmlEntityBase;
import com.jalteren.sdk.phs.Phs;
import com.jalteren.sdk.utils.ConfigurationAdapter;
import com.jalteren.sdk.utils.MathUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds IJalterenRequest objects for each server API. Each method picks the API name, the ServerType
 * and the parameters, and returns the built request without sending it. GeoPoint arguments that
 * are dereferenced (getLatitude, toString, toQueryParam) must be non-null, or a
 * NullPointerException is thrown before build().
 */
public class RequestFactory {

    /**
     * API names handed to setApiName by the factory methods below. They are package-private, so
     * other classes in this package can refer to the same strings. Changing a value changes the
     * name given to the builder for that operation.
     */
    static final String API_GET_LOCATIONS = "GetLocations";
    static final String API_GET_PARKING_LOTS_INFORMATION = "GetParkingLotInformation";
    static final String API_GET_LOCATION_LAST_UPDATE_TIME = "GetUpdatedTimeInfoForConsumer";
    static final String API_LOCATION_SAVE = "CreateLocation";
    static final String API_LOCATION_DELETE = "DeleteLocation";
    static final String API_LOCATION_UPDATE = "UpdateLocation";
    static final String API_LOCATIONS_REORDER = "ReorderLocations";
    static final String API_FIND_ROUTE = "FindRoute";
    static final String API_GET_TRAVEL_TIMES = "GetRouteTravelTimes";
    static final String API_GET_PARKING_LOTS_IN_BOX = "GetParkingLotsInBox";
    static final String API_GET_PARKING_LOTS_IN_RADIUS = "GetParkingLotsInRadius";
    static final String API_GET_TRAFFIC_QUALITY = "GetTrafficQuality";
    static final String API_GET_SINGLE_GAS_STATION_INFORMATION = "GetGasStationInformation";
    static final String API_GET_GAS_STATIONS_IN_RADIUS = "GetGasStationsInRadius";
    static final String API_GET_GAS_STATIONS_IN_BOX = "GetGasStationsInBox";
    static final String API_GET_INCIDENTS_IN_BOX = "GetIncidentsInBox";
    static final String API_GET_INCIDENTS_IN_RADIUS = "GetIncidentsInRadius";
    static final String API_REPORT_DATA = "ReportData";
    static final String API_GET_COMPOSITE_IMAGE_DATA = "GetCompositeImageData";
    static final String API_INCIDENT_CANCEL = "CancelIncident";
    static final String API_INCIDENT_CONFIRM = "ConfirmIncident";
    static final String API_INCIDENT_CONFIRM_CLEARED = "ConfirmIncidentCleared";
    static final String API_INCIDENT_REPORT_ACCIDENT = "ReportAccidentIncident";
    static final String API_INCIDENT_REPORT_CONSTRUCTION = "ReportConstructionIncident";
    static final String API_INCIDENT_REPORT_HAZARD = "ReportHazardIncident";
    static final String API_INCIDENT_REPORT_POLICE = "ReportPoliceIncident";
    /**
     * The four user API names are each paired with ServerType.REGISTER below. User register, user
     * check and user reset password also call tokenRequired(false); change password does not.
     */
    static final String API_USER_REGISTER = "Mobile.User.Register";
    static final String API_USER_CHECK = "Mobile.User.Check";
    static final String API_USER_PASSWORD_CHANGE = "Mobile.User.ChangePassword";
    static final String API_USER_PASSWORD_RESET = "Mobile.User.ResetPassword";
    /**
     * Not passed to setApiName: createDeviceBaseUrlsRequest sends this name as the 'action'
     * parameter and gives the builder an empty API name.
     */
    static final String API_DEVICE_BASE_URL_GET = "Mobile.BaseUrl.Get";
    static final String API_DEVICE_REGISTER = "Mobile.Device.Register";
    /**
     * Used only by createDeviceAuthRequest, together with ServerType.AUTHENTICATE and
     * tokenRequired(false).
     */
    static final String API_DEVICE_AUTH = "DeviceAuth";
    static final String API_GET_SDK_CONFIGURATION = "GetSDKConfiguration";
    /**
     * The three PHS-named APIs go to ServerType.DUST with attachPhs(false), and each sends its
     * payload string as a UTF-8 text/plain POST body.
     */
    static final String API_PHS_SEND = "SendPHS";
    static final String API_PHS_SEND_WRONG_TRAFFIC_COLOR = "SendPHSWrongTrafficColorMode";
    static final String API_PHS_REPORT_WRONG_TRAFFIC_COLOR = "ReportWrongTrafficColor";
    static final String API_GET_SERVICE_AVAILABILITY = "GetServicesAvailability";
    /**
     * The trip library APIs share ServerType.TRIP_LIBRARY: download sends the current library
     * version, upload sends a map payload, and delete sends a key string.
     */
    static final String API_TRIP_LIBRARY_DOWNLOAD = "GetTripLibrary";
    static final String API_TRIP_LIBRARY_UPLOAD = "UploadTrips";
    static final String API_TRIP_LIBRARY_DELETE = "DeleteTripLibrary";

    /**
     * Source of the device, vendor, app, SDK and locale values. Each method that needs one calls
     * the getter when the request is built, so these values are not cached in this class.
     */
    private final ConfigurationAdapter configAdapter;

    /**
     * Public constructor that supplies a default ConfigurationAdapter created here.
     */
    public RequestFactory() {
        this(new ConfigurationAdapter());
    }

    /**
     * Package-private, so code in this package can pass its own ConfigurationAdapter. A null
     * adapter is accepted here, but the first newBuilder call then throws NullPointerException
     * when it calls getAppVersion().
     */
    RequestFactory(ConfigurationAdapter configAdapter) {
        this.configAdapter = configAdapter;
    }

    /**
     * Common start of every request. It gives the builder the result class and both listeners,
     * then adds the 'appversion' and 'locale' parameters that all requests from this factory
     * carry. Callers then add the API name, ServerType and their own parameters before build().
     */
    private <T extends IEntity> JalterenRequest.Builder<T> newBuilder(Class<T> resultClass, Response.Listener<T> successListener,
            Response.ErrorListener errorListener) {
        return new JalterenRequest.Builder<T>(resultClass).setErrorListener(errorListener).setSuccessListener(successListener)
                .setParameter("appversion", configAdapter.getAppVersion()).setParameter("locale", configAdapter.getCurrentLocale());
    }

    /**
     * Sends the point as separate 'latitude' and 'longitude' values read from the GeoPoint, so
     * location must be non-null. The incident requests instead pass GeoPoint objects whole.
     */
    public IJalterenRequest createTrafficQualityRequest(GeoPoint location, Response.Listener<TrafficQuality> successListener,
            Response.ErrorListener errorListener) {
        return this.<TrafficQuality>newBuilder(TrafficQuality.class, successListener, errorListener)
                .setApiName(API_GET_TRAFFIC_QUALITY).setServerType(ServerType.TRAFFIC_STATE)
                .setParameter("latitude", location.getLatitude())
                .setParameter("longitude", location.getLongitude()).build();
    }

    /**
     * start, end and boundingBox are passed as objects, so their text form is left to the builder.
     * The 'locale' argument is set after newBuilder has already set 'locale' from the
     * configuration; which value is sent depends on how the builder treats a repeated name.
     * maxAlternates is passed unchanged here, while the route request clamps it.
     */
    public IJalterenRequest createCompositeTileMetadataRequest(GeoPoint start, GeoPoint end,
            BoundingBox boundingBox, Integer width, Integer height, Integer quality, String mapStyle, String locale,
            Integer maxAlternates, Response.Listener<CompositeTileMetadataResponse> successListener,
            Response.ErrorListener errorListener) {
        return this.<CompositeTileMetadataResponse>newBuilder(CompositeTileMetadataResponse.class, successListener, errorListener)
                .setApiName(API_GET_COMPOSITE_IMAGE_DATA).setServerType(ServerType.COMPOSITE_TILES)
                .setParameter("location", start)
                .setParameter("destination", end)
                .setParameter("viewport", boundingBox)
                .setParameter("width", width)
                .setParameter("height", height)
                .setParameter("imagequality", quality)
                .setParameter("mapstyleid", mapStyle)
                .setParameter("locale", locale)
                .setParameter("maxalternates", maxAlternates)
                .build();
    }

    /**
     * Sends entries as the request payload rather than as query parameters. No parameters are
     * added beyond the common 'appversion' and 'locale'.
     */
    public IJalterenRequest createReportDataRequest(List<Map<String, Object>> entries,
            Response.Listener<ReportDataResponse> successListener, Response.ErrorListener errorListener) {

        return this.<ReportDataResponse>newBuilder(ReportDataResponse.class, successListener, errorListener)
                .setApiName(API_REPORT_DATA).setServerType(ServerType.ANALYTICS).setPayload(entries).build();
    }

    /**
     * The box is given by two corner points. corner1 supplies the 'start' latitude/longitude pair
     * and corner2 the 'end' pair, so both must be non-null. outputFields and productTypes are
     * passed as given under camel-case names.
     */
    public IJalterenRequest createGasStationsInBoxRequest(GeoPoint corner1, GeoPoint corner2, String outputFields,
            String productTypes, Response.Listener<GasStationCollection> successListener, Response.ErrorListener errorListener) {
        return this.<GasStationCollection>newBuilder(GasStationCollection.class, successListener, errorListener)
                .setApiName(API_GET_GAS_STATIONS_IN_BOX).setServerType(ServerType.FUEL)
                .setParameter("outputFields", outputFields)
                .setParameter("productType", productTypes)
                .setParameter("startlatitude", corner1.getLatitude())
                .setParameter("startlongitude", corner1.getLongitude())
                .setParameter("endlatitude", corner2.getLatitude())
                .setParameter("endlongitude", corner2.getLongitude())
                .build();
    }

    /**
     * units.ordinal() sends the enum constant's declaration position, not its name. Reordering the
     * constants of UserPreferences.Unit therefore changes the number the server receives, and a
     * null units throws NullPointerException.
     */
    public IJalterenRequest createGasStationsInRadiusRequest(GeoPoint center, Double radius, UserPreferences.Unit units,
            String outputFields, String productTypes,
            Response.Listener<GasStationCollection> successListener, Response.ErrorListener errorListener) {
        return this.<GasStationCollection>newBuilder(GasStationCollection.class, successListener, errorListener)
                .setApiName(API_GET_GAS_STATIONS_IN_RADIUS).setServerType(ServerType.FUEL)
                .setParameter("outputFields", outputFields)
                .setParameter("productType", productTypes)
                .setParameter("latitude", center.getLatitude())
                .setParameter("longitude", center.getLongitude())
                .setParameter("radius", radius)
                .setParameter("units", units.ordinal())
                .build();
    }

    /**
     * Looks up one station by its id, so unlike the box and radius variants it needs no location.
     * The same outputFields and productType parameters are sent.
     */
    public IJalterenRequest createSingleGasStationInformationRequest(String gasStationId, String outputFields,
            String productTypes, Response.Listener<SingleGasStationResult> successListener,
            Response.ErrorListener errorListener) {
        return this
                .<SingleGasStationResult>newBuilder(SingleGasStationResult.class, successListener, errorListener)
                .setApiName(API_GET_SINGLE_GAS_STATION_INFORMATION).setServerType(ServerType.FUEL)
                .setParameter("gasStationId", gasStationId)
                .setParameter("outputFields", outputFields)
                .setParameter("productType", productTypes).build();
    }

    /**
     * The corners go under 'corner1' and 'corner2' as GeoPoint objects, and the builder chooses
     * their text form. By contrast, the fuel and parking box requests split each corner into
     * latitude and longitude.
     */
    public IJalterenRequest createIncidentsInBoxRequest(GeoPoint corner1, GeoPoint corner2, String incidentsType,
            String incidentsSource, String severity,
            Response.Listener<IncidentCollection> successListener, Response.ErrorListener errorListener) {
        return this.<IncidentCollection>newBuilder(IncidentCollection.class, successListener, errorListener)
                .setApiName(API_GET_INCIDENTS_IN_BOX).setServerType(ServerType.INCIDENTS)
                .setParameter("corner1", corner1).setParameter("corner2", corner2)
                .setParameter("incidenttype", incidentsType)
                .setParameter("incidentsource", incidentsSource)
                .setParameter("severity", severity).build();
    }

    /**
     * Same encoding as the box variant but with a 'center' point, a Double radius and units sent
     * as the enum ordinal, so units must be non-null.
     */
    public IJalterenRequest createIncidentsInRadiusRequest(GeoPoint center, Double radius, UserPreferences.Unit units,
            String incidentsType, String incidentsSource, String severity,
            Response.Listener<IncidentCollection> successListener, Response.ErrorListener errorListener) {
        return this.<IncidentCollection>newBuilder(IncidentCollection.class, successListener, errorListener)
                .setApiName(API_GET_INCIDENTS_IN_RADIUS).setServerType(ServerType.INCIDENTS)
                .setParameter("center", center).setParameter("radius", radius)
                .setParameter("incidenttype", incidentsType)
                .setParameter("incidentsource", incidentsSource)
                .setParameter("units", units.ordinal())
                .setParameter("severity", severity).build();
    }

    /**
     * Shared body of the four report methods, which differ only in apiName. It turns attachPhs off
     * and attachPhsBreadcrumbs on. The location is sent through
     * Phs.toQueryStringAsGeoPointSubstitute(), so location must be non-null.
     */
    IJalterenRequest createIncidentReportRequest(String apiName, Long incidentId, Integer incidentVersion, Phs location,
            String description, Integer sideOfRoad, Response.Listener<IncidentReportResult> successListener,
            Response.ErrorListener errorListener) {
        // The version only accompanies an id. With incidentId null, 'incidentversion' receives
        // null even if a version was given. For example, (null, 3) passes null for both values,
        // while (42L, 3) passes 42 and 3.
        return this
                .<IncidentReportResult>newBuilder(IncidentReportResult.class, successListener, errorListener)
                .setApiName(apiName).setServerType(ServerType.INCIDENTS).attachPhs(false).attachPhsBreadcrumbs(true)
                .setParameter("incidentid", incidentId)
                .setParameter("incidentversion", incidentId == null ? null : incidentVersion)
                .setParameter("location", location.toQueryStringAsGeoPointSubstitute())
                .setParameter("description", description)
                .setParameter("sideofroad", sideOfRoad).build();
    }

    /**
     * Delegates to createIncidentReportRequest with the accident API name; all other arguments
     * pass through unchanged.
     */
    public IJalterenRequest createIncidentReportAccidentRequest(Long incidentId, Integer incidentVersion, Phs location,
            String description, Integer sideOfRoad,
            Response.Listener<IncidentReportResult> successListener, Response.ErrorListener errorListener) {
        return createIncidentReportRequest(API_INCIDENT_REPORT_ACCIDENT, incidentId, incidentVersion, location,
                description, sideOfRoad, successListener, errorListener);
    }

    /**
     * Delegates with the hazard API name, with the same argument handling as the accident report.
     */
    public IJalterenRequest createIncidentReportHazardRequest(Long incidentId, Integer incidentVersion, Phs location,
            String description, Integer sideOfRoad,
            Response.Listener<IncidentReportResult> successListener, Response.ErrorListener errorListener) {
        return createIncidentReportRequest(API_INCIDENT_REPORT_HAZARD, incidentId, incidentVersion, location,
                description, sideOfRoad, successListener, errorListener);
    }

    /**
     * Delegates with the construction API name, with the same argument handling as the accident
     * report.
     */
    public IJalterenRequest createIncidentReportConstructionRequest(Long incidentId, Integer incidentVersion, Phs location,
            String description, Integer sideOfRoad,
            Response.Listener<IncidentReportResult> successListener, Response.ErrorListener errorListener) {
        return createIncidentReportRequest(API_INCIDENT_REPORT_CONSTRUCTION, incidentId, incidentVersion, location,
                description, sideOfRoad, successListener, errorListener);
    }

    /**
     * Delegates with the police API name, with the same argument handling as the accident report.
     */
    public IJalterenRequest createIncidentReportPoliceRequest(Long incidentId, Integer incidentVersion, Phs location,
            String description, Integer sideOfRoad,
            Response.Listener<IncidentReportResult> successListener, Response.ErrorListener errorListener) {
        return createIncidentReportRequest(API_INCIDENT_REPORT_POLICE, incidentId, incidentVersion, location,
                description, sideOfRoad, successListener, errorListener);
    }

    /**
     * Chooses between two APIs from the confirmed flag: true gives ConfirmIncident and false gives
     * ConfirmIncidentCleared. It uses the same attachPhs and breadcrumb flags as the report
     * requests.
     */
    public IJalterenRequest createIncidentReviewRequest(Long incidentId, Integer incidentVersion, Boolean confirmed,
            Response.Listener<JsonEntityBase> successListener, Response.ErrorListener errorListener) {
        // The conditional unboxes confirmed, so a null Boolean throws NullPointerException before
        // any builder is created.
        String s = confirmed ? API_INCIDENT_CONFIRM : API_INCIDENT_CONFIRM_CLEARED;
        return this.<JsonEntityBase>newBuilder(JsonEntityBase.class, successListener, errorListener)
                .setApiName(s).setServerType(ServerType.INCIDENTS).attachPhs(false).attachPhsBreadcrumbs(true)
                .setParameter("incidentid", incidentId)
                .setParameter("incidentversion", incidentVersion).build();
    }

    /**
     * Uses the same flags as the report and review requests, with attachPhs off and
     * attachPhsBreadcrumbs on. Unlike the report methods, it sends incidentversion even when
     * incidentId is null.
     */
    public IJalterenRequest createIncidentCancelRequest(Long incidentId, Integer incidentVersion,
            Response.Listener<JsonEntityBase> successListener, Response.ErrorListener errorListener) {

        return this.<JsonEntityBase>newBuilder(JsonEntityBase.class, successListener, errorListener)
                .setApiName(API_INCIDENT_CANCEL).setServerType(ServerType.INCIDENTS)
                .attachPhs(false).attachPhsBreadcrumbs(true)
                .setParameter("incidentid", incidentId)
                .setParameter("incidentversion", incidentVersion).build();
    }

    /**
     * Asks for the saved locations with 'ignoreHomeWorkOrdering' set to true. The delete and
     * reorder requests set the same flag; the create, update and last-update-time requests do not.
     */
    public IJalterenRequest createGetLocationsRequest(Response.Listener<LocationsCollection> successListener,
            Response.ErrorListener errorListener) {
        return this.<LocationsCollection>newBuilder(LocationsCollection.class, successListener, errorListener)
                .setApiName(API_GET_LOCATIONS).setServerType(ServerType.TRAVEL_DATA)
                .setParameter("ignoreHomeWorkOrdering", true).build();
    }

    /**
     * position is split into latitude and longitude, so it must be non-null. Name, address, custom
     * data and location type are passed to the builder as given.
     */
    public IJalterenRequest createLocationCreateRequest(String name, GeoPoint position, String address,
            String customData, Integer locationType, Response.Listener<SingleLocationCollection> successListener,
            Response.ErrorListener errorListener) {
        return this.<SingleLocationCollection>newBuilder(SingleLocationCollection.class, successListener, errorListener)
                .setApiName(API_LOCATION_SAVE).setServerType(ServerType.TRAVEL_DATA)
                .setParameter("name", name)
                .setParameter("latitude", position.getLatitude())
                .setParameter("longitude", position.getLongitude())
                .setParameter("address", address)
                .setParameter("customdata", customData)
                .setParameter("locationtype", locationType).build();
    }

    /**
     * Identifies the location only by locationId, and also sets the 'ignoreHomeWorkOrdering' flag.
     */
    public IJalterenRequest createLocationDeleteRequest(Long locationId,
            Response.Listener<SingleLocationCollection> successListener, Response.ErrorListener errorListener) {
        return this.<SingleLocationCollection>newBuilder(SingleLocationCollection.class, successListener, errorListener)
                .setApiName(API_LOCATION_DELETE).setServerType(ServerType.TRAVEL_DATA)
                .setParameter("locationid", locationId)
                .setParameter("ignoreHomeWorkOrdering", true).build();
    }

    /**
     * Changes name, address and custom data for a location id. Position and location type are not
     * sent by this request.
     */
    public IJalterenRequest createLocationUpdateRequest(Long locationId, String name, String address,
            String customData, Response.Listener<SingleLocationCollection> successListener,
            Response.ErrorListener errorListener) {
        return this.<SingleLocationCollection>newBuilder(SingleLocationCollection.class, successListener, errorListener)
                .setApiName(API_LOCATION_UPDATE).setServerType(ServerType.TRAVEL_DATA)
                .setParameter("locationid", locationId).setParameter("name", name)
                .setParameter("address", address).setParameter("customdata", customData).build();
    }

    /**
     * Sends the same fixed comma-separated list of output fields on every call; the caller chooses
     * nothing but the listeners.
     */
    public IJalterenRequest createLocationLastUpdateTimeRequest(Response.Listener<LastLocationsUpdate> successListener,
            Response.ErrorListener errorListener) {
        return this.<LastLocationsUpdate>newBuilder(LastLocationsUpdate.class, successListener, errorListener)
                .setApiName(API_GET_LOCATION_LAST_UPDATE_TIME).setServerType(ServerType.TRAVEL_DATA)
                .setParameter("outputfields", "customroute,departurealert,location").build();
    }

    /**
     * The ids are joined with commas in list order, so [7, 3, 5] becomes "7,3,5" and an empty list
     * gives an empty string.
     */
    public IJalterenRequest createLocationUpdateOrderRequest(List<Long> ids,
            Response.Listener<JsonEntityBase> successListener, Response.ErrorListener errorListener) {
        return this.<JsonEntityBase>newBuilder(JsonEntityBase.class, successListener, errorListener)
                .setApiName(API_LOCATIONS_REORDER).setServerType(ServerType.TRAVEL_DATA)
                .setParameter("order", TextUtils.join(",", ids)).setParameter("ignoreHomeWorkOrdering", true)
                .build();
    }

    /**
     * arrivalTime is passed as a Date object, leaving its formatting to the builder. Both corners
     * must be non-null because they are split into start and end coordinates.
     */
    public IJalterenRequest createGetParkingLotsInBoxRequest(GeoPoint corner1, GeoPoint corner2, Date arrivalTime,
            UserPreferences.Unit units, String outputFieldsString,
            String sortString, Response.Listener<ParkingLotCollection> successListener, Response.ErrorListener errorListener) {
        return this.<ParkingLotCollection>newBuilder(ParkingLotCollection.class, successListener, errorListener)
                .setApiName(API_GET_PARKING_LOTS_IN_BOX).setServerType(ServerType.PARKING)
                .setParameter("startlatitude", corner1.getLatitude())
                .setParameter("startlongitude", corner1.getLongitude())
                .setParameter("endlatitude", corner2.getLatitude())
                .setParameter("endlongitude", corner2.getLongitude())
                .setParameter("arrivaltime", arrivalTime)
                .setParameter("units", units.ordinal())
                .setParameter("outputfields", outputFieldsString)
                .setParameter("sort", sortString).build();
    }

    /**
     * radius is an Integer here, while the fuel and incident radius requests take a Double. units
     * must be non-null because its ordinal is sent.
     */
    public IJalterenRequest createGetParkingLotsInRadiusRequest(GeoPoint location, Integer radius, Date arrivalDate,
            UserPreferences.Unit units, String outputFields, String sort,
            Response.Listener<ParkingLotCollection> successListener, Response.ErrorListener errorListener) {
        return this.<ParkingLotCollection>newBuilder(ParkingLotCollection.class, successListener, errorListener)
                .setApiName(API_GET_PARKING_LOTS_IN_RADIUS).setServerType(ServerType.PARKING)
                .setParameter("latitude", location.getLatitude())
                .setParameter("longitude", location.getLongitude())
                .setParameter("radius", radius)
                .setParameter("arrivaltime", arrivalDate)
                .setParameter("units", units.ordinal())
                .setParameter("outputfields", outputFields)
                .setParameter("sort", sort).build();
    }

    /**
     * Parking lot ids are joined with commas, so [12, 40, 9] becomes "12,40,9". The remaining
     * parameters match the box and radius variants.
     */
    public IJalterenRequest createGetParkingLotsInformationRequest(List<Integer> ids, Date arrivalDate,
            UserPreferences.Unit units, String outputFieldsString,
            String sortString, Response.Listener<ParkingLotCollection> successListener,
            Response.ErrorListener errorListener) {
        return this.<ParkingLotCollection>newBuilder(ParkingLotCollection.class, successListener, errorListener)
                .setApiName(API_GET_PARKING_LOTS_INFORMATION).setServerType(ServerType.PARKING)
                .setParameter("parkinglotids", TextUtils.join(",", ids))
                .setParameter("arrivaltime", arrivalDate)
                .setParameter("units", units.ordinal())
                .setParameter("outputfields", outputFieldsString)
                .setParameter("sort", sortString)
                .build();
    }

    /**
     * Built in steps rather than as one chain, because the waypoint list is trimmed and joined,
     * and the retry policy is replaced after build(). useTraffic, collapseManeuver and
     * getSpeedBuckets are primitives and cannot be null, unlike the Integer arguments.
     */
    public IJalterenRequest createFindRouteRequest(GeoPoint start, GeoPoint end, UserPreferences.Unit units,
            List<GeoPoint> waypoints, Integer tolerance, Integer heading, Integer maxAlternates,
            String outputFields, boolean useTraffic, Integer routeType, boolean collapseManeuver,
            String criteria, boolean getSpeedBuckets,
            Response.Listener<RoutesCollection> successListener, Response.ErrorListener errorListener) {

        // Parameters that need no preparation go on first; Start, waypoints, Destination,
        // maxalternates and includeSpeedBuckets are added below.
        JalterenRequest.Builder<RoutesCollection> builder = this
                .<RoutesCollection>newBuilder(RoutesCollection.class, successListener, errorListener)
                .setApiName(API_FIND_ROUTE)
                .setServerType(ServerType.ROUTING)
                .setParameter("routeoutputfields", outputFields)
                .setParameter("geometrytolerance", tolerance)
                .setParameter("wp_heading", heading)
                .setParameter("usetraffic", useTraffic)
                .setParameter("RouteType", routeType)
                .setParameter("CollapseManeuvers", collapseManeuver)
                .setParameter("Criteria", criteria)
                .setParameter("units", units.ordinal());

        // At most 8 waypoints are sent.
        if (waypoints != null && waypoints.size() > 8) {
            // subList returns a view of the first eight entries without modifying the caller's
            // list. The cut happens before null entries are skipped, so ten waypoints with one
            // null among the first eight send seven points.
            waypoints = waypoints.subList(0, 8);
        }

        // start and end are sent through GeoPoint.toString(), so that method's output is what the
        // server receives. A null start throws NullPointerException here.
        builder.setParameter("Start", start.toString());

        // A null or empty list leaves the 'waypoints' parameter unset.
        if (waypoints != null && waypoints.size() > 0) {
            StringBuilder sb = new StringBuilder();

            final int acceptedWPCount = waypoints.size();

            for (int i = 0; i < acceptedWPCount; i++) {
                GeoPoint wp = waypoints.get(i);
                // Null entries are skipped without leaving an empty slot, so [A, null, B] gives
                // "A,B", where A and B are each point's toString(). If every entry is null, the
                // parameter is still set, to an empty string.
                if (wp == null) {
                    continue;
                }
                // The length check puts a comma before every point except the first one appended.
                // Because it tests the builder rather than the index, skipped leading nulls do not
                // cause a leading comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(wp.toString());
            }

            builder.setParameter("waypoints", sb.toString());
        }

        builder.setParameter("Destination", end.toString());
        // maxAlternates goes through MathUtils.clamp with bounds 0 and 2 and is sent as a decimal
        // string. The composite tile request passes its maxAlternates unchanged.
        builder.setParameter("maxalternates", String.valueOf(MathUtils.clamp(maxAlternates, 0, 2)));
        // Sent as the string "true" or "false", while 'usetraffic' and 'CollapseManeuvers' above
        // are passed as booleans.
        builder.setParameter("includeSpeedBuckets", String.valueOf(getSpeedBuckets));

        // The cast below requires build() to return a Volley Request; any other IJalterenRequest
        // would throw ClassCastException. In Volley, DefaultRetryPolicy(30000, 0, 2) sets a 30
        // second initial timeout with zero retries, so the backoff multiplier of 2 never takes
        // effect and a slow route search fails after one attempt.
        IJalterenRequest request = builder.build();
        ((Request) request).setRetryPolicy(new DefaultRetryPolicy(30000, 0, 2));
        return request;
    }

    public IJalterenRequest createGetTravelTimesRequest(Long routeId, Integer travelTimeCount, Long travelTimeIntervalMs,
            Date departureTime, Date arrivalTime, Response.Listener<TravelTimeResponse> successListener,
            Response.ErrorListener errorListener) {

        // travelTimeIntervalMs is unboxed for the division, so null throws NullPointerException.
        // Integer division truncates, so 90000 ms becomes 1 and 59999 ms becomes 0. departureTime
        // and arrivalTime are passed as Date objects.
        return this.<TravelTimeResponse>newBuilder(TravelTimeResponse.class, successListener, errorListener)
                .setApiName(API_GET_TRAVEL_TIMES).setServerType(ServerType.ROUTING)
                .setParameter("routeid", routeId)
                .setParameter("traveltimecount", travelTimeCount)
                // Interval is sent in minutes.
                .setParameter("traveltimeinterval", travelTimeIntervalMs / 60000L)
                .setParameter("departuretime", departureTime).setParameter("arrivaltime", arrivalTime).build();
    }

    /**
     * Sends the vendor id, the device model under 'platform', the SDK version and the OS version,
     * all read from the configuration. It takes no caller values besides the listeners.
     */
    public IJalterenRequest createGetSdkConfigurationRequest(Response.Listener<SdkConfigCollection> successListener,
            Response.ErrorListener errorListener) {
        return this.<SdkConfigCollection>newBuilder(SdkConfigCollection.class, successListener, errorListener)
                .setApiName(API_GET_SDK_CONFIGURATION).setServerType(ServerType.AUTHENTICATE)
                .setParameter("vendorid", configAdapter.getVendorId())
                .setParameter("platform", configAdapter.getDeviceModel())
                .setParameter("sdkversion", configAdapter.getSdkVersion())
                .setParameter("osversion", configAdapter.getSystemVersion()).build();
    }

    /**
     * AuthHelper derives the token from hardware id, locale, email and password before the builder
     * is made. The same hardware id and locale are also sent as parameters, and 'locale' is set
     * again after newBuilder set it from the same getter.
     */
    public IJalterenRequest createUserRegisterRequest(String email, String password,
            Response.Listener<DeviceRegister> successListener, Response.ErrorListener errorListener) {
        String token = AuthHelper.getTokenForDeviceRegisterEmail(configAdapter.getHardwareId(), configAdapter.getCurrentLocale(), email, password);

        return this.<DeviceRegister>newBuilder(DeviceRegister.class, successListener, errorListener)
                .setApiName(API_USER_REGISTER).setServerType(ServerType.REGISTER).tokenRequired(false)
                .setParameter("email", email).setParameter("password", password)
                .setParameter("locale", configAdapter.getCurrentLocale())
                .setParameter("hardwareid", configAdapter.getHardwareId())
                .setParameter("vendorid", configAdapter.getVendorId())
                .setParameter("devicemodel", configAdapter.getDeviceModel())
                .setParameter("devicename", configAdapter.getDeviceName())
                .setParameter("systemversion", configAdapter.getSystemVersion())
                .setParameter("token", token).build();
    }

    /**
     * Uses the same AuthHelper token function as the password reset request, derived from the
     * email alone, and turns off tokenRequired.
     */
    public IJalterenRequest createUserCheckRequest(String email, Response.Listener<UserCheckResult> successListener,
            Response.ErrorListener errorListener) {
        return this.<UserCheckResult>newBuilder(UserCheckResult.class, successListener, errorListener)
                .setApiName(API_USER_CHECK).setServerType(ServerType.REGISTER).tokenRequired(false)
                .setParameter("email", email)
                .setParameter("vendorid", configAdapter.getVendorId())
                .setParameter("token", AuthHelper.getTokenForResetPassword(email)).build();
    }

    /**
     * Does not call tokenRequired(false), so it keeps the builder's default, unlike the other
     * REGISTER requests in this class. The new password is sent under 'password' and the old one
     * under 'oldpassword'.
     */
    public IJalterenRequest createUserChangePasswordRequest(String oldPassword, String newPassword,
            Response.Listener<XmlEntityBase> successListener, Response.ErrorListener errorListener) {
        return this.<XmlEntityBase>newBuilder(XmlEntityBase.class, successListener, errorListener)
                .setApiName(API_USER_PASSWORD_CHANGE).setServerType(ServerType.REGISTER)
                .setParameter("password", newPassword).setParameter("oldpassword", oldPassword).build();
    }

    /**
     * Parameters and token match createUserCheckRequest; only the API name and the result type
     * differ.
     */
    public IJalterenRequest createUserResetPasswordRequest(String email,
            Response.Listener<XmlEntityBase> successListener, Response.ErrorListener errorListener) {

        return this.<XmlEntityBase>newBuilder(XmlEntityBase.class, successListener, errorListener)
                .setApiName(API_USER_PASSWORD_RESET).setServerType(ServerType.REGISTER).tokenRequired(false)
                .setParameter("email", email)
                .setParameter("vendorid", configAdapter.getVendorId())
                .setParameter("token", AuthHelper.getTokenForResetPassword(email)).build();
    }

    /**
     * Turns off the token, attachPhs and response compression. The device is identified by
     * hardware id, vendor id, and the configuration's device id sent as 'consumerid'.
     */
    public IJalterenRequest createDeviceAuthRequest(Response.Listener<DeviceAuth> successListener, Response.ErrorListener errorListener) {
        return this.<DeviceAuth>newBuilder(DeviceAuth.class, successListener, errorListener)
                .setApiName(API_DEVICE_AUTH)
                .setServerType(ServerType.AUTHENTICATE)
                .tokenRequired(false)
                .attachPhs(false)
                .setCompressResponse(false)
                .setParameter("hardwareid", configAdapter.getHardwareId())
                .setParameter("vendorid", configAdapter.getVendorId())
                .setParameter("consumerid", configAdapter.getDeviceId())
                .build();
    }

    /**
     * AuthHelper computes the token from six configuration values in a fixed argument order. The
     * vendor token is used only for the token and is not sent as its own parameter; the other five
     * values are sent except the app version.
     */
    public IJalterenRequest createDeviceRegisterRequest(Response.Listener<DeviceRegister> successListener,
            Response.ErrorListener errorListener) {

        String token = AuthHelper.getTokenForDeviceRegister(
                configAdapter.getHardwareId(),
                configAdapter.getAppVersion(),
                configAdapter.getVendorId(),
                configAdapter.getDeviceModel(),
                configAdapter.getSystemVersion(),
                configAdapter.getVendorToken());

        return this.<DeviceRegister>newBuilder(DeviceRegister.class, successListener, errorListener)
                .setApiName(API_DEVICE_REGISTER).setServerType(ServerType.REGISTER)
                .tokenRequired(false)
                .setCompressResponse(false)
                .setParameter("systemversion", configAdapter.getSystemVersion())
                .setParameter("devicemodel", configAdapter.getDeviceModel())
                .setParameter("hardwareid", configAdapter.getHardwareId())
                .setParameter("vendorid", configAdapter.getVendorId())
                .setParameter("token", token)
                .build();
    }

    /**
     * The API name goes in the 'action' parameter, and setApiName gets an empty string. The
     * request disables baseUrlRequired, the token, attachPhs and compression, fixes 'format' to
     * json, and sends location through toQueryParam(), so location must be non-null.
     */
    public IJalterenRequest createDeviceBaseUrlsRequest(GeoPoint location, Response.Listener<BaseUrl> successListener,
            Response.ErrorListener errorListener) {

        return this.<BaseUrl>newBuilder(BaseUrl.class, successListener, errorListener)
                .setApiName("").setServerType(ServerType.BASE_URL)
                .setCompressResponse(false)
                .tokenRequired(false)
                .attachPhs(false)
                .baseUrlRequired(false)
                .setParameter("action", API_DEVICE_BASE_URL_GET)
                .setParameter("vendorid", configAdapter.getVendorId())
                .setParameter("format", "json")
                .setParameter("point", location.toQueryParam())
                .setParameter("sdkversion", configAdapter.getSdkVersion())
                .build();
    }

    /**
     * payload is encoded as UTF-8 bytes and sent as a text/plain POST body; for example, the
     * two-character "é1" becomes three bytes. A null payload throws NullPointerException.
     */
    public IJalterenRequest createPhsSendRequest(String payload, Response.Listener<PhsDataResponse> successListener,
            Response.ErrorListener errorListener) {
        return this.<PhsDataResponse>newBuilder(PhsDataResponse.class, successListener, errorListener)
                .setApiName(API_PHS_SEND).setServerType(ServerType.DUST)
                .attachPhs(false)
                .setPayload(Request.Method.POST, "text/plain", payload.getBytes(Charset.forName("utf-8")))
                .build();
    }

    /**
     * Uses the same body handling as createPhsSendRequest, and adds the vehicle id and the userId
     * argument as 'vehicleId' and 'userReportId'.
     */
    public IJalterenRequest createPhsSendWrongTrafficColorModeRequest(String vehicleId, String userId, String payload,
            Response.Listener<PhsDataResponse> successListener, Response.ErrorListener errorListener) {

        return this.<PhsDataResponse>newBuilder(PhsDataResponse.class, successListener, errorListener)
                .setApiName(API_PHS_SEND_WRONG_TRAFFIC_COLOR).setServerType(ServerType.DUST)
                .attachPhs(false)
                .setPayload(Request.Method.POST, "text/plain", payload.getBytes(Charset.forName("utf-8")))
                .setParameter("vehicleId", vehicleId).setParameter("userReportId", userId)
                .build();
    }

    /**
     * Besides the UTF-8 text/plain body, the location is split into latitude and longitude, so
     * location must be non-null. The result type here differs from the other two DUST requests.
     */
    public IJalterenRequest createPhsReportWrongTrafficColorRequest(String vehicleId, GeoPoint location, String payload,
            Response.Listener<ReportWrongTrafficColorConfig> successListener, Response.ErrorListener errorListener) {
        return this.<ReportWrongTrafficColorConfig>newBuilder(ReportWrongTrafficColorConfig.class, successListener, errorListener)
                .setApiName(API_PHS_REPORT_WRONG_TRAFFIC_COLOR).setServerType(ServerType.DUST)
                .attachPhs(false)
                .setPayload(Request.Method.POST, "text/plain", payload.getBytes(Charset.forName("utf-8")))
                .setParameter("latitude", location.getLatitude())
                .setParameter("longitude", location.getLongitude())
                .setParameter("vehicleId", vehicleId)
                .build();
    }

    /**
     * Sends only the point's latitude and longitude, plus the common parameters, to
     * ServerType.SERVICES.
     */
    public IJalterenRequest createServiceAvailabilityRequest(GeoPoint location,
            Response.Listener<ServiceAvailability> successListener,
            Response.ErrorListener errorListener) {

        return this.<ServiceAvailability>newBuilder(ServiceAvailability.class, successListener, errorListener)
                .setApiName(API_GET_SERVICE_AVAILABILITY).setServerType(ServerType.SERVICES)
                .setParameter("latitude", location.getLatitude())
                .setParameter("longitude", location.getLongitude())
                .build();
    }

    /**
     * version is passed as given under 'currentTripLibraryVersion'.
     */
    public IJalterenRequest createDownloadTripLibraryRequest(String version,
            Response.Listener<TripLibrary> successListener,
            Response.ErrorListener errorListener) {

        return this.<TripLibrary>newBuilder(TripLibrary.class, successListener, errorListener)
                .setApiName(API_TRIP_LIBRARY_DOWNLOAD).setServerType(ServerType.TRIP_LIBRARY)
                .setParameter("currentTripLibraryVersion", version).build();
    }

    /**
     * The map becomes the request payload, as the list does in createReportDataRequest; no query
     * parameters are added besides the common ones.
     */
    public IJalterenRequest createUploadTripLibraryRequest(Map<String, Object> uploadPayload,
            Response.Listener<JsonEntityBase> successListener,
            Response.ErrorListener errorListener) {

        return this.<JsonEntityBase>newBuilder(JsonEntityBase.class, successListener, errorListener)
                .setApiName(API_TRIP_LIBRARY_UPLOAD).setServerType(ServerType.TRIP_LIBRARY)
                .setPayload(uploadPayload).build();
    }

    /**
     * The key argument is sent as the 'securityKey' parameter, and no other trip data is included.
     */
    public IJalterenRequest createDeleteTripLibraryRequest(String secretKeyForDeletingTripLibrary,
            Response.Listener<JsonEntityBase> successListener,
            Response.ErrorListener errorListener) {

        return this.<JsonEntityBase>newBuilder(JsonEntityBase.class, successListener, errorListener)
                .setApiName(API_TRIP_LIBRARY_DELETE).setServerType(ServerType.TRIP_LIBRARY)
                .setParameter("securityKey", secretKeyForDeletingTripLibrary).build();
    }
}
