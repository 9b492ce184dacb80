package com.jalteren.sdk;

import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.SdkConfig;

import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * The <b>AlertsManager</b> class enables you to observe various events such
 * as new incidents near by user current location or along alternate route.
 * </p>
 * @documentationTags observing
 * @documentationScenarios smartalerts
 * @documentationFeature Smart Alerts
 *
 */
public class AlertsManager extends RefreshableManager<AlertsManager.Actions> {

    /**
     * Incident alerts built by this manager get their refresh frequency from the smart alerts
     * section of the SDK config, through getRefreshIntervalMs.
     */
    private final static Logger logger = LoggerFactory.getLogger(AlertsManager.class);
    private final SdkConfigManager configManager;

    /**
     * Configuration actions that can be used in order to
     * get dynamic server configuration values.
     */
    public static enum Actions {
        SMART_ALERT
    }

    // error codes
    public static final class AlertsManagerException extends JalterenException {

        private static final long serialVersionUID = 1L;
        /**
         * Base error code for current enum.
         */
        private static final int BASE_ERROR_CODE = 11000;
        /**
         * Parameter Interval invalid.
         */
        public static final int INVALID_INTERVAL = BASE_ERROR_CODE;
        /**
         * Speed factor invalid.
         */
        public static final int INVALID_SPEED_FACTOR = BASE_ERROR_CODE + 1;
        /**
         * Forward cone angle invalid.
         */
        public static final int INVALID_FORWARD_CONE_ANGLE = BASE_ERROR_CODE + 2;

        /**
         * Adds all known objects error codes to error list.
         */
        static {
            // Runs once, when this class is first initialized, so these messages are registered
            // before any of its codes is thrown. The 11000 base keeps these codes apart from the
            // 10000-based analytics codes.
            errorMap.put(INVALID_INTERVAL, "Parameter interval is invalid.");
            errorMap.put(INVALID_SPEED_FACTOR, "Speed factor is invalid.");
            errorMap.put(INVALID_FORWARD_CONE_ANGLE, "Forward cone angle is invalid.");
        }

        /**
         * Default constructor.
         *
         * @param errorCode
         */
        AlertsManagerException(final int errorCode) {
            super(errorCode);
        }

        /**
         * Default constructor.
         *
         * @param errorMessage
         * @param errorCode
         */
        AlertsManagerException(final String errorMessage, final int errorCode) {
            super(errorMessage, errorCode);
        }
    }


    /**
     * Defines filter callback interface
     */
    public static interface IFilter<T> {
        /**
         * Gets if item is allowed to pass through.
         *
         * @param item - item to examine
         * @return
         * <b>true</b> - item is accepted, <br/>
         * <b>false</b> - item is rejected, <br/>
         */
        boolean isItemAllowed(T item);
    }

    /**
     * Returns incidents alert results though this interface.
     */
    public static interface IIncidentsAlertListener extends IDataResponseListener<List<Incident>> {

    }

    /**
    * On-route status listener.
    */
    public static interface IOnRouteStatusListener {
        public static enum OnRouteStatus {
           UNDEFINED, AT_START, ON_ROUTE, AT_DESTINATION, OFF_ROUTE;
        }

        /**
         * Returns on-route status.
         *
         * @param status On-route status.
         */
        void onRouteStatus(OnRouteStatus status);
    }

    /**
     * IncidentAlertOptions class defines interval, speedFactor and filter for IncidentAlert.
     *
     */
    public static final class IncidentAlertOptions extends RouteIncidentAlertOptions {

        /**
         * Minimum forward cone angle.
         */
        public static final float FORWARD_CONE_ANGLE_MIN = 1.0F;

        /**
         * Maximum forward cone angle.
         */
        public static final float FORWARD_CONE_ANGLE_MAX = 359.0F;

        /**
         * Default forward cone angle.
         */
        public static final float FORWARD_CONE_ANGLE_DEFAULT = 75.0F;

        /**
         * These constants hide the same-named ones in RouteIncidentAlertOptions. Options built
         * with the interval-only constructor start at 75 degrees, not 90, and skip the range
         * check.
         */
        private float forwardConeAngle = FORWARD_CONE_ANGLE_DEFAULT;

        /**
         * Creates object to define refresh interval.
         */
        public IncidentAlertOptions(final long interval) {
            super(interval);
        }

        /**
         * Creates object to define interval, filter and forward cone angle.
         *
         * @param interval
         * @param filter - filter for incidents
         * @param forwardConeAngle
         *          The Forward Cone is an area in front of the device within which incidents
         *          are evaluated as to whether they matter or not.
         *          The horizontal angle for this area can be configured during alert creation.
         *          forwardConeAngleDegrees Angle  (horizontal) in degrees that defines the width
         *          of the area in front of vehicle within which incidents are evaluated.
         *          This value should be in the range [1, 359].
         */
        public IncidentAlertOptions(final long interval, final IFilter<Incident> filter, final float forwardConeAngle) {
            super(interval, filter);
            // Goes through the setter, so an angle outside [1, 359] throws
            // INVALID_FORWARD_CONE_ANGLE here. The interval is checked first, in super, so a bad
            // interval throws before the angle is looked at.
            this.setForwardConeAngle(forwardConeAngle);
        }

        /**
         * Sets forward cone angle. The Forward Cone is an area in front of the device within which incidents
         * are evaluated as to whether they matter or not. The horizontal angle for this area can be
         * configured during alert creation.
         *
         * forwardConeAngle Angle (horizontal) in degrees that defines the width
         * of the area in front of vehicle within which incidents are evaluated.
         * This value should be in the range [1, 359].
         *
         * @return This instance builder.
         */
        public final IncidentAlertOptions setForwardConeAngle(final float value) {

            // Both bounds are inclusive: 1 and 359 pass, while 0.5 and 360 throw.
            if (value < FORWARD_CONE_ANGLE_MIN || FORWARD_CONE_ANGLE_MAX < value) {
                throw new AlertsManagerException(AlertsManagerException.INVALID_FORWARD_CONE_ANGLE);
            }

            this.forwardConeAngle = value;
            return this;
        }

        /**
         * Returns forward cone angle. The Forward Cone is an area in front of the device within which incidents
         * are evaluated as to whether they matter or not. The horizontal angle for this area can be
         * configured during alert creation.
         *
         * forwardConeAngle Angle (horizontal) in degrees that defines the width
         * of the area in front of vehicle within which incidents are evaluated.
         * This value should be in the range [1, 359].
         *
         * @return Forward cone angle in degrees.
         */
        final float getForwardConeAngle() {
            return this.forwardConeAngle;
        }

        @Override
        public String toString() {
            // The parent's fields are private, so interval and speed factor are read through its
            // getters.
            return "options = {alertInterval: \"" + String.valueOf(super.getIntervalMs()) + "\", speedFactor: \"" + String.valueOf(super.getSpeedFactor()) + "\", forwardConeAngle: \"" + String.valueOf(this.forwardConeAngle) + "\"}";
        }
    }

    /**
     * RouteIncidentAlertOptions class defines interval, speedFactor and filter for RouteIncidentAlert.
     *
     */
    public static class RouteIncidentAlertOptions {

        /** Default speed factor. */
        public static final float DEFAULT_SPEED_FACTOR = 10.0F;

        /** Default number of retries in order to setup route alert. */
        public static final int DEFAULT_RETRY_NUMBER = 2;

        /** Minimum forward cone angle. */
        public static final float FORWARD_CONE_ANGLE_MIN = 1.0F;

        /** Maximum forward cone angle. */
        public static final float FORWARD_CONE_ANGLE_MAX = 359.0F;

        /** Default forward cone angle. */
        public static final float FORWARD_CONE_ANGLE_DEFAULT = 90.0F;

        private long alertIntervalMs;

        private float speedFactor = DEFAULT_SPEED_FACTOR;

        private Comparator<Incident> comparator;

        private IFilter<Incident> filter;

        /**
         * Only createRouteIncidentAlert reads this value. Incident alerts near the current
         * location never use it.
         */
        private int retryNumber = DEFAULT_RETRY_NUMBER;

        /**
         * Creates object to define filter and refresh interval.
         *
         * @param interval
         * @param filter - filter for incidents
         */
        public RouteIncidentAlertOptions(final long interval, final IFilter<Incident> filter) {
            // The interval passes through setInterval, so a value of zero or below throws
            // INVALID_INTERVAL. The filter is stored as given and may be null.
            this.setInterval(interval);
            this.setFilter(filter);
        }

        /**
         * Creates object to define refresh interval.
         *
         * @param interval
         */
        public RouteIncidentAlertOptions(final long interval) {
            // Filter and comparator stay null until their setters are called.
            this.setInterval(interval);
        }

        /**
         * Sets speed factor. Must be greater than 0.
         *
         * @return This instance builder.
         */
        public RouteIncidentAlertOptions setSpeedFactor(final float value) {
            // Rejects zero, negative values and NaN, because NaN > 0 is false.
            if (value > 0.0F) {
                speedFactor = value;
            } else {
                throw new AlertsManagerException(AlertsManagerException.INVALID_SPEED_FACTOR);
            }

            return this;
        }

        /**
         * Gets number of retries.
         */
        public int getRetryNumber() {
            return retryNumber;
        }

        /**
         * Sets number of retries.
         */
        public void setRetryNumber(int retryNumber) {
            this.retryNumber = retryNumber;
        }

        /**
         * Gets speed factor.
         *
         * @return Speed factor.
         */
        final float getSpeedFactor() {
            return this.speedFactor;
        }

        /**
         * Sets comparator object.
         *
         * @return This instance builder.
         */
        public RouteIncidentAlertOptions setComparator(final Comparator<Incident> value) {
            this.comparator = value;
            return this;
        }

        /**
         * These package-private getters are read by AlertsManager when it builds the alert
         * objects.
         */
        final Comparator<Incident> getComparator() {
            return this.comparator;
        }

        /**
         * Sets filter object.
         *
         * @return This instance builder.
         */
        public RouteIncidentAlertOptions setFilter(final IFilter<Incident> value) {
            this.filter = value;
            return this;
        }

        final IFilter<Incident> getFilter() {
            return this.filter;
        }

        /**
         * Sets interval in milliseconds between responses. Must be greater than 0.
         *
         * @return This instance builder.
         */
        public RouteIncidentAlertOptions setInterval(final long value) {
            // A value of 0 throws, and there is no upper bound. For example, 30000 sets a refresh
            // every 30 seconds.
            if (value > 0L) {
                alertIntervalMs = value;
            } else {
                throw new AlertsManagerException(AlertsManagerException.INVALID_INTERVAL);
            }

            return this;
        }

        final long getIntervalMs() {
            return this.alertIntervalMs;
        }

        @Override
        public String toString() {
            return  "options = {alertInterval: \"" + String.valueOf(this.alertIntervalMs) + "\", speedFactor: \"" + String.valueOf(this.speedFactor) + "\"}";
        }
    }

    /**
     * Uses the shared config manager. The other constructor lets a different instance be supplied.
     */
    AlertsManager() {
        this(SdkConfigManager.getInstance());
    }

    AlertsManager(SdkConfigManager cfgManager) {
        configManager = cfgManager;
    }

    @Override
    protected long getRefreshIntervalMs(Actions action) {
        // This check runs before the switch, because switching on a null enum throws
        // NullPointerException.
        if (action == null) {
            throw JalterenException.getParameterNullException("action").as(AlertsManagerException.class);
        }

        final SdkConfig.SmartAlertsConfig smartAlertsConfig = configManager.getSmartAlertsConfig();

        final long interval;
        // SMART_ALERT is the only constant. The default branch also maps any other value to the
        // smart alerts frequency.
        switch (action)
        {
            case SMART_ALERT:
            default:
                interval = smartAlertsConfig.getAlertFrequencyMs();
                break;
        }

        return interval;
    }

    /**
     * Start looking for incidents around user current location.
     *
     * @param options - define filter, interval, speedFactor, forwardConeAngle for new incident alert
     * @param listener - handles incident results
     * @return incident alert object
     * @throws AlertsManagerException - thrown if options or listener are null.
     */
    public final IncidentAlert createIncidentAlert(final IncidentAlertOptions options, final IIncidentsAlertListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(AlertsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(AlertsManagerException.class);
        }

        // Logs the options through toString, which prints interval, speed factor and angle.
        logger.debug("Incident alert created with options: {}.", options);

        // Interval, speed factor and angle are passed by value, so changing the options later does
        // not alter this alert. Filter and comparator are passed as references.
        return new IncidentAlert(
                listener,
                options.getIntervalMs(),
                options.getSpeedFactor(),
                options.getFilter(),
                options.getComparator(),
                options.getForwardConeAngle(),
                GeolocationController.getInstance());
    }

    /**
     * Start looking for incidents along a route.
     *
     * @param routeOptions Options for route.
     * @param alertOptions Options for incident alert.
     * @param routeIndex Route index in routes list.
     * @param routeListener Listener that handles route response.
     * @param alertListener Listener that handles incident alert response.
     * @param routeStatusListener Listener that handles on-route status.
     * @return incident alert object
     * @throws AlertsManagerException Options or a required listener is null.
     */
    public final RouteIncidentAlert createRouteIncidentAlert(
            final RouteManager.RouteOptions routeOptions,
            final RouteIncidentAlertOptions alertOptions,
            final int routeIndex,
            final RouteManager.IRouteResponseListener routeListener,
            final IIncidentsAlertListener alertListener,
            final IOnRouteStatusListener routeStatusListener) {
        // routeStatusListener is not checked and may be null. routeIndex is passed on without any
        // range check here.
        if (alertOptions == null || routeOptions == null) {
            throw JalterenException.getOptionsRequiredException().as(AlertsManagerException.class);
        }
        if (routeListener == null || alertListener == null) {
            throw JalterenException.getCallbackRequiredException().as(AlertsManagerException.class);
        }

        // Unlike createIncidentAlert, this passes no forward cone angle and adds the retry count.
        return new RouteIncidentAlert(
                routeListener,
                alertListener,
                routeStatusListener,
                routeOptions,
                alertOptions.getIntervalMs(),
                alertOptions.getSpeedFactor(),
                routeIndex,
                alertOptions.getRetryNumber(),
                alertOptions.getFilter(),
                alertOptions.getComparator(),
                GeolocationController.getInstance());
    }
}
