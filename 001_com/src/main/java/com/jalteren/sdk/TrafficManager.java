package com.jalteren.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.ReportWrongTrafficColorConfig;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.model.TrafficQuality;
import com.jalteren.sdk.phs.IPhsController;
import com.jalteren.sdk.phs.PhsController;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.ConfigurationAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h1>Provides access to traffic management services.</h1>
 */

@SuppressWarnings("WeakerAccess")
public final class TrafficManager extends RefreshableManager<TrafficManager.Actions> {

    /**
     * Logger.
     */
    private final Logger logger = LoggerFactory.getLogger(TrafficManager.class);

    /**
     * PHS controller.
     */
    private final IPhsController phsController;

    /**
     * Request factory.
     */
    private final RequestFactory requestFactory;

    /**
     * SDK configuration manager.
     */
    private final SdkConfigManager configManager;

    /**
     * Geolocation Controller.
     */
    private final IGeolocationController geoLocationController;

    /**
     * Configuration adapter
     */
    private final ConfigurationAdapter configAdapter;

    /**
     * Constructor. Used for unit tests.
     *
     * @param phsController       PHS controller.
     * @param requestFactory      Request factory.
     * @param configurationManager Configuration manager.
     */
    TrafficManager(IPhsController phsController,
                   RequestFactory requestFactory,
                   SdkConfigManager configurationManager,
                   IGeolocationController geoLocationController,
                   ConfigurationAdapter configAdapter) {

        // Dependencies are stored as given, with no null checks. Only geoLocationController is
        // null-tested later, in reportWrongTraffic(); any other null fails on first use.
        this.phsController = phsController;
        this.requestFactory = requestFactory;
        this.configManager = configurationManager;
        this.geoLocationController = geoLocationController;
        this.configAdapter = configAdapter;
    }

    TrafficManager() {
        // Production wiring uses the shared PHS, SDK config and geolocation singletons, plus a new
        // factory and adapter for each manager.
        this(PhsController.getInstance(),
                new RequestFactory(),
                SdkConfigManager.getInstance(),
                GeolocationController.getInstance(),
                new ConfigurationAdapter());

    }

    /**
     * Refresh method enum.
     */
    public enum Actions {
        /**
         * Get traffic quality method.
         */
        GET_TRAFFIC_QUALITY;
    }

    /**
     * Traffic quality options.
     */
    public static final class TrafficQualityOptions {
        private final GeoPoint center;

        /**
         * Constructor.
         *
         * @param center Point to get traffic quality data for. Must be valid.
         */
        public TrafficQualityOptions(GeoPoint center) {
            // The center is validated once, here. There is no setter, so a constructed object only
            // ever holds a center that passed GeoPoint.isValid.
            if(!GeoPoint.isValid(center)) {
                throw new TrafficManagerException(TrafficManagerException.INVALID_GEOPOINT);
            }
            this.center = center;
        }

        /**
         * Get request center point.
         *
         * @return Point.
         */
        final GeoPoint getLocation() {
            return center;
        }

        @Override
        public final String toString() {
            return getClass().getSimpleName()
                    + " = {center: \"" + getLocation() + "\"}";
        }
    }

    /**
     * Wrong traffic report options.
     */
    public static final class WrongTrafficReportOptions {
        private GeoPoint location;
        private String vehicleId;
        /**
         * Defaults to true. Unless it is turned off, a successful report starts wrong-traffic
         * tracking with the returned config.
         */
        private boolean startWrongTrafficReporting = true;

        /**
         * Constructor.
         *
         * @param location Location of the wrong traffic report. Must be valid.
         */
        public WrongTrafficReportOptions(GeoPoint location) {
            setLocation(location);
        }

        /**
         * Sets the GeoPoint for the location associated with the Wrong Traffic Report.
         *
         * @param location The location of the potential Wrong Traffic incident.
         * @return This instance of WrongTrafficReportOptions for chaining.
         */
        public final WrongTrafficReportOptions setLocation(GeoPoint location) {
            // Validation runs before assignment, so a rejected point throws and leaves any earlier
            // location unchanged. The constructor goes through this setter, so the same rule holds
            // at creation.
            if(!GeoPoint.isValid(location)) {
                throw new TrafficManagerException(TrafficManagerException.INVALID_GEOPOINT);
            }
            this.location = location;
            return this;
        }

        /**
         * Optional ID of the vehicle this data is associated with.
         *
         * @param vehicleId A user created id associated with this vehicle.
         * @return This instance of WrongTrafficReportOptions for chaining.
         */
        public final WrongTrafficReportOptions setVehicleId(String vehicleId) {
            // No check is made here. Null is allowed and passed as-is to the report request.
            this.vehicleId = vehicleId;
            return this;
        }

        /**
         * Primarily used to toggle OFF the automatic start of Wrong Traffic Reporting.
         *
         * @param shouldStartWrongTrafficReporting Flag used to indicate whether this API should automatically call
         *                                         PhsController.startWrongTrafficTracking after Wrong Traffic has
         *                                         been reported.
         *
         * @return This instance of WrongTrafficReportOptions for chaining.
         */
        public final WrongTrafficReportOptions setStartWrongTrafficReporting(boolean shouldStartWrongTrafficReporting) {
            this.startWrongTrafficReporting = shouldStartWrongTrafficReporting;
            return this;
        }

        /**
         * Gets the location that was set when this options object was created.
         *
         * @return The location associated with this potential incident.
         */
        final GeoPoint getLocation() {
            return location;
        }

        /**
         * Gets the optional vehicle id associated with this incident.
         *
         * @return The optional vehicle id associated with this incident. Null if not set.
         */
        final String getVehicleID() {
            return vehicleId;
        }

        /**
         * Gets the flag used to indicate whether this API should automatically call
         * PhsController.startWrongTrafficTracking after Wrong Traffic has been reported.
         *
         * @return True if wrong traffic tracking should be started automatically.
         */
        final boolean shouldStartWrongTrafficReporting() {
            return startWrongTrafficReporting;
        }

        @Override
        public final String toString() {
            return getClass().getSimpleName()
                    + " = {start : \"" + getLocation()
                    + "\", vehicleID: \"" + getVehicleID()
                    + "\", startWrongTrafficReporting: \"" + shouldStartWrongTrafficReporting()
                    + "\"}";
        }
    }

    /**
     * Traffic manager exception.
     */
    public static final class TrafficManagerException extends JalterenException {

        /**
         * Base error code.
         */
        private static final int BASE_ERROR_CODE = 3000;

        /**
         * Invalid Traffic Quality Request Position.
         */
        public static final int INVALID_GEOPOINT = BASE_ERROR_CODE;

        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 1L;

        static {
            // Registers the message used for INVALID_GEOPOINT, code 3000.
            errorMap.append(INVALID_GEOPOINT, "Invalid geopoint value.");
        }

        /**
         * Constructs error with specified error code.
         *
         * @param errorCode Error code.
         */
        TrafficManagerException(int errorCode) {
            super(errorCode);
        }

        /**
         * Constructs exception with specified detail message and error code.
         *
         * @param message   Detail message (used for pattern replaces).
         * @param errorCode Error code.
         */
        TrafficManagerException(String message, int errorCode) {
            super(message, errorCode);
        }
    }

    /**
     * Traffic quality response listener.
     */
    public interface ITrafficQualityResponseListener extends IDataResponseListener<TrafficQuality> {
    }

    /**
     * Gets traffic quality.
     *
     * @param options  Traffic quality options.
     * @param listener the listener of data response
     * @return Object handle to the corresponding async operation
     */
    public final ICancellable getTrafficQuality(final TrafficQualityOptions options,
                                                final ITrafficQualityResponseListener listener) {
        // Both arguments are checked synchronously before any request is created, so a null throws
        // to the caller instead of reaching the listener.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(TrafficManagerException.class);
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(TrafficManagerException.class);
        }
        logger.debug("Get traffic quality: {}.", options);

        final ICancellable requestTask = requestFactory
                .createTrafficQualityRequest(
                        options.getLocation(),
                        new Response.Listener<TrafficQuality>() {
                            @Override
                            public void onResponse(TrafficQuality response) {
                                logger.trace("Response: {}.", response);

                                listener.onResult(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Failures reach the caller only as an Error wrapping the
                                // VolleyError.
                                listener.onError(new Error(error));
                            }
                        })
                .execute();

        return requestTask;
    }

    public interface IWrongTrafficReportListener extends IDataResponseListener<ReportWrongTrafficColorConfig> {}

    /**
     * Use the current device location and automatically reporting of well formated wrong traffic report message.
     *
     * @return Object to cancel the async operation. Will be null if no last known location is available.
     */
    public final ICancellable reportWrongTraffic() {
        // Returns null instead of throwing when there is no location source or no last known fix,
        // so callers must null-check the handle.
        if (geoLocationController == null || geoLocationController.getLastKnownLocation() == null) {
            return null;
        }

        // The last known location is read again here. If it converts to a point that fails
        // GeoPoint.isValid, the options constructor throws TrafficManagerException.
        GeoPoint geoPoint = GeoPoint.fromLocation(geoLocationController.getLastKnownLocation());
        String vehicleId = configAdapter.getVehicleId();

        // The start-tracking flag keeps its default of true. A successful report therefore starts
        // tracking even though the listener below ignores the result.
        WrongTrafficReportOptions options = new WrongTrafficReportOptions(geoPoint).setVehicleId(vehicleId);

        // Results and errors are discarded here. The only effects of a response are the trace log
        // and the automatic tracking start.
        return reportWrongTraffic(options, new IWrongTrafficReportListener() {
            @Override
            public void onResult(ReportWrongTrafficColorConfig data) {
            }

            @Override
            public void onError(Error error) {
            }
        });
    }

    /**
     * Reports wrong traffic.
     *
     * @param options  Wrong traffic report options.
     * @param listener the listener of data response
     * @return Object handle to the corresponding async operation
     */
    public final ICancellable reportWrongTraffic(final WrongTrafficReportOptions options,
                                                 final IWrongTrafficReportListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException()
                    .as(TrafficManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException()
                    .as(TrafficManagerException.class);
        }

        logger.debug("Report Wrong Traffic: {}.", options);

        // The PHS payload is taken when the request is built, not when the response arrives.
        final ICancellable requestTask = requestFactory
                .createPhsReportWrongTrafficColorRequest(
                        options.getVehicleID(),
                        options.getLocation(),
                        phsController.getPayload(),
                        new Response.Listener<ReportWrongTrafficColorConfig>() {
                            @Override
                            public void onResponse(ReportWrongTrafficColorConfig response) {
                                logger.trace("Response: {}.", response);

                                // startWrongTrafficTracking is called before listener.onResult, so
                                // listener code runs after tracking has been handed the returned
                                // config. With the flag off, only the listener sees the response.
                                if(options.shouldStartWrongTrafficReporting()) {
                                    phsController.startWrongTrafficTracking(response);
                                }

                                listener.onResult(response);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .execute();

        return requestTask;
    }

    @Override
    protected final long getRefreshIntervalMs(Actions action) {
        // A null action fails fast with a TrafficManagerException instead of reaching the switch.
        if (action == null) {
            throw JalterenException.getParameterNullException("action").as(TrafficManagerException.class);
        }

        // The config is read on every call, so a changed refresh interval in SdkConfigManager
        // applies at the next lookup.
        SdkConfig.TrafficQualityConfig config = configManager.getTrafficQualityConfig();

        // Any action without a case keeps this value of 0. GET_TRAFFIC_QUALITY is currently the
        // only constant.
        long interval = 0;
        switch (action) {
            case GET_TRAFFIC_QUALITY:
                 interval = config.getRefreshTrafficQualityIntervalMs();
                break;
        }

        return interval;
    }
}
