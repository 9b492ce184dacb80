package com.jalteren.sdk;

import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.IncidentCollection;
import com.jalteren.sdk.model.IncidentReportResult;
import com.jalteren.sdk.model.JsonEntityBase;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.phs.Phs;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.ConfigurationAdapter;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link IncidentsManager} class provides an implementation of getting traffic incidents
 * info (accidents, constructions, police, etc.).
 */
public class IncidentsManager extends RefreshableManager<IncidentsManager.Actions> {

    /**
     * List of manager actions.
     */
    public enum Actions { GET_INCIDENTS }

    /**
     * List of Incident severity values.
     *
     * @see IncidentsManager.IncidentOptions#setSeverity(java.lang.Integer[])
     */
    public static final int INCIDENT_SEVERITY_0 = 0;
    /**
     * Incident severity 1 value. "Slow Traffic" severity value on the map.
     *
     * @see IncidentsManager.IncidentOptions#setSeverity(java.lang.Integer[])
     */
    public static final int INCIDENT_SEVERITY_1 = 1;
    /**
     * Incident severity 2 value. "Congestion" severity value on the map.
     *
     * @see IncidentsManager.IncidentOptions#setSeverity(java.lang.Integer[])
     */
    public static final int INCIDENT_SEVERITY_2 = 2;
    /**
     * Incident severity 3 value.
     *
     * @see IncidentsManager.IncidentOptions#setSeverity(java.lang.Integer[])
     */
    public static final int INCIDENT_SEVERITY_3 = 3;
    /**
     * Incident severity 4 value. "Closed" severity value on the map.
     *
     * @see IncidentsManager.IncidentOptions#setSeverity(java.lang.Integer[])
     */
    public static final int INCIDENT_SEVERITY_4 = 4;

    // #region result type
    /**
     * List of Incident type values.
     *
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_INCIDENTS = 0x1;
    /**
     * Incident type construction value. 
     * 
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_CONSTRUCTION = 0x2;
    /**
     * Incident type events value. 
     * 
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_EVENTS = 0x4;
    /**
     * Incident type police value. 
     * 
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_POLICE = 0x10;
    /**
     * Incident type congestion value. 
     * 
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_CONGESTION = 0x8;
    /**
     * Incident type hazard value. 
     * 
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_HAZARD = 0x20;
    /**
     * Incident type road closure value. 
     * 
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_ROAD_CLOSURE = 0x40;
    /**
     * Incident type all types value. 
     *
     * @see IncidentsManager.IncidentOptions#setIncidentType(int)
     */
    public static final int INCIDENT_RESULT_TYPE_ALL = 0xFFFF;

    // #endregion

    // #region incident types
    /**
     * List of Incident type values for reporting purposes.
     * 
     * @see IncidentsManager.IncidentReportOptions#IncidentReportOptions(int)
     */
    public static final int INCIDENT_TYPE_CONSTRUCTION = 1;
    /**
     * Incident type event value. This type of incident is unable to report.
     * 
     * @see IncidentsManager.IncidentReportOptions#IncidentReportOptions(int)
     */
    public static final int INCIDENT_TYPE_EVENT = 2;
    /**
     * Incident type flow value. This type of incident is unable to report.
     * 
     * @see IncidentsManager.IncidentReportOptions#IncidentReportOptions(int)
     */
    public static final int INCIDENT_TYPE_FLOW = 3;
    /**
     * Incident type accident value.
     * 
     * @see IncidentsManager.IncidentReportOptions#IncidentReportOptions(int)
     */
    public static final int INCIDENT_TYPE_ACCIDENT = 4;
    /**
     * Incident type police value.
     * 
     * @see IncidentsManager.IncidentReportOptions#IncidentReportOptions(int)
     */
    public static final int INCIDENT_TYPE_POLICE = 6;
    /**
     * Incident type hazard value.
     * 
     * @see IncidentsManager.IncidentReportOptions#IncidentReportOptions(int)
     */
    public static final int INCIDENT_TYPE_HAZARD = 8;
    // #endregion

    // #region incident source
    /**
     * List of Incident source values.
     *
     * @see IncidentsManager.IncidentOptions#setIncidentSource(int)
     */
    public static final int INCIDENT_SOURCE_INRIXONLY = 0x1;
    /**
     * Incident source community value.
     *
     * @see IncidentsManager.IncidentOptions#setIncidentSource(int)
     */
    public static final int INCIDENT_SOURCE_COMMUNITY = 0x2;
    /**
     * Incident source all types value.
     *
     * @see IncidentsManager.IncidentOptions#setIncidentSource(int)
     */
    public static final int INCIDENT_SOURCE_ALL = 0xFF;

    // #endregion

    /**
     * Defines whether incident markers should be displayed at the given zoom level, based on
     * the minimum and maximum display zoom levels of the SdkConfig incidents configuration.
     *
     * @param scaleFactor
     *          The zoom level of the map.
     *
     * @return <code>true</code> if incidents may be displayed at this zoom level,
     *         false otherwise.
     */
    public final boolean showIncidents(final int scaleFactor) {
        final SdkConfig.IncidentsConfig config = configManager.getIncidentsConfig();
        // Both bounds are inclusive. With a minimum of 10 and a maximum of 18, zoom levels 10 and
        // 18 show incidents, while 9 and 19 do not. The config is read on every call rather than
        // kept in this manager.
        return scaleFactor >= config.getDisplayMinZoomLevel()
                && scaleFactor <= config.getDisplayMaxZoomLevel();
    }

    /**
     * List of side of road values.
     *
     * @see com.jalteren.sdk.IncidentsManager.IncidentReportOptions#setSideOfRoad(RoadSide)
     */
    public enum RoadSide {
        /** My side of road. */
        MY_SIDE,
        /** Other side of road. */
        OTHER_SIDE,
        /** Left cross of road. */
        CROSS_LEFT,
        /** Right cross of road. */
        CROSS_RIGHT
    }

    /**
     * Exception raised by the incidents manager.
     */
    public static final class IncidentsManagerException extends JalterenException {
        private static final long serialVersionUID = 1L;

        /**
         * Provides the error messages for the error codes of this manager.
         */
        static
        {
            // Runs once, when this class is first initialized, for example on its first
            // construction. The int codes are compile-time constants, so reading them elsewhere
            // does not by itself initialize the class.
            errorMap.put(IncidentsManagerException.INVALID_INCIDENT_SEVERITY, "Invalid incident severity value.");
            errorMap.put(IncidentsManagerException.INVALID_CORNER1, "Invalid corner 1 parameter value.");
            errorMap.put(IncidentsManagerException.INVALID_CORNER2, "Invalid corner 2 parameter value.");
            errorMap.put(IncidentsManagerException.INVALID_CENTER, "Invalid center parameter value.");
            errorMap.put(IncidentsManagerException.INVALID_RADIUS, "Invalid radius value.");
            errorMap.put(IncidentsManagerException.INVALID_INCIDENT_ID, "Invalid incident id. Value must be greater than 0.");
            errorMap.put(IncidentsManagerException.INVALID_INCIDENT_VERSION, "Invalid incident version. Value must be greater or equal 1.");
            errorMap.put(IncidentsManagerException.REQUIRED_INCIDENT_REPORT_PARAMETERS_MISSING, "Required incident report parameters are missing.");
            errorMap.put(IncidentsManagerException.INVALID_LOCATION, "Invalid current location (null or contains invalid data).");
        }

        /**
         * Constructs an <code>IncidentsManagerException</code> with the specific error code.
         *
         * @param code The error code.
         */
        IncidentsManagerException(final int code)
        {
            super(code);
        }

        /**
         * Constructs an <code>IncidentsManagerException</code> with the specific error message and code.
         *
         * @param message The error message.
         * @param code The error code.
         */
        IncidentsManagerException(final String message, final int code)
        {
            super(message, code);
        }

        /*
            #region - MODULE number - 70
         */
        private static final int BASE_ERROR_CODE = 7000;

        /**
         * The error code for bad corner1 parameter.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_CORNER1	= BASE_ERROR_CODE + 1;

        /**
         * The error code for bad corner2 parameter.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_CORNER2	= BASE_ERROR_CODE + 2;

        /**
         * The error code for bad center parameter.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_CENTER	        = BASE_ERROR_CODE + 3;

        /**
         * The error code for bad radius parameter.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_RADIUS 	        = BASE_ERROR_CODE + 4;

        /**
         * The error code for incident severity parameter.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_INCIDENT_SEVERITY	= BASE_ERROR_CODE;

        /**
         * The error code for invalid incident id.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_INCIDENT_ID	    = BASE_ERROR_CODE + 5;

        /**
         * The error code for invalid incident version.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_INCIDENT_VERSION	= BASE_ERROR_CODE + 6;

        /**
         * The error code for incident report parameters.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int REQUIRED_INCIDENT_REPORT_PARAMETERS_MISSING	= BASE_ERROR_CODE + 7;

        /**
         * The error code for invalid location.
         *
         * <p>This error code might appear in methods of class:
         * <ul>
         * <li>{@link com.jalteren.sdk.IncidentsManager}<br/>
         * </ul>
         */
        public static final int INVALID_LOCATION        = BASE_ERROR_CODE + 8;

        // #endregion
    }

    /**
     * Defines incident data response result callback.
     */
    public interface IIncidentsResponseListener extends IDataResponseListener<List<Incident>> { }

    /**
     * Defines result callback for Incident reporting result.
     */
    public interface IIncidentReportListener extends IDataResponseListener<Incident> { }

    /**
     * Defines result callback for Incident review result.
     */
    public interface IIncidentReviewListener extends IDataResponseListener<Boolean>  { }

    /**
     * Defines result callback for Incident delete result.
     */
    public interface IIncidentDeleteListener extends IDataResponseListener<Boolean>  { }

    private final RequestFactory factory;

    private final Logger logger = LoggerFactory.getLogger(IncidentsManager.class);

    private final SdkConfigManager configManager;

    /**
     * Constructs an <code>IncidentsManager</code> object with specific request factory.
     *
     * @param factory The factory which generate requests
     */
    IncidentsManager(final RequestFactory factory, final SdkConfigManager configManager) {
        // Every request of this manager goes through this factory, and all configuration lookups
        // go through this config manager.
        this.factory = factory;
        this.configManager = configManager;
    }

    /**
     * Constructs an <code>IncidentsManager</code> object with default request factory.
     *
     */
    IncidentsManager() {
        // Default wiring: a new request factory and the shared config manager instance.
        this(new RequestFactory(), SdkConfigManager.getInstance());
    }

    /**
     * Executes 'getIncidentsInBox' command and returns results to the listener.
     *
     * @param options
     *          Incident box configuration.
     * @param listener
     *          Callback interface to successful/error result returns.
     *
     * @return A cancellation request.
     *
     * @throws com.jalteren.sdk.JalterenException
     *         Thrown in the case if the options or callback parameters is null.
     */
    public ICancellable getIncidentsInBox(final IncidentBoxOptions options,
           final IIncidentsResponseListener listener) throws JalterenException
    {
        // Null options or a null listener throw at once, before anything is logged or sent. The
        // other request methods follow the same order.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
        }

        // slf4j formats the options only when debug is enabled, so their toString, which rebuilds
        // the type, source and severity strings, runs only then.
        logger.debug("Get incidents in box: {}.", options);

        return factory.createIncidentsInBoxRequest(
                options.getCorner1(),
                options.getCorner2(),
                options.getIncidentTypeAsString(),
                options.getIncidentSourceAsString(),
                options.getSeverityAsString(),
                new Response.Listener<IncidentCollection>() {
                    @Override
                    public void onResponse(final IncidentCollection response) {
                        logger.trace("Response: {}.", response);
                        // Hands over the collection's incident list as it is. Transport errors are
                        // wrapped in Error and go to onError instead.
                        listener.onResult(response.getIncidents());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .execute();
    }

    /**
     * Executes 'getIncidentsInRadius' command and returns results to the listener.
     *
     * @param options
     *          Incident radius configuration.
     * @param listener
     *          Callback interface to successful/error result returns.
     *
     * @return A cancellation request.
     *
     * @throws com.jalteren.sdk.JalterenException
     *         Thrown in the case if the options or callback parameters is null.
     */
    public ICancellable getIncidentsInRadius(final IncidentRadiusOptions options,
            final IIncidentsResponseListener listener) throws JalterenException
    {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as((IncidentsManagerException.class));
        }

        logger.debug("Get incidents in radius: {}.", options);

        // Units come from the options, which read them from user settings when built unless
        // setUnits was called.
        return factory.createIncidentsInRadiusRequest(
                options.getCenter(),
                options.getRadius(),
                options.getUnits(),
                options.getIncidentTypeAsString(),
                options.getIncidentSourceAsString(),
                options.getSeverityAsString(),
                new Response.Listener<IncidentCollection>() {
                    @Override
                    public void onResponse(final IncidentCollection response) {
                        logger.trace("Response: {}.", response);
                        listener.onResult(response.getIncidents());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .execute();
    }

    /**
     * Reports a traffic incident.
     *
     * @param options
     *          Incident report configuration.
     * @param listener
     *          Callback interface to successful/error result returns.
     *
     * @return A cancellation request.
     *
     * @throws com.jalteren.sdk.JalterenException
     *              Thrown in the case if the options or callback parameters is null.
     * @throws com.jalteren.sdk.IncidentsManager.IncidentsManagerException
     *              Thrown in the case if incident versions and id is not properly set or set partially.
     */
    public final ICancellable reportIncident(final IncidentReportOptions options,
            final IIncidentReportListener listener)
    {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
        }

        ICancellable requestHolder = null;

        // A missing location is reported through the listener, not thrown. No request is made and
        // null is returned. The location is null when no last known location existed at the time
        // the options were built.
        if (options.getLocation() == null && listener != null) {
            listener.onError(new Error(JalterenException.getVolleyError(
                    IncidentsManagerException.INVALID_LOCATION)));
        } else {
            // Id and version go together: both null or both set. Setting only one of them throws
            // here instead of reporting through the listener, and this happens before any request
            // is built.
            if (options.getId() != null || options.getVersion() != null)
                if( (options.getId() != null && options.getVersion() == null)
                    || (options.getId() == null && options.getVersion() != null)) {
                throw new IncidentsManagerException(IncidentsManagerException.REQUIRED_INCIDENT_REPORT_PARAMETERS_MISSING);
            }

            logger.debug("Reporting incident: {}.", options);

            final Response.Listener<IncidentReportResult> successListener
                    = new Response.Listener<IncidentReportResult>() {
                @Override
                public void onResponse(final IncidentReportResult response) {
                    logger.trace("Response: {}.", response);
                    // A successful response without an incident is turned into an error for the
                    // listener, so onResult never receives null.
                    if (response.getIncident() == null) {
                        listener.onError(new Error(JalterenException.getVolleyError(1005)));
                    } else {
                        listener.onResult(response.getIncident());
                    }
                }
            };

            final Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    listener.onError(new Error(error));
                }
            };

            // Every report type sends the side of road as the enum ordinal (MY_SIDE 0, OTHER_SIDE
            // 1, CROSS_LEFT 2, CROSS_RIGHT 3). Reordering RoadSide therefore changes what is sent.
            switch (options.getIncidentType()) {
                case INCIDENT_TYPE_ACCIDENT:
                    requestHolder =
                            factory.createIncidentReportAccidentRequest(options.getId(),
                                    options.getVersion(),
                                    options.getLocation(),
                                    options.getDescription(),
                                    options.getSideOfRoad().ordinal(),
                                    successListener,
                                    errorListener)
                            .execute();

                    break;
                case INCIDENT_TYPE_POLICE:
                    requestHolder =
                            factory.createIncidentReportPoliceRequest(options.getId(),
                                    options.getVersion(),
                                    options.getLocation(),
                                    options.getDescription(),
                                    options.getSideOfRoad().ordinal(),
                                    successListener,
                                    errorListener)
                            .execute();

                    break;
                case INCIDENT_TYPE_CONSTRUCTION:
                    requestHolder =
                            factory.createIncidentReportConstructionRequest(options.getId(),
                                    options.getVersion(),
                                    options.getLocation(),
                                    options.getDescription(),
                                    options.getSideOfRoad().ordinal(),
                                    successListener,
                                    errorListener)
                            .execute();

                    break;
                case INCIDENT_TYPE_HAZARD:
                    requestHolder =
                            factory.createIncidentReportHazardRequest(options.getId(),
                                    options.getVersion(),
                                    options.getLocation(),
                                    options.getDescription(),
                                    options.getSideOfRoad().ordinal(),
                                    successListener,
                                    errorListener)
                            .execute();

                    break;
                // INCIDENT_TYPE_EVENT, INCIDENT_TYPE_FLOW and any other value land here. Only a
                // warning is logged, the listener gets no callback, and null is returned.
                default:
                    logger.warn("Incident type is not supported.");
                    break;
            }
        }

        // Null when the location was missing or the type is not one that is sent; otherwise the
        // handle of the running request.
        return requestHolder;
    }

    /**
     * Reviews (confirms or rejects) a reported incident.
     *
     * @param options
     *          Incident review options.
     * @param listener
     *          Callback interface for successful/error result reviews.
     *
     * @return A cancellation request.
     *
     * @throws com.jalteren.sdk.JalterenException
     *              Thrown in the case if the options or callback parameters is null.
     */
    public final ICancellable reviewIncident(final IncidentReviewOptions options,
            final IIncidentReviewListener listener)
    {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
        }

        logger.debug("Reviewing incident: {}.", options);

        return factory.createIncidentReviewRequest(options.getId(),
                options.getVersion(),
                options.getConfirmed(),
                new Response.Listener<JsonEntityBase>() {
                    @Override
                    public void onResponse(final JsonEntityBase response) {
                        logger.trace("Response: {}.", response);
                        // Any successful response counts as success. The body is only logged,
                        // never inspected, so onResult always gets true.
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .execute();
    }

    /**
     * Deletes or cancels a previously reported incident.
     *
     * @param options
     *          Incident delete options.
     * @param listener
     *          Callback interface for successful/error result deletes.
     *
     * @return A cancellation request.
     *
     * @throws com.jalteren.sdk.JalterenException
     *              Thrown in the case if the options or callback parameters is null.
     */
    public final ICancellable deleteIncident(final IncidentDeleteOptions options,
            final IIncidentDeleteListener listener)
    {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
        }

        logger.debug("Deleting incident: {}." ,options);

        // A delete sends only the id and version; there is no confirmation flag.
        return factory.createIncidentCancelRequest(options.getId(),
                options.getVersion(),
                new Response.Listener<JsonEntityBase>() {
                    @Override
                    public void onResponse(final JsonEntityBase response) {
                        logger.trace("Response: {}.", response);
                        // As with review, any successful response yields true, and the body is
                        // only logged.
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected long getRefreshIntervalMs(final Actions refreshId) {
        // A null action is rejected with an exception.
        if (refreshId == null) {
            throw JalterenException.getParameterNullException("action").as(IncidentsManagerException.class);
        }

        // Actions without a case keep 0. GET_INCIDENTS is the only one, and it takes its interval
        // from the incidents config on each call.
        long result = 0;

        final SdkConfig.IncidentsConfig incidentsConfig = this.configManager.getIncidentsConfig();

        switch (refreshId) {
            case GET_INCIDENTS:
                result = incidentsConfig.getRefreshListIntervalMs();
                break;
        }

        return result;
    }

    /**
     * Shared filter state for box and radius queries. By default it asks for all types and all
     * sources with no severity filter. Subclasses override each setter only so that it returns
     * their own type for chaining.
     */
    abstract static class IncidentOptions
    {
        private Integer[] severity;

        private int incidentType = INCIDENT_RESULT_TYPE_ALL;

        private int incidentSource = INCIDENT_SOURCE_ALL;

        final int getIncidentType()
        {
            return this.incidentType;
        }

        /**
         * The mask is stored without checks. The documented "+" only works like OR when no flag is
         * added twice: POLICE + POLICE = 0x20, which reads as HAZARD. Bits above 0x40 are dropped
         * by the string conversion unless the whole 0xFFFF is set.
         */
        public IncidentOptions setIncidentType(final int incidentType)
        {
            this.incidentType = incidentType;
            return this;
        }

        final int getIncidentSource()
        {
            return this.incidentSource;
        }

        public IncidentOptions setIncidentSource(final int incidentSource)
        {
            this.incidentSource = incidentSource;
            return this;
        }

        final String getSeverityAsString()
        {
            // Null means no severity filter was set and yields null rather than an empty string.
            // An empty array yields "". Example: {1, 2, 4} gives "1,2,4".
            return this.severity == null ? null : TextUtils.join(",", this.severity);
        }

        /**
         * Accepts at most five entries, each from 0 to 4. Repeats are allowed, so {1, 1} passes
         * and is sent as "1,1". Null clears the filter. The array is kept as given, not copied, so
         * later edits by the caller show up in the query string.
         */
        public IncidentOptions setSeverity(final Integer[] severity) {
            if (severity != null) {
                if (severity.length > 5) {
                    throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_SEVERITY);
                }

                for (int i = 0; i < severity.length; i++) {
                    if (severity[i] < 0 || severity[i] > 4) {
                        throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_SEVERITY);
                    }
                }
            }

            this.severity = severity;

            return this;
        }

        final String getIncidentTypeAsString()
        {
            String incidentTypeString;

            // The low 16 bits must all be set to send "all"; any narrower mask is spelled out flag
            // by flag. The flags are tested in the order incident, construction, events, police,
            // congestion, hazard, roadclosure. This is not numeric order, since police is 0x10 and
            // congestion is 0x8. Example: POLICE | CONSTRUCTION = 0x12 gives
            // "construction,police", and 0 gives an empty string.
            if ((this.incidentType & 0xffff) == INCIDENT_RESULT_TYPE_ALL) {
                incidentTypeString = "all";
            } else {
                final List<String> incidentTypeParts = new LinkedList<String>();

                String incidentTypePart;

                if ((this.incidentType & INCIDENT_RESULT_TYPE_INCIDENTS) == INCIDENT_RESULT_TYPE_INCIDENTS) {
                    incidentTypePart = "incident";
                    incidentTypeParts.add(incidentTypePart);
                }

                if ((this.incidentType & INCIDENT_RESULT_TYPE_CONSTRUCTION) == INCIDENT_RESULT_TYPE_CONSTRUCTION) {
                    incidentTypePart = "construction";
                    incidentTypeParts.add(incidentTypePart);
                }

                if ((this.incidentType & INCIDENT_RESULT_TYPE_EVENTS) == INCIDENT_RESULT_TYPE_EVENTS) {
                    incidentTypePart = "events";
                    incidentTypeParts.add(incidentTypePart);
                }

                if ((this.incidentType & INCIDENT_RESULT_TYPE_POLICE) == INCIDENT_RESULT_TYPE_POLICE) {
                    incidentTypePart = "police";
                    incidentTypeParts.add(incidentTypePart);
                }

                if ((this.incidentType & INCIDENT_RESULT_TYPE_CONGESTION) == INCIDENT_RESULT_TYPE_CONGESTION) {
                    incidentTypePart = "congestion";
                    incidentTypeParts.add(incidentTypePart);
                }

                if ((this.incidentType & INCIDENT_RESULT_TYPE_HAZARD) == INCIDENT_RESULT_TYPE_HAZARD) {
                    incidentTypePart = "hazard";
                    incidentTypeParts.add(incidentTypePart);
                }

                if ((this.incidentType & INCIDENT_RESULT_TYPE_ROAD_CLOSURE) == INCIDENT_RESULT_TYPE_ROAD_CLOSURE) {
                    incidentTypePart = "roadclosure";
                    incidentTypeParts.add(incidentTypePart);
                }

                incidentTypeString = TextUtils.join(",", incidentTypeParts);
            }

            return incidentTypeString;
        }

        final String getIncidentSourceAsString()
        {
            String incidentSourceString;

            // Only the low 8 bits all set give "All", which is capitalised, unlike the type
            // string. INRIXONLY | COMMUNITY = 0x3 still comes out as "inrixonly,community", and 0
            // gives an empty string.
            if ((this.incidentSource & 0xff) == INCIDENT_SOURCE_ALL) {
                incidentSourceString = "All";
            } else {
                final List<String> incidentSourceParts = new LinkedList<String>();

                String sourcePart;

                if ((this.incidentSource & INCIDENT_SOURCE_INRIXONLY) == INCIDENT_SOURCE_INRIXONLY) {
                    sourcePart = "inrixonly";
                    incidentSourceParts.add(sourcePart);
                }

                if ((this.incidentSource & INCIDENT_SOURCE_COMMUNITY) == INCIDENT_SOURCE_COMMUNITY) {
                    sourcePart = "community";
                    incidentSourceParts.add(sourcePart);
                }

                incidentSourceString = TextUtils.join(",", incidentSourceParts);
            }

            return incidentSourceString;
        }
    }

    /**
     * Represents the bases sets of options which are required when get incidents in a box from back end.
     */
    public static final class IncidentBoxOptions extends IncidentOptions
    {
        private GeoPoint corner1;
        private GeoPoint corner2;

        /**
         * Constructs an <code>IncidentBoxOptions</code> object with specific two corners as <code>GeoPoint</code>.
         *
         * @param corner1
         *        The first corner of common geo box.
         * @param corner2
         *        The second corner of common geo box.
         */
        public IncidentBoxOptions(final GeoPoint corner1, final GeoPoint corner2)
        {
            // Both corners are checked through the setters, so an invalid corner throws from the
            // constructor. Which corner is which is not checked; any two valid points are
            // accepted.
            this.setCorner1(corner1);
            this.setCorner2(corner2);
        }

        /**
         * Set incident type, e.g. {@code IncidentsManager.INCIDENT_RESULT_TYPE_POLICE} + {@code IncidentsManager.INCIDENT_RESULT_TYPE_CONSTRUCTION}.
         *
         * @param incidentType
         *          The incident type, e.g. {@code IncidentsManager.INCIDENT_RESULT_TYPE_POLICE} + {@code IncidentsManager.INCIDENT_RESULT_TYPE_CONSTRUCTION}.
         *
         * @return A chain object
         * @see IncidentsManager#INCIDENT_RESULT_TYPE_INCIDENTS
         */
        @Override
        public final IncidentBoxOptions setIncidentType(final int incidentType)
        {
            super.setIncidentType(incidentType);
            return this;
        }

        /**
         * Set incident source, e.g. {@code IncidentsManager.INCIDENT_SOURCE_INRIXONLY} + {@code IncidentsManager.INCIDENT_SOURCE_COMMUNITY}.
         *
         * @param incidentSource
         *          The incident source, e.g. {@code IncidentsManager.INCIDENT_SOURCE_INRIXONLY} + {@code IncidentsManager.INCIDENT_SOURCE_COMMUNITY}.
         *
         * @return A chain object
         * @see IncidentsManager#INCIDENT_SOURCE_INRIXONLY
         */
        @Override
        public final IncidentBoxOptions setIncidentSource(final int incidentSource)
        {
            super.setIncidentSource(incidentSource);
            return this;
        }

        /**
         * Sets the severity of incidents for displaying or retrieving
         *
         * @param severity
         *         An array of at most five severity values, each from 0 to 4.
         *
         * @return A chain object
         * @see IncidentsManager#INCIDENT_SEVERITY_0
         * @see IncidentsManager#INCIDENT_SEVERITY_1
         * @see IncidentsManager#INCIDENT_SEVERITY_2
         * @see IncidentsManager#INCIDENT_SEVERITY_3
         * @see IncidentsManager#INCIDENT_SEVERITY_4
         */
        @Override
        public final IncidentBoxOptions setSeverity(final Integer[] severity)
        {
            super.setSeverity(severity);
            return this;
        }

        final GeoPoint getCorner1()
        {
            return this.corner1;
        }

        /**
         * Sub call to set of the first corner of common geo box.
         *
         * @param corner1
         *          Fist corner value.
         *
         * @return A chain of call
         */
        public final IncidentBoxOptions setCorner1(final GeoPoint corner1) {
            if(!GeoPoint.isValid(corner1))
                throw new IncidentsManagerException(IncidentsManagerException.INVALID_CORNER1);

            this.corner1 = corner1;

            return this;
        }

        final GeoPoint getCorner2()
        {
            return this.corner2;
        }

        /**
         * Sub call to set of the second corner of common geo box.
         *
         * @param corner2
         *      Second corner value
         *
         * @return A chain of call
         */
        public final IncidentBoxOptions setCorner2(final GeoPoint corner2) {
            if(!GeoPoint.isValid(corner2))
                throw new IncidentsManagerException(IncidentsManagerException.INVALID_CORNER2);

            this.corner2 = corner2;
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(final Object object) {
            // Equality depends only on the two corners. Type, source and severity filters are not
            // compared, so two boxes with different filters are equal.
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;

            final IncidentBoxOptions that = (IncidentBoxOptions) object;

            if (this.corner1 != null ? !this.corner1.equals(that.corner1) : that.corner1 != null)
                return false;
            return !(this.corner2 != null ? !this.corner2.equals(that.corner2) : that.corner2 != null);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            // Combines the corner hashes with the usual multiplier of 31, using 0 for a null
            // corner, so it agrees with equals.
            int result = this.corner1 != null ? this.corner1.hashCode() : 0;
            result = (31 * result) + (this.corner2 != null ? this.corner2.hashCode() : 0);
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final String toString()
        {
            // Shows both the raw type and source masks and the strings derived from them, which
            // makes mask mistakes visible in logs.
            final StringBuilder str = new StringBuilder();

            str.append(this.getClass().getSimpleName());

            str.append(" = {incidentType: \"");
            str.append(String.valueOf(this.getIncidentType()));

            str.append("\", incidentTypeString: \"");
            str.append(this.getIncidentTypeAsString());

            str.append("\", incidentSource: \"");
            str.append(String.valueOf(this.getIncidentSource()));

            str.append("\", incidentSourceString: \"");
            str.append(this.getIncidentSourceAsString());

            str.append("\", severity: \"");
            str.append(this.getSeverityAsString());

            str.append("\", corner1: \"");
            str.append(this.corner1);

            str.append("\", corner2: \"");
            str.append(this.corner2);

            str.append("\"}");

            return str.toString();
        }
    }

    /**
     * Represents the bases sets of options which are required when get incidents in a radius from back end.
     */
    public static final class IncidentRadiusOptions extends IncidentOptions {
        private UserPreferences.Unit units;

        private double radius;

        private GeoPoint center;

        /**
         * Constructor.
         *
         * @param center The center of search area
         * @param radius The radius of search area
         */
        public IncidentRadiusOptions(final GeoPoint center, final double radius)
        {
            // Center and radius are validated through the setters, so bad values throw from the
            // constructor. Units are taken from user settings once, here; later changes to the
            // settings do not reach this object.
            this.setCenter(center);
            this.setRadius(radius);

            // read units value from settings
            this.units = UserPreferences.getSettingUnits();
        }

        /**
         * Set incident type, e.g. {@code IncidentsManager.INCIDENT_RESULT_TYPE_POLICE} + {@code IncidentsManager.INCIDENT_RESULT_TYPE_CONSTRUCTION}.
         *
         * @param incidentType
         *          The incident type, e.g. {@code IncidentsManager.INCIDENT_RESULT_TYPE_POLICE} + {@code IncidentsManager.INCIDENT_RESULT_TYPE_CONSTRUCTION}.
         *
         * @return A chain object
         * @see IncidentsManager#INCIDENT_RESULT_TYPE_INCIDENTS
         */
        @Override
        public final IncidentRadiusOptions setIncidentType(final int incidentType)
        {
            super.setIncidentType(incidentType);
            return this;
        }

        /**
         * Set incident source, e.g. {@code IncidentsManager.INCIDENT_SOURCE_INRIXONLY} + {@code IncidentsManager.INCIDENT_SOURCE_COMMUNITY}.
         *
         * @param incidentSource
         *          The incident source, e.g. {@code IncidentsManager.INCIDENT_SOURCE_INRIXONLY} + {@code IncidentsManager.INCIDENT_SOURCE_COMMUNITY}.
         *
         * @return A chain object
         * @see IncidentsManager#INCIDENT_SOURCE_INRIXONLY
         */
        @Override
        public final IncidentRadiusOptions setIncidentSource(final int incidentSource)
        {
            super.setIncidentSource(incidentSource);
            return this;
        }

        /**
         * Sets the severity of incidents for displaying or retrieving
         *
         * @param severity
         *         An array of at most five severity values, each from 0 to 4.
         *
         * @return A chain object
         * @see IncidentsManager#INCIDENT_SEVERITY_0
         * @see IncidentsManager#INCIDENT_SEVERITY_1
         * @see IncidentsManager#INCIDENT_SEVERITY_2
         * @see IncidentsManager#INCIDENT_SEVERITY_3
         * @see IncidentsManager#INCIDENT_SEVERITY_4
         */
        @Override
        public final IncidentRadiusOptions setSeverity(final Integer[] severity)
        {
            super.setSeverity(severity);
            return this;
        }

        final GeoPoint getCenter()
        {
            return this.center;
        }

        /**
         * Sub set to set the center of search area.
         *
         * @param center
         *          The center of search area.
         *
         * @return A chain object
         */
        public final IncidentRadiusOptions setCenter(final GeoPoint center) {
            if(!GeoPoint.isValid(center))
                throw new IncidentsManagerException(IncidentsManagerException.INVALID_CENTER);

            this.center = center;
            return this;
        }

        final double getRadius()
        {
            return this.radius;
        }

        /**
         * Sub set to set the radius of the search area.
         *
         * @param radius
         *             The radius value.
         *
         * @return A chain object
         */
        public final IncidentRadiusOptions setRadius(final double radius) {
            // Zero and negative radii are rejected. The radius is read in whatever units getUnits
            // returns.
            if (radius <= 0)
                throw new IncidentsManagerException(IncidentsManagerException.INVALID_RADIUS);

            this.radius = radius;

            return this;
        }

        final UserPreferences.Unit getUnits()
        {
            return this.units;
        }

        /**
         * Sub set to set of unit of distance.
         *
         * @param units
         *             Unit of distance.
         *
         * @return A chain object
         */
        public final IncidentRadiusOptions setUnits(final UserPreferences.Unit units) {
            // Null is rejected here. Units otherwise come from the value read from settings at
            // construction.
            if (units == null)
                throw JalterenException.getParameterNullException("units").as(IncidentsManagerException.class);

            this.units = units;
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final IncidentRadiusOptions that = (IncidentRadiusOptions) o;

            // Compares radius, center and units only; the filters are ignored, as in
            // IncidentBoxOptions. Double.compare keeps the comparison in line with the bit-based
            // hash below.
            if (Double.compare(that.radius, this.radius) != 0) return false;
            if (!this.center.equals(that.center)) return false;
            return this.units == that.units;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            int result;
            final long temp;
            result = this.center.hashCode();
            // Same folding as Double.hashCode: the 64-bit pattern is XORed with its upper half and
            // cut to an int.
            temp = Double.doubleToLongBits(this.radius);
            result = (31 * result) + (int) (temp ^ (temp >>> 32));
            result = (31 * result) + this.units.hashCode();
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final String toString()
        {
            final StringBuilder str = new StringBuilder();

            str.append(this.getClass().getSimpleName());

            str.append(" = {incidentType: \"");
            str.append(String.valueOf(this.getIncidentType()));

            str.append("\", incidentTypeString: \"");
            str.append(this.getIncidentTypeAsString());

            str.append("\", incidentSource: \"");
            str.append(String.valueOf(this.getIncidentSource()));

            str.append("\", incidentSourceString: \"");
            str.append(this.getIncidentSourceAsString());

            str.append("\", severity: \"");
            str.append(this.getSeverityAsString());

            str.append("\", center: \"");
            str.append(this.center);

            str.append("\", radius: \"");
            str.append(String.valueOf(this.getRadius()));

            str.append("\", units: \"");
            str.append(this.units.toString());

            str.append("\"}");

            return str.toString();
        }
    }

    /**
     * Represents the options for reporting of incidents.
     *
     */
    public static final class IncidentReportOptions extends IncidentModifyOptions
    {
        private Phs location;

        private Integer incidentType;

        private String description;

        /**
         * Used when setSideOfRoad is never called.
         */
        private RoadSide sideOfRoad = RoadSide.MY_SIDE;

        /**
         * Constructor.
         *
         * @param incidentType
         *              The incident type.
         */
        public IncidentReportOptions(final int incidentType)
        {
            this(incidentType, GeolocationController.getInstance(), new ConfigurationAdapter());
        }

        /**
         * Constructor with explicit dependencies.
         *
         * @param incidentType
         *      the incident type
         * @param geoLocationController
         *      source of the last known location.
         * @param confAdapter
         *      configuration adapter providing the vehicle id.
         */
        IncidentReportOptions(final int incidentType, final IGeolocationController geoLocationController,
                final ConfigurationAdapter confAdapter)
        {
            this.incidentType = incidentType;
            // The location is fixed when the options are built, and the vehicle id is read at the
            // same moment. If no last known location exists, the location stays null and
            // reportIncident answers with INVALID_LOCATION through the listener.
            final Location lastKnownLocation = geoLocationController.getLastKnownLocation();
            if (lastKnownLocation != null) {
                this.location = new Phs(lastKnownLocation, confAdapter.getVehicleId());
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IncidentReportOptions setId(final Long id)
        {
            super.setId(id);
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IncidentReportOptions setVersion(final Integer version)
        {
            super.setVersion(version);
            return this;
        }

        final Phs getLocation()
        {
            return this.location;
        }

        final Integer getIncidentType()
        {
            return this.incidentType;
        }

        /**
         * Sub set to changes the current incident type.
         *
         * @param incidentType
         *          The incident type.
         *
         * @return A chain object
         */
        public final IncidentReportOptions setType(final Integer incidentType) {
            // Any Integer is accepted here. reportIncident only sends construction, accident,
            // police and hazard.
            this.incidentType = incidentType;
            return this;
        }

        final String getDescription()
        {
            return this.description;
        }

        /**
         * Sub set to changes the description of the incident.
         *
         * @param description
         *          Description of the incident.
         *
         * @return A chain of call
         */
        public final IncidentReportOptions setDescription(final String description) {
            this.description = description;
            return this;
        }

        final RoadSide getSideOfRoad()
        {
            return this.sideOfRoad;
        }

        /**
         * Sub call to set the side of road.
         *
         * @param sideOfRoad
         *          The side of road.
         *
         * @return A chain of call
         *
         * @see IncidentsManager.RoadSide
         */
        public final IncidentReportOptions setSideOfRoad(final RoadSide sideOfRoad) {
            this.sideOfRoad = sideOfRoad;
            return this;
        }

        /**
         * Static call to set police report configuration.
         *
         * @return An instance of configuration object
         */
        public static final IncidentReportOptions getReportPoliceOptions() {
            // Shortcuts, one for each report type that reportIncident sends. Each captures the
            // current location the same way the public constructor does.
            return new IncidentReportOptions(INCIDENT_TYPE_POLICE);
        }

        /**
         * Static call to set accident report configuration.
         *
         * @return An instance of configuration object
         */
        public static final IncidentReportOptions getReportAccidentOptions() {
            return new IncidentReportOptions(INCIDENT_TYPE_ACCIDENT);
        }

        /**
         * Static call to set construction report configuration.
         *
         * @return An instance of configuration object
         */
        public static final IncidentReportOptions getReportConstructionOptions() {
            return new IncidentReportOptions(INCIDENT_TYPE_CONSTRUCTION);
        }

        /**
         * Static call to set hazard report configuration.
         *
         * @return An instance of configuration object
         */
        public static final IncidentReportOptions getReportHazardOptions() {
            return new IncidentReportOptions(INCIDENT_TYPE_HAZARD);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final String toString()
        {
            final StringBuilder str = new StringBuilder();

            str.append(this.getClass().getSimpleName());

            str.append(" = {incidentId: \"");
            str.append(this.getId());

            str.append("\", incidentVersion: \"");
            str.append(this.getVersion());

            str.append("\", type: \"");
            str.append(this.getIncidentType());

            str.append("\", location: \"");
            // This dereferences the location. reportIncident logs these options only after it has
            // checked that the location is present.
            str.append(this.getLocation().toQueryString(false));

            str.append("\", description: \"");
            str.append(this.getDescription());

            str.append("\", sideOfRoad: \"");
            str.append(this.getSideOfRoad());

            str.append("\"}");

            return str.toString();
        }
    }

    /**
     * Base class for set of incident report setting.
     *
     */
    abstract static class IncidentModifyOptions
    {
        /**
         * Both stay null until set. reportIncident requires both to be null or both to be set.
         */
        private Long incidentId;

        private Integer incidentVersion;

        final Long getId()
        {
            return this.incidentId;
        }

        /**
         * Sub call to set the incident id.
         *
         * @param id
         *        The incident id.
         *
         * @return A chain object
         */
        public IncidentModifyOptions setId(final Long id) {
            // Negative ids are rejected.
            if(id < 0)
                throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_ID);

            this.incidentId = id;
            return this;
        }

        final Integer getVersion()
        {
            return this.incidentVersion;
        }

        /**
         * Sub call to set the version of incidents received by community.
         *
         * @param version
         *              The version of incident.
         *
         * @return A chain object
         */
        public IncidentModifyOptions setVersion(final Integer version) {
            // Versions below 1 are rejected.
            if(version < 1)
                throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_VERSION);

            this.incidentVersion = version;

            return this;
        }
    }

    /**
     * Represents the options for reviewing of incidents.
     *
     */
    public static final class IncidentReviewOptions extends IncidentModifyOptions
    {
        /**
         * True unless setConfirmed(false) is called, so a review confirms by default.
         */
        private boolean confirmed;

        /**
         * Constructor.
         *
         * @param id
         *      Id of the incident
         * @param version
         *     Version of the incident.
         *
         */
        public IncidentReviewOptions(final long id, final int version) {
            // The primitive arguments are boxed for the setters and validated there, so the
            // constructor throws on a negative id or on a version below 1.
            this.setId(id);
            this.setVersion(version);

            // set a default value
            this.confirmed = true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IncidentReviewOptions setId(final Long id)
        {
            super.setId(id);
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IncidentReviewOptions setVersion(final Integer version)
        {
            super.setVersion(version);
            return this;
        }

        final boolean getConfirmed()
        {
            return this.confirmed;
        }

        /**
         * Sub call to set confirmed state to true or false.
         *
         * @param confirmed
         *             True or false state to obtain from user.
         *
         * @return A chain object
         */
        public final IncidentReviewOptions setConfirmed(final boolean confirmed) {
            this.confirmed = confirmed;
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final String toString()
        {
            final StringBuilder str = new StringBuilder();

            str.append(this.getClass().getSimpleName());

            str.append(" = {incidentId: \"");
            str.append(this.getId());

            str.append("\", incidentVersion: \"");
            str.append(this.getVersion());

            str.append("\", confirmed: \"");
            str.append(String.valueOf(this.getConfirmed()));

            str.append("\"}");

            return str.toString();
        }
    }

    /**
     * Represents the options for delete of incidents.
     *
     */
    public static final class IncidentDeleteOptions extends IncidentModifyOptions
    {
        /**
         * Constructor.
         *
         * @param id
         *          Id of the incident
         * @param version
         *          Version of the incident.
         *
         */
        public IncidentDeleteOptions(final long id, final int version)
        {
            // Validated through the setters, as in IncidentReviewOptions, so bad values throw from
            // the constructor.
            this.setId(id);
            this.setVersion(version);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IncidentDeleteOptions setId(final Long id)
        {
            super.setId(id);
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final IncidentDeleteOptions setVersion(final Integer version)
        {
            super.setVersion(version);
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final String toString()
        {
            final StringBuilder str = new StringBuilder();

            str.append(this.getClass().getSimpleName());

            str.append(" = {incidentId: \"");
            str.append(this.getId());

            str.append("\", incidentVersion: \"");
            str.append(this.getVersion());

            str.append("\"}");

            return str.toString();
        }
    }
}
