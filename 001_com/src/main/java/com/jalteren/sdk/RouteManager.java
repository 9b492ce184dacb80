package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.RoutesCollection;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.model.TravelTimeResponse;
import com.jalteren.sdk.model.TripInformation;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * You can use the {@link com.jalteren.sdk.RouteManager} to request the routes and estimated time of arrivals between two locations. 
 */
public final class RouteManager extends RefreshableManager<RouteManager.Actions> {
    /**
     * Lower bound for setTravelTimeIntervalMs, checked inclusively like the upper bound below.
     */
    private static final long MINIMUM_TRAVEL_TIME_INTERVAL_MS = 60 * 1000; // 1 minute
    /**
     * The product is computed in int before widening to long. 60*60*1000*24 = 86,400,000, well
     * under Integer.MAX_VALUE, but raising it past about 24.8 days' worth would overflow before
     * the conversion.
     */
    private static final long MAXIMUM_TRAVEL_TIME_INTERVAL_MS = 60 * 60 * 1000 * 24; // 1 day
    private static final int MINIMUM_TRAVEL_TIME_COUNT = 1;
    /**
     * 96 results at the 60-second minimum interval span 95 minutes from first to last; at the
     * one-day maximum they span 95 days.
     */
    private static final int MAXIMUM_TRAVEL_TIME_COUNT = 96;

    /**
     * Specifies that route has no restrictions.
     */
    public static final int ROUTE_CRITERIA_NO_RESTRICTIONS = 0;
    
    /**
     * Specifies that route must avoid toll roads.
     */
    public static final int ROUTE_CRITERIA_AVOID_TOLL_ROADS = 1;
    
    /**
     * Specifies that route must avoid highways.
     */
    public static final int ROUTE_CRITERIA_AVOID_HIGHWAYS = 2;

    /**
     * Specifies that route must avoid ferries.
     */
    public static final int ROUTE_CRITERIA_AVOID_FERRIES = 4;
    
    /**
     * Specifies that route must avoid vignette.
     */
    public static final int ROUTE_CRITERIA_AVOID_VIGNETTE = 8;

    /**
     * Specifies that route must prefer express roads.
     */
    public static final int ROUTE_CRITERIA_PREFER_EXPRESS = 16;
    
    /**
     * Specifies that route must prefer carpool lanes.
     */
    public static final int ROUTE_CRITERIA_PREFER_CARPOOL = 32;
    
    /**
     * The maximum heading value.
     */
    public static final int MAX_HEADING_VALUE = 360;

    /**
     * The minimum heading value.
     */
    public static final int MIN_HEADING_VALUE = 0;

    /**
     * Indicates that output response should contain route description.
     */
    public static final int ROUTE_OUTPUT_FIELD_DESCRIPTION = 1;
    
    /**
     * Indicates that output response should contain route summary.
     */
    public static final int ROUTE_OUTPUT_FIELD_SUMMARY = 2;
    
    /**
     * Indicates that output response should contain route maneuvers.
     */
    public static final int ROUTE_OUTPUT_FIELD_MANEUVERS = 4;
    
    /**
     * Indicates that output response should contain route way points.
     */
    public static final int ROUTE_OUTPUT_FIELD_WAYPOINTS = 8;
    
    /**
     * Indicates that output response should contain bounding box.
     */
    public static final int ROUTE_OUTPUT_FIELD_BOUNDING_BOX = 16;
    
    /**
     * Indicates that output response should contain points.
     */
    public static final int ROUTE_OUTPUT_FIELD_POINTS = 32;
    
    /**
     * Indicates that output response should contain incidents.
     */
    public static final int ROUTE_OUTPUT_FIELD_INCIDENTS = 64;
    
    /**
     * Indicates that output response should contain all available data.
     */	
    public static final int ROUTE_OUTPUT_FIELD_ALL = 255;

    private final Logger logger = LoggerFactory.getLogger(RouteManager.class);

    private final RequestFactory factory;
    private final SdkConfigManager configManager;

    /**
     * Defines an action name, which can be periodically executed by the RouteManager.
     */
    public enum Actions {
        /**
         * Indicates that routes should be periodically updated.
         */
        REQUEST_ROUTES,
        /**
         * Indicates that travel times for the specified route should be
         * periodically updated.
         */
        REQUEST_TRAVEL_TIMES,
    }

    /**
     * Defines a set of different errors, which can be produced by the RouteManager.
     */
    public static final class RouteManagerException extends JalterenException {
        private static final long serialVersionUID = 1L;
        /**
         * Route option errors use 4000 to 4005. Travel-time errors start at 4100: the route check
         * is 4100, and count and interval are 4101 and 4102.
         */
        private static final int BASE_ERROR_CODE = 4000;
        
        /**
         * Specifies that start point is not valid.
         */
        public static final int INVALID_START_POINT = BASE_ERROR_CODE;
        
        /**
         * Specifies that end point is not valid.
         */
        public static final int INVALID_END_POINT = BASE_ERROR_CODE + 1;
        
        /**
         * Specifies that tolerance is not valid.
         */
        public static final int INVALID_TOLERANCE = BASE_ERROR_CODE + 2;
        
        /**
         * Specifies that one or more way point is invalid.
         */
        public static final int INVALID_WAYPOINTS = BASE_ERROR_CODE + 3;
        
        /**
         * Specifies that specified heading is invalid.
         */
        public static final int INVALID_HEADING = BASE_ERROR_CODE + 4;
        
        /**
         * Specifies that one or more output field is not valid.
         */
        public static final int INVALID_OUTPUT_FIELDS = BASE_ERROR_CODE + 5;
        
        /**
         * Specifies that travel time count is invalid.
         */
        public static final int INVALID_TRAVEL_TIME_COUNT = BASE_ERROR_CODE + 101;
        
        /**
         * Specifies that travel times time interval is invalid.
         */
        public static final int INVALID_TRAVEL_TIME_INTERVAL = BASE_ERROR_CODE + 102;
        
        /**
         * Specifies that input route is invalid.
         */
        public static final int INVALID_TRAVEL_TIME_ROUTE = BASE_ERROR_CODE + 100;
        
        RouteManagerException(int code) {
            super(code);
        }
        
        RouteManagerException(String message, int code) {
            super(message, code);
        }
        
        static {
            // These messages are added to errorMap when this class is first initialized, keyed by
            // the codes above.
            errorMap.put(INVALID_START_POINT, "Start point is not valid.");
            errorMap.put(INVALID_END_POINT, "End point is not valid.");
            errorMap.put(INVALID_TOLERANCE, "Tolerance is not valid.");
            errorMap.put(INVALID_WAYPOINTS, "One or more waypoints is invalid.");
            errorMap.put(INVALID_HEADING, "Heading is not valid.");
            errorMap.put(INVALID_OUTPUT_FIELDS, "Invalid output fields.");
            errorMap.put(INVALID_TRAVEL_TIME_COUNT, "Invalid travel time count.");
            errorMap.put(INVALID_TRAVEL_TIME_INTERVAL, "Invalid travel time interval.");
            errorMap.put(INVALID_TRAVEL_TIME_ROUTE, "Invalid input route.");
        }
    }

    /**
     * Holds set of parameters for the getting travel times.
     * @see com.jalteren.sdk.RouteManager#requestTravelTimes(com.jalteren.sdk.RouteManager.TravelTimeOptions, com.jalteren.sdk.RouteManager.ITravelTimeResponseListener)
     * @see com.jalteren.sdk.RouteManager#getBestTimeToLeave(com.jalteren.sdk.RouteManager.TravelTimeOptions, com.jalteren.sdk.RouteManager.IBestTimeToLeaveListener)
     */
    public static final class TravelTimeOptions {
        private Route route;
        private int travelTimeCount;
        private long travelTimeIntervalMs;

        private Date departureTime;
        private Date arrivalTime;

        /**
         * Default constructor.
         *
         * @param route Route. 
         * @param travelTimeCount Desired number of travel time results. Maximum value is 96.
         * @param travelTimeIntervalMs The interval, in milliseconds, between each travel time result.
         */
        public TravelTimeOptions(Route route,
                int travelTimeCount,
                long travelTimeIntervalMs) {
            // Going through the setters applies the same route, count and interval checks as later
            // calls, so a constructed instance always holds valid values for all three. Departure
            // and arrival times start as null.
            this.setRoute(route);
            this.setTravelTimeCount(travelTimeCount);
            this.setTravelTimeIntervalMs(travelTimeIntervalMs);

            this.departureTime = null;
            this.arrivalTime = null;
        }

        /**
         * Gets route. 
         * @return Route. 
         */
        final Route getRoute() {
            return this.route;
        }

        /**
         * Sets route. 
         * @param route Route. 
         * @throws RouteManagerException This exception will be thrown, if the specified route is not valid.
         * @return Current TravelTimeOptions instance.  
         */
        public final TravelTimeOptions setRoute(Route route) {
            // A route needs at least two points. A null route, a null point list, or a single
            // point all fail with INVALID_TRAVEL_TIME_ROUTE (4100), and the previously stored
            // route is kept.
            if (route == null || route.getPoints() == null || route.getPoints().size() <= 1) {
                throw new RouteManagerException(RouteManagerException.INVALID_TRAVEL_TIME_ROUTE);
            }

            this.route = route;

            return this;
        }

        /**
         * Gets desired number of travel time results. Maximum value is 96.
         * @return Desired number of travel time results.
         */
        final int getTravelTimeCount() {
            return this.travelTimeCount;
        }

        /**
         * Sets desired number of travel time results. Maximum value is 96.
         * @param travelTimeCount Desired number of travel time results.
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current TravelTimeOptions instance.  
         */
        public final TravelTimeOptions setTravelTimeCount(int travelTimeCount) {
            // The range is inclusive, 1 to 96; 0 and 97 are rejected and the previous count is
            // kept.
            if (travelTimeCount < MINIMUM_TRAVEL_TIME_COUNT ||
                    travelTimeCount > MAXIMUM_TRAVEL_TIME_COUNT) {
                throw new RouteManagerException(RouteManagerException.INVALID_TRAVEL_TIME_COUNT);
            }

            this.travelTimeCount = travelTimeCount;

            return this;
        }

        /**
         * Gets the interval, in milliseconds, between each travel time result.
         * @return Gets the interval, in milliseconds, between each travel time result.
         */
        final long getTravelTimeIntervalMs() {
            return this.travelTimeIntervalMs;
        }

        /**
         * Sets the interval, in milliseconds, between each travel time result (minimum interval is 60000 ms, maximum interval is 86400000 ms).
         * @param travelTimeIntervalMs The interval, in milliseconds, between each travel time result.
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current TravelTimeOptions instance.  
         */
        public final TravelTimeOptions setTravelTimeIntervalMs(long travelTimeIntervalMs) {
            // The range is inclusive, 60,000 to 86,400,000 ms. Exactly one minute passes, while
            // 59,999 is rejected and the previous interval is kept.
            if (travelTimeIntervalMs < MINIMUM_TRAVEL_TIME_INTERVAL_MS ||
                    travelTimeIntervalMs > MAXIMUM_TRAVEL_TIME_INTERVAL_MS) {
                throw new RouteManagerException(RouteManagerException.INVALID_TRAVEL_TIME_INTERVAL);
            }

            this.travelTimeIntervalMs = travelTimeIntervalMs;

            return this;
        }

        /**
         * Gets desired departure time. 
         * @return Desired departure time.
         */
        final Date getDepartureTime() {
            return this.departureTime;
        }

        /**
         * Sets desired departure time.
         * @param departureTime Desired departure time.
         * @return Current TravelTimeOptions instance.  
         */
        public final TravelTimeOptions setDepartureTime(Date departureTime) {
            // No check is made here, and null clears the value. Departure and arrival times are
            // passed to the request as given, even when both are set.
            this.departureTime = departureTime;

            return this;
        }

        /**
         * Gets desired arrival time value. 
         * @return Desired arrival time.
         */
        final Date getArrivalTime() {
            return this.arrivalTime;
        }

        /**
         * Sets desired arrival time value. 
         * @param arrivalTime Desired arrival time.
         * @return Current TravelTimeOptions instance.  
         */
        public final TravelTimeOptions setArrivalTime(Date arrivalTime) {
            this.arrivalTime = arrivalTime;

            return this;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.getClass().getSimpleName());
            sb.append(" = {");
            sb.append("route: \"");
            sb.append(this.getRoute());
            sb.append("\", travelTimeCount: \"");
            sb.append(String.valueOf(this.getTravelTimeCount()));
            sb.append("\", travelTimeInterval: \"");
            sb.append(String.valueOf(this.getTravelTimeIntervalMs()));
            sb.append("\", departureTime: \"");
            sb.append(JalterenDateUtils.getStringFromDate(this.departureTime));
            sb.append("\", arrivalTime: \"");
            sb.append(JalterenDateUtils.getStringFromDate(this.arrivalTime));
            sb.append("\"}");

            return sb.toString();
        }
    }

    /**
     * Holds set of parameters for the getting routes.
     * @see com.jalteren.sdk.RouteManager#requestRoutes(com.jalteren.sdk.RouteManager.RouteOptions, com.jalteren.sdk.RouteManager.IRouteResponseListener)
     */
    public static final class RouteOptions {

        private GeoPoint start;
        private GeoPoint end;
        private UserPreferences.Unit units;
        private List<GeoPoint> waypoints;
        private Integer heading;

        private int tolerance;
        private int numAlternates;
        private int outputFields;
        private boolean speedBucketsEnabled;
        private boolean useTraffic;
        private RouteType routeType;
        private boolean collapseManeuver;
        private int criteria;

        /**
         * Enumerates possible route types.
         */
        public enum RouteType {
            /**
             * Most fast route.
             */
            FASTEST,
            /**
             * Most shortest route.
             */
            SHORTEST
        };

        /**
         * Default constructor.
         * @param start Start point.
         * @param end End point.
         */
        public RouteOptions(GeoPoint start, GeoPoint end) {
            // setStart and setEnd throw before any other field is assigned, so a failed
            // construction never yields an instance.
            this.setStart(start);
            this.setEnd(end);
            this.waypoints = new LinkedList<GeoPoint>();
            // Units are read from the user preference once, here; a later change to the preference
            // does not affect this instance.
            this.units = UserPreferences.getSettingUnits();
            // The default is 2 | 32 | 64 = 98, which becomes "s,p,i" in the request.
            this.outputFields = ROUTE_OUTPUT_FIELD_SUMMARY | ROUTE_OUTPUT_FIELD_POINTS | ROUTE_OUTPUT_FIELD_INCIDENTS;
            this.speedBucketsEnabled = false;
            this.useTraffic = true;
            this.routeType = RouteType.FASTEST;
            this.collapseManeuver = true;
            this.criteria = ROUTE_CRITERIA_NO_RESTRICTIONS;
        }

        /**
         * Gets start point.
         * @return Start point.
         */
        final GeoPoint getStart() {
            return this.start;
        }

        /**
         * Sets start point.
         * @param start Start point.
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current RouteOptions instance. 
         */
        public final RouteOptions setStart(GeoPoint start) {
            // On an invalid point the exception carries INVALID_START_POINT (4000), and the field
            // keeps its previous value.
            if (GeoPoint.isValid(start)) {
                this.start = start;
            } else {
                throw new RouteManagerException(RouteManagerException.INVALID_START_POINT);
            }

            return this;
        }

        /**
         * Gets end point.
         * @return End point.
         */
        final GeoPoint getEnd() {
            return this.end;
        }

        /**
         * Sets end point.
         * @param end End point.
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setEnd(GeoPoint end) {
            // On an invalid point the exception carries INVALID_END_POINT (4001), and the field
            // keeps its previous value.
            if (GeoPoint.isValid(end)) {
                this.end = end;
            } else {
                throw new RouteManagerException(RouteManagerException.INVALID_END_POINT);
            }

            return this;
        }

        /**
         * Gets units.
         * @return Units.
         */
        final UserPreferences.Unit getUnits() {
            return this.units;
        }

        /**
         * Sets units.
         * @param units New units value.
         * @throws RouteManagerException - This exception will be thrown, if the specified value is null.
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setUnits(UserPreferences.Unit units) {
            if (units == null) {
                throw JalterenException.getParameterNullException("units").as(RouteManagerException.class);
            }

            this.units = units;

            return this;
        }

        /**
         * Gets the list of waypoints to be endured during the route.
         * @return The list of waypoints to be endured during the route.
         */
        final List<GeoPoint> getWaypoints() {
            return this.waypoints;
        }

        /**
         * Sets waypoints.
         * @param waypoints The list of waypoints to be endured during the route. 
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setWaypoints(List<GeoPoint> waypoints) {
            // A null or empty list passes validation and is stored as given, so getWaypoints can
            // return null. The list is kept by reference, so later changes the caller makes to it
            // reach the request.
            if (this.areWayPointsValid(waypoints)) {
                this.waypoints = waypoints;
            } else {
                throw new RouteManagerException(RouteManagerException.INVALID_WAYPOINTS);
            }

            return this;
        }

        /**
         * Identifies whether a set of way points is valid.
         */
        private final boolean areWayPointsValid(List<GeoPoint> waypoints) {
            // Null and empty both count as valid. Otherwise every point must pass
            // GeoPoint.isValid, and the loop stops at the first failure.
            boolean result = true;

            if (waypoints != null &&
                    waypoints.size() != 0) {
                for (GeoPoint point : waypoints) {
                    if (!GeoPoint.isValid(point)) {
                        result = false;
                        break;
                    }
                }
            }

            return result;
        }

        /**
         * Gets the direction of travel in cardinal degrees, measured in the clockwise direction from true north.
         * @return Aggregate heading value
         */
        final Integer getHeading() {
            return this.heading;
        }

        /**
         * Sets the direction of travel in cardinal degrees, measured in the clockwise direction from true north.
         * @param heading Aggregate heading value
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setHeading(Integer heading) {
            // Both ends are inclusive, so 0 and 360 are both accepted. Heading stays null unless
            // set here.
            if (heading == null || (heading >= MIN_HEADING_VALUE &&
                    heading <= MAX_HEADING_VALUE)) {
                this.heading = heading;
            } else {
                throw new RouteManagerException(RouteManagerException.INVALID_HEADING);
            }

            return this;
        }

        /**
         * Gets the radius, in miles or kilometers, from the specified start and end locations within which to search for routes.
         * @return The radius, in miles or kilometers,.
         */
        final int getTolerance() {
            return this.tolerance;
        }

        /**
         * Sets the radius, in miles or kilometers, from the specified start and end locations within which to search for routes.
         * @param tolerance The radius, in miles or kilometers,.
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setTolerance(int tolerance) {
            // Zero is accepted, and a rejected value leaves the previous tolerance in place.
            // Tolerance and numAlternates both default to 0, since the constructor sets neither.
            if (tolerance < 0) {
                throw new RouteManagerException(RouteManagerException.INVALID_TOLERANCE);
            }

            this.tolerance = tolerance;

            return this;
        }

        /**
         * Gets the maximum number of alternate routes to return in addition 
         * to the fastest route. 
         * @return Number of alternate routes. 
         */
        final Integer getNumAlternates() {
            return this.numAlternates;
        }

        /**
         * Sets the maximum number of alternate routes to return in addition 
         * to the fastest route. 
         * @param numAlternates Number of alternate routes. 
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setNumAlternates(int numAlternates) {
            // No range check is made on this value.
            this.numAlternates = numAlternates;

            return this;
        }

        /**
         * Gets a value indicating  whether historical travel times and the 
         * coverage of real-time traffic data should be returned with the route.
         * @return Returns true, if speed buckets should be returned with route.
         */
        public final boolean getSpeedBucketsEnabled() {
            return this.speedBucketsEnabled;
        }

        /**
         * Sets a value indicating  whether historical travel times and the 
         * coverage of real-time traffic data should be returned with the route.
         * @param enableSpeedBuckets Value indicating whether speed buckets are enabled.
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setSpeedBucketsEnabled(boolean enableSpeedBuckets) {
            this.speedBucketsEnabled = enableSpeedBuckets;

            return this;
        }

        /**
         * Sets the fields to return in the route response. This is an advanced setting when only certain fields are needed.
         * See the ROUTE_OUTPUT_FIELD_* variables in the SDK for options.
         * @param outputFields Fields to return in the route response.
         * @throws RouteManagerException This exception will be thrown, if the specified value is not valid.
         * @return Current RouteOptions instance.
         */
        public final RouteOptions setOutputFields(int outputFields) {
            // Only the sign is checked, so any positive int is stored, including one with no known
            // bits.
            if (outputFields <= 0) {
                throw new RouteManagerException(RouteManagerException.INVALID_OUTPUT_FIELDS);
            }

            this.outputFields = outputFields;

            return this;
        }

        /**
         * Gets fields to return in the route response.
         * @return Fields to return in the route response.
         */
        final String getOutputFieldsAsString() {
            // Letters follow the fixed order d,s,m,w,b,p,i. The default 98 gives "s,p,i", and
            // ROUTE_OUTPUT_FIELD_ALL (255) gives "d,s,m,w,b,p,i" because bit 128 has no letter. A
            // value such as 128, which setOutputFields accepts, yields an empty string.
            List<String> list = new LinkedList<String>();

            if ((this.outputFields & ROUTE_OUTPUT_FIELD_DESCRIPTION) == ROUTE_OUTPUT_FIELD_DESCRIPTION) {
                list.add("d");
            }
            if ((this.outputFields & ROUTE_OUTPUT_FIELD_SUMMARY) == ROUTE_OUTPUT_FIELD_SUMMARY) {
                list.add("s");
            }
            if ((this.outputFields & ROUTE_OUTPUT_FIELD_MANEUVERS) == ROUTE_OUTPUT_FIELD_MANEUVERS) {
                list.add("m");
            }
            if ((this.outputFields & ROUTE_OUTPUT_FIELD_WAYPOINTS) == ROUTE_OUTPUT_FIELD_WAYPOINTS) {
                list.add("w");
            }
            if ((this.outputFields & ROUTE_OUTPUT_FIELD_BOUNDING_BOX) == ROUTE_OUTPUT_FIELD_BOUNDING_BOX) {
                list.add("b");
            }
            if ((this.outputFields & ROUTE_OUTPUT_FIELD_POINTS) == ROUTE_OUTPUT_FIELD_POINTS) {
                list.add("p");
            }
            if ((this.outputFields & ROUTE_OUTPUT_FIELD_INCIDENTS) == ROUTE_OUTPUT_FIELD_INCIDENTS) {
                list.add("i");
            }

            return TextUtils.join(",", list);
        }

        /**
         * Gets criteria as a string, or null if there are no restrictions. See ROUTE_CRITERIA_* constants for detailed criteria variables available through the SDK.
         */
        final String getCriteriaAsString() {
            List<String> list = new LinkedList<String>();
            String result = null;

            // OR with ROUTE_CRITERIA_NO_RESTRICTIONS (0) leaves criteria unchanged, so this branch
            // runs only when criteria is exactly 0. In that case the method returns null rather
            // than an empty string. Any other value takes the else branch. A value with only
            // unknown bits, such as 64, gives an empty string, and a negative value such as -1
            // matches every flag checked below.
            if ((criteria | ROUTE_CRITERIA_NO_RESTRICTIONS) == ROUTE_CRITERIA_NO_RESTRICTIONS) {
                result = null;
            } else {
                if ((criteria & ROUTE_CRITERIA_AVOID_TOLL_ROADS) == ROUTE_CRITERIA_AVOID_TOLL_ROADS) {
                    list.add("T");
                }
                if ((criteria & ROUTE_CRITERIA_AVOID_HIGHWAYS) == ROUTE_CRITERIA_AVOID_HIGHWAYS) {
                    list.add("H");
                }
                if ((criteria & ROUTE_CRITERIA_AVOID_FERRIES) == ROUTE_CRITERIA_AVOID_FERRIES) {
                    list.add("F");
                }
                if ((criteria & ROUTE_CRITERIA_AVOID_VIGNETTE) == ROUTE_CRITERIA_AVOID_VIGNETTE) {
                    list.add("V");
                }
                if ((criteria & ROUTE_CRITERIA_PREFER_EXPRESS) == ROUTE_CRITERIA_PREFER_EXPRESS) {
                    list.add("E");
                }
                if ((criteria & ROUTE_CRITERIA_PREFER_CARPOOL) == ROUTE_CRITERIA_PREFER_CARPOOL) {
                    list.add("C");
                }

                // The letters always come out in the fixed order T,H,F,V,E,C, whatever order the
                // flags were combined in. For example, AVOID_FERRIES | AVOID_TOLL_ROADS (5) gives
                // "T,F".
                result = TextUtils.join(",", list);
            }

            return result;
        }

        /**
         * Sets flag indicating the system should use traffic to find route.
         */
        public RouteOptions setUseTraffc(boolean useTraffic) {
            this.useTraffic = useTraffic;
            return this;
        }

        /**
         * Gets flag indicating the system should use traffic to find route.
         */
        final boolean getUseTraffic() {
            return useTraffic;
        }

        /**
         * Sets the type of route.
         */
        public RouteOptions setRouteType(RouteType routeType) {
            this.routeType = routeType;
            return this;
        }

        /**
         * Gets the type of route.
         */
        final RouteType getRouteType() {
            return routeType;
        }

        /**
         * Sets a value indicating that whether direction, distance, traffic, and message data 
         * should be suppressed if a path is coming back where some of the path may have duplicates.
         */
        public RouteOptions setCollapseManeuver(boolean collapseManeuver) {
            this.collapseManeuver = collapseManeuver;
            return this;
        }

        /**
         * Gets a value indicating that whether direction, distance, traffic, and message data 
         * should be suppressed if a path is coming back where some of the path may have duplicates.
         */
        final boolean getCollapseManeuver() {
            return collapseManeuver;
        }

        /**
         * Sets route criteria as a combination of ROUTE_CRITERIA_* flags.
         */
        public RouteOptions setCriteria(int criteria) {
            this.criteria = criteria;
            return this;
        }

        /**
          * Gets route criteria as a combination of ROUTE_CRITERIA_* flags.
          */
        final int getCriteria() {
            return criteria;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.getClass().getSimpleName());
            sb.append(" = {");
            sb.append("start: \"");
            sb.append(this.getStart());
            sb.append("\", end: \"");
            sb.append(this.getEnd());
            sb.append("\", waypoints: \"");
            sb.append("[");
            // Waypoints can be null when set that way, hence this guard. Each point is followed by
            // a comma, including the last one.
            if (this.getWaypoints() != null) {
                for (GeoPoint point : this.getWaypoints()) {
                    sb.append("{");
                    sb.append(point);
                    sb.append("},");
                }
            }
            sb.append("]");
            sb.append("\", tolerance: \"");
            sb.append(String.valueOf(this.getTolerance()));
            sb.append("\", maxAlternates: \"");
            sb.append(String.valueOf(this.getNumAlternates()));
            sb.append("\", units: \"");
            sb.append(this.getUnits());
            sb.append("\", outputFields: \"");
            sb.append(this.getOutputFieldsAsString());
            sb.append("\", heading: \"");
            sb.append(this.getHeading() == null ?
                    "null" : String.valueOf(this.getHeading()));
            sb.append("\", useTraffic: \"");
            sb.append(useTraffic);
            sb.append("\", routeType: \"");
            sb.append(routeType.name());
            sb.append("\", collapseManeuver: \"");
            sb.append(collapseManeuver);
            sb.append("\", criteria: \"");
            sb.append(getCriteriaAsString());
            sb.append("\"}");

            return sb.toString();
        }
    }

    /**
     * Package-private, so a caller in the package can supply both collaborators. The no-argument
     * form uses a new RequestFactory and SdkConfigManager.getInstance().
     */
    RouteManager(RequestFactory factory, SdkConfigManager configManager) {
        this.factory = factory;
        this.configManager = configManager;
    }

    RouteManager() {
        this(new RequestFactory(), SdkConfigManager.getInstance());
    }

    @Override
    protected final long getRefreshIntervalMs(Actions action) {
        // A null action is rejected before the config is read.
        if (action == null) {
            throw JalterenException.getParameterNullException("action").as(RouteManagerException.class);
        }

        // The config is read on every call, so a new routes config affects the next interval
        // computed.
        SdkConfig.RoutesConfig config = this.configManager.getRoutesConfig();
        // Stays 0 for any action not listed in the switch.
        long result = 0;

        // Both actions share the travel times refresh interval.
        switch (action) {
            case REQUEST_ROUTES:
            case REQUEST_TRAVEL_TIMES:
                result = config.getRefreshTravelTimesIntervalMs();
                break;
        }

        return result;
    }

    /**
     * Callback for {@link com.jalteren.sdk.RouteManager#requestTravelTimes(TravelTimeOptions, ITravelTimeResponseListener)}
     * method.
     */
    public interface ITravelTimeResponseListener extends IDataResponseListener<TravelTimeResponse> { }

    /**
     *  Creates request and gets travel time for specified route.
     * @param options Set of options which must be used to find travel times.
     * @param listener Callback for the response.
     * @return ICancellable object giving ability to cancel the request.
     * @exception RouteManagerException Caused by invalid options.
     * @see com.jalteren.sdk.RouteManager.TravelTimeOptions
     */
    public final ICancellable requestTravelTimes(TravelTimeOptions options, final ITravelTimeResponseListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(RouteManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(RouteManagerException.class);
        }

        // The {} placeholder defers options.toString() until debug logging is actually enabled.
        this.logger.debug("Get travel times: {}.", options);

        // Only the route id reaches the request; the route's points are checked in setRoute but
        // not sent. execute() is called before returning, and its ICancellable is what the caller
        // gets.
        return this.factory.createGetTravelTimesRequest(options.getRoute().getId(),
                options.getTravelTimeCount(),
                options.getTravelTimeIntervalMs(),
                options.getDepartureTime(),
                options.getArrivalTime(),
                new Response.Listener<TravelTimeResponse>() {

                    @Override
                    public final void onResponse(TravelTimeResponse response) {
                        RouteManager.this.logger.trace("Response: {}.", response);
                        listener.onResult(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        // A Volley failure reaches the listener wrapped in an Error, and onResult
                        // is not called for that request.
                        listener.onError(new Error(error));
                        
                    }
                }).execute();
    }

    /**
     * Callback for {@link com.jalteren.sdk.RouteManager#getBestTimeToLeave(TravelTimeOptions, IBestTimeToLeaveListener)} 
     * method.
     */
    public interface IBestTimeToLeaveListener extends IDataResponseListener<TripInformation.TravelTime> { }

    /**
     * Creates request and gets best time to leave for specified route.
     * @param options Set of options which must be used to find travel times and then select the best time.
     * @param listener Callback for the response.
     * @return ICancellable object giving ability to cancel the request.
     * @exception RouteManagerException Caused by invalid options.
     * @see com.jalteren.sdk.RouteManager.TravelTimeOptions
     */
    public final ICancellable getBestTimeToLeave(TravelTimeOptions options, final IBestTimeToLeaveListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(RouteManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(RouteManagerException.class);
        }

        this.logger.debug("Get best time to leave: {}.", options);

        return this.factory.createGetTravelTimesRequest(options.getRoute().getId(),
                options.getTravelTimeCount(),
                options.getTravelTimeIntervalMs(),
                options.getDepartureTime(),
                options.getArrivalTime(),
                new Response.Listener<TravelTimeResponse>() {

                    @Override
                    public final void onResponse(TravelTimeResponse response) {
                        // If this list is null or empty, findBestTimeToLeave gives null, and the
                        // listener receives onResult(null) rather than onError.
                        List<TripInformation.TravelTime> list = response.getTravelTimes();

                        listener.onResult(RouteManager.this.findBestTimeToLeave(list));
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));

                    }
                }).execute();
    }

    /**
     * Finds best time to leave, based on the specified travel times.
     * @param travelTimes List of travel times.
     * @return Best time to leave.
     */
    protected final TripInformation.TravelTime findBestTimeToLeave(List<TripInformation.TravelTime> travelTimes) {
        // Picks the entry with the smallest travel time, and the strict less-than keeps the
        // earliest of equal minimums. For example, times 30, 25, 25 select the second entry. A
        // null or empty list returns null.
        TripInformation.TravelTime result = null;

        if (travelTimes != null) {
            for (TripInformation.TravelTime travelTime : travelTimes) {
                if (result == null || travelTime.getTravelTime() < result.getTravelTime()) {
                    result = travelTime;
                }
            }
        }

        return result;
    }

    /**
     * Callback for {@link com.jalteren.sdk.RouteManager#requestRoutes(RouteOptions, IRouteResponseListener)}
     * method.
     */
    public interface IRouteResponseListener extends IDataResponseListener<RoutesCollection> { }

    /**
     * Creates request and gets routes for specified locations.
     * @param options Set of options which must be used to find routes.
     * @param listener Callback for the response.
     * @return ICancellable object giving ability to cancel the request.
     * @exception RouteManagerException Caused by invalid options.
     * @see com.jalteren.sdk.RouteManager.RouteOptions
     */
    public final ICancellable requestRoutes(RouteOptions options, final IRouteResponseListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(RouteManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(RouteManagerException.class);
        }

        this.logger.debug("Request routes: {}.", options);

        // The route type is sent as its enum ordinal, FASTEST as 0 and SHORTEST as 1, so
        // reordering or inserting RouteType constants changes what is sent. Criteria go as null
        // when unrestricted, and waypoints and heading may also be null here.
        return this.factory.createFindRouteRequest(options.getStart(),
                options.getEnd(), options.getUnits(),
                options.getWaypoints(),
                options.getTolerance(),
                options.getHeading(),
                options.getNumAlternates(),
                options.getOutputFieldsAsString(),
                options.getUseTraffic(),
                options.getRouteType().ordinal(),
                options.getCollapseManeuver(),
                options.getCriteriaAsString(),
                options.getSpeedBucketsEnabled(),
                new Response.Listener<RoutesCollection>() {

                    @Override
                    public void onResponse(RoutesCollection response) {
                        RouteManager.this.logger.trace("Response: {}.", response);
                        listener.onResult(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As with travel times, failures are delivered only through onError,
                        // wrapped in an Error.
                        listener.onError(new Error(error));
                    }
                }).execute();
    }
}
