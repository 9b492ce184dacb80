package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A TripInformation object represents the information about a "trip" of the user,
 * including start and end points for the trip (Origin and Destination) and the route along which the trip is to be traveled.
 */
@Root(strict = false)
public class TripInformation {
    @Attribute
    private long id;// Unique identifier for the trip.
    @Attribute
    private String description;// General description of the trip.
    @Attribute
    private String voiceTag; //Voice tags applied to the trip, in case they should be used in speech recognition applications.
    // Status ID of the trip.
    @Attribute
    private int statusId;
    @Element(name = "Origin")
    private TravelPoint origin;
    @Element(name = "Destination")
    private TravelPoint destination;

    @Element(name = "Route")
    private RouteTravelTime route;

    public int getStatusId() {
        return this.statusId;
    }


    /**
     * Gets the unique identifier for the trip.
     */
    public long getTripID() {
        return id;
    }

    /**
     * Gets the voice tags applied to the trip, in case they should be used in speech recognition applications.
     */
    public String getVoiceTag() {
        return voiceTag;
    }

    /**
     * Gets the description of the trip.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Represents the starting point of the trip.
     *
     * @return the starting point of the trip.
     */
    public GeoPoint getOrigin() {
        // Builds a new GeoPoint on each call. Returns null when there is no Origin element.
        return origin != null ? new GeoPoint(origin.getLatitude(), origin.getLongitude()) : null;
    }

    /**
     * The destination point of the trip.
     *
     * @return the destination point of the trip.
     */
    public GeoPoint getDestination() {
        return destination != null ? new GeoPoint(destination.getLatitude(), destination.getLongitude()) : null;
    }

    /**
     * The route object for the trip, attached to the trip object.
     *
     * @return Represents the route for the trip.
     */
    public RouteTravelTime getRoute() {
        return route;
    }

    public static class RouteTravelTime {
        @SerializedName("Id")
        private long id;    // Unique identifer for this route.

        @SerializedName("UncongestedTravelTimeMinutes")
        private int uncongestedTravelTimeMinutes; // Travel time in minutes when the route has no traffic.

        @SerializedName("TravelTimes")
        private List<TravelTime> travelTimes;

        public long getRouteID() {
            return id;
        }

        public int getUncongestedTravelTime() {
            return uncongestedTravelTimeMinutes;
        }

        public List<TravelTime> getTravelTimes() {
            return travelTimes;
        }

        /**
         * Returns TravelTimesInterval in minutes
         *
         * @return TravelTimesInterval
         */
        public int getTravelTimesInterval() {
            long MS_PER_MINUTE = 60000L;
            if (travelTimes == null || travelTimes.size() <= 1) {
                return 0;
            }

            int interval = 0;
            TravelTime travelTimeZero = travelTimes.get(0);
            TravelTime travelTimeOne = travelTimes.get(1);

            Date date0, date1;

            // Uses the departure time, or the arrival time when the departure time is null.
            if (travelTimeZero.getDepartureTime() == null) {
                date0 = travelTimeZero.getArrivalTime();
            } else {
                date0 = travelTimeZero.getDepartureTime();
            }

            if (travelTimeOne.getDepartureTime() == null) {
                date1 = travelTimeOne.getArrivalTime();
            } else {
                date1 = travelTimeOne.getDepartureTime();
            }

            if (date0 == null || date1 == null) {
                return 0;
            }

            long timeDiffMS = date1.getTime() - date0.getTime();

            // Integer division truncates. Times 08:00 and 08:15 give 900000 / 60000 = 15. If the
            // second time is earlier, the result is negative.
            interval = (int) (timeDiffMS / (MS_PER_MINUTE));

            return interval;
        }
    }

    public static class TravelTime {
        @SerializedName("DepartureTime")
        private String departureTimeStringUtc;

        @SerializedName("ArrivalTime")
        private String arrivalTimeStringUtc;

        @SerializedName("TravelTimeMinutes")
        private int travelTimeMinutes = 0;

        @SerializedName("AbnormalityMinutes")
        private int abnormalityMinutes = 0;

        @SerializedName("AverageSpeed")
        private double averageSpeed;

        @SerializedName("RouteHasClosures")
        private boolean routeHasClosures;

        @SerializedName("RouteRestricted")
        private boolean routeRestricted;

        /**
         * Starts as UNKNOWN. getRouteQuality computes it once and caches it.
         */
        private RouteQuality routeQuality = RouteQuality.UNKNOWN;

        /**
         * @return Departure time in UTC or null if time is unknown.
         */
        public Date getDepartureTime() {
            // A ParseException yields null, so callers see an unknown time rather than an
            // exception.
            Date returnDate = null;
            try {
                returnDate = JalterenDateUtils.getDateFromString(departureTimeStringUtc);
            } catch (ParseException pe) {
                returnDate = null;
            }
            return returnDate;
        }

        /**
         * @return Arrival time in UTC or null if time is unknown.
         */
        public Date getArrivalTime() {
            Date returnDate = null;
            try {
                returnDate = JalterenDateUtils.getDateFromString(arrivalTimeStringUtc);
            } catch (ParseException pe) {
                returnDate = null;
            }
            return returnDate;
        }

        /**
         * Gets route travel time in minutes.
         *
         * @return the travel time, in minutes.
         */
        public int getTravelTime() {
            return travelTimeMinutes;
        }

        /**
         * Gets the abnormality minutes of the trip.
         *
         * @return the abnormality minutes of the trip.
         */
        public int getAbnormailtyMinutes() {
            return abnormalityMinutes;
        }

        /**
         * Gets the average speed along the route.
         *
         * @return the average speed along the route.
         */
        public double getAverageSpeed() {
            return averageSpeed;
        }

        /**
         * Indicates whether the route contains a closure.
         *
         * @return a boolean indicating whether the route contains a closure.
         */
        public boolean doesRouteHaveClosures() {
            return routeHasClosures;
        }

        /**
         * Indicates whether the route is restricted for certain vehicles.
         *
         * @return true if the route is restricted for certain types of vehicles.
         */
        public boolean isRouteRestricted() {
            return routeRestricted;
        }

        /**
         * Gets the route quality.
         */
        public RouteQuality getRouteQuality(int uncongestedTime) {
            // Computed only on the first call. Later calls return the cached value even when they
            // pass a different uncongestedTime.
            if (routeQuality == RouteQuality.UNKNOWN) {
                determineRouteQualityFromUncongestedMinutes(uncongestedTime);
            }
            return routeQuality;
        }

        /**
         * Determines the route quality from the provided uncongested minutes and the travel time.
         */
        private void determineRouteQualityFromUncongestedMinutes(int uncongestedMinutes) {
            // Closures or restrictions take precedence over the travel-time ratio.
            if (doesRouteHaveClosures() || isRouteRestricted()) {
                routeQuality = RouteQuality.CLOSED;
                return;
            }

            // Zero uncongested minutes would divide by zero. Zero travel time is also treated as
            // free flow.
            if (uncongestedMinutes == 0 || getTravelTime() == 0) {
                routeQuality = RouteQuality.FREE_FLOW;
            } else {
                // Percentage of extra travel time over the uncongested travel time.
                double qualityMetric = 100 * (((double) getTravelTime() / uncongestedMinutes) - 1);

                if (qualityMetric < 25) {
                    routeQuality = RouteQuality.FREE_FLOW;
                } else if (qualityMetric < 50) {
                    routeQuality = RouteQuality.MODERATE;
                } else if (qualityMetric < 75) {
                    routeQuality = RouteQuality.HEAVY;
                } else {
                    routeQuality = RouteQuality.STOP_AND_GO;
                }
            }
        }

        /**
         * UNKNOWN marks a quality that TravelTime has not computed yet.
         */
        public enum RouteQuality {
            STOP_AND_GO(0),
            HEAVY(1),
            MODERATE(2),
            FREE_FLOW(3),
            CLOSED(255),
            UNKNOWN(-1);

            public int routeQualityId;

            RouteQuality(final int pRouteQualityId) {
                this.routeQualityId = pRouteQualityId;
            }
        }
    }

    /**
     * Represents a geographic point.
     */
    public static class TravelPoint {
        @Attribute
        private double latitude;
        @Attribute
        private double longitude;

        /**
         * Default constructor.
         */
        public TravelPoint() {
            this.latitude = 0.0;
            this.longitude = 0.0;
        }

        /**
         * Initializes the point with the given latitiude and longitude.
         */
        public TravelPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Gets the latitude of this geographic point.
         *
         * @return the latitude of this geographic point.
         */
        public double getLatitude() {
            return latitude;
        }

        /**
         * Gets the longitude of this geographic point.
         *
         * @return the longitude of this geographic point.
         */
        public double getLongitude() {
            return longitude;
        }
    }
}
