package com.jalteren.sdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Parking facility read by Gson. Numeric fields absent from the JSON keep their defaults:
 * Integer.MIN_VALUE for most ints and NaN for coordinates. Object fields stay null.
 */
public class ParkingLot {

    /**
     * Integer.MIN_VALUE marks a lot whose Id was absent, and ParkingLotCollection drops such lots.
     */
    @SerializedName("Id")
    private int id = Integer.MIN_VALUE;

    @SerializedName("Name")
    private String name;

    /**
     * NaN means the coordinate was absent. In that case getGeoPoint returns null.
     */
    @SerializedName("latitude")
    private double latitude = Double.NaN;

    @SerializedName("longitude")
    private double longitude = Double.NaN;

    @SerializedName("StaticContent")
    private StaticContent staticContent;

    @SerializedName("DynamicContent")
    private DynamicContent dynamicContent;



    /**
     * Descriptive data for the lot. Every field stays null when its key is missing, so callers
     * check each one.
     */
    public static final class StaticContent {
        @SerializedName("Geometry")
        private String geometry;

        @SerializedName("ParkingInfo")
        private Information information;

        @SerializedName("OpeningHours")
        private OpeningHours openingHours;

        @SerializedName("ParkingSpecification")
        private Specification specification;

        @SerializedName("PaymentMethods")
        private PaymentMethods paymentMethods;

        /**
         * The JSON key is "PricingPayments". getPricingPayment returns this list, or null if the
         * key is missing.
         */
        @SerializedName("PricingPayments")
        private List<PricingPayment> pricing;


        public final String getGeometry() {
            return geometry;
        }

        public final Information getInformation() {
            return information;
        }

        public final Specification getSpecification() {
            return specification;
        }

        public final OpeningHours getOpeningHours() {
            return openingHours;
        }

        public final PaymentMethods getPaymentMethods() {
            return paymentMethods;
        }

        public final List<PricingPayment> getPricingPayment() {
            return pricing;
        }
    }

    public static final class Information {
        @SerializedName("photo")
        private List<Photo> photos;

        @SerializedName("name")
        private String name;

        @SerializedName("operator")
        private List<String> operators;

        @SerializedName("address")
        private Address address;

        public final String getName() {
            return name;
        }

        public final Address getAddress() {
            return address;
        }

        public final List<String> getOperators() {
            return operators;
        }

        public final List<Photo> getPhotos() {
            return photos;
        }
    }

    public static final class Address {
        @SerializedName("street")
        private String street;

        @SerializedName("city")
        private String city;

        @SerializedName("state")
        private String state;

        @SerializedName("zipCode")
        private String zipCode;

        @SerializedName("country")
        private String country;

        @SerializedName("phoneNumber")
        private String phoneNumber;

        public final String getStreet() {
            return street;
        }

        public final String getCity() {
            return city;
        }

        public final String getState() {
            return state;
        }

        public final String getZipCode() {
            return zipCode;
        }

        public final String getCountry() {
            return country;
        }

        public final String getPhoneNumber() {
            return phoneNumber;
        }
    }

    public static final class Photo {
        @SerializedName("src")
        private String src;

        @SerializedName("mimeType")
        private String mimeType;

        public final String getMimeType() {
            return mimeType;
        }

        public final String getSource() {
            return src;
        }

    }

    /**
     * Codes are matched by value in fromValue and not by ordinal, so the order of constants does
     * not affect lookups. Each value must stay unique, or the first match wins.
     */
    public enum ParkingType {
        /**
         * Indicates that it is unknown what kind of parking facility it is.
         */
        UNKNOWN(0),

        /**
         * Indicates that it is not possible to distinguish the parking facility is from other availabel parking facility type.
         */
        SPECIAL(1),

        /**
         * Indicates that it is a parking area outside a building or structure.
         */
        OPEN_SPACE(2),

        /**
         * Indicates that this parking facility spreads over two or more storeys and is either open or roofed space.
         */
        MULTISTORY(3),

        /**
         * Indicates that this parking facility is a parking area underground.
         */
        UNDERGROUND(4),

        /**
         * Indicates that it is a small and often enclosed area for parking of vehicles, e.g., one situated between buildings or houses.
         */
        COVERED(5),

        /**
         * Indicates that this parking facility draws on a bundle of two or more parking facilities that are built on top of each other.
         */
        NESTED(6),

        /**
         * Indicates that it is a parking area beside the road.
         */
        FIELD(7),

        /**
         * Indicates that there is a road (length approx. 500 m) along the area, where the car can park.
         */
        ROADSIDE(8),

        /**
         * Indicates that cars can be left at a special place, but keys are handed in at a reception desk because the car is going to be parked automatically.
         */
        DROP_OFF_WITH_VALET(9),

        /**
         * Indicates that cars are usually automatically parked by a mechanical apparatus.
         */
        DROP_OFF_MECHANICAL(10),

        /**
         * Indicates that this facility is located next to the road which leads to the highway, so that it can be used via the connectivity provided with the highway network.
         */
        HIGHWAY(11),

        /**
         * Indicates that a bus service is provided + combination of public transport and car parking.
         */
        PARK_AND_RIDE(12),

        /**
         * Indicates that the parking lot may only be used by drivers who are cruising with a supernumerary e.g. husband and wife.
         */
        CARPOOL(13),

        /**
         * Indicates that it is a parking area on a campground - short/long time parking for caravans, camping cars.
         */
        CAMPGROUND(14),

        /**
         * Indicates that there is an automatic collection of parking fees (vouchers and prices must be looked up on maps).
         */
        PARKING_ZONE(15),

        /**
         * Indicates that it is a parking facility (garage, street etc.) in downtown.
         */
        DOWNTOWN(16),

        /**
         * Indicates that it is a parking area for a special temporary event.
         */
        TEMPORARY(17),

        /**
         * Indicates that it is possible to leave the traveler (kiss) and car (ride) in the drop-off zone next to the park, and inside the facility there is a shuttle bus or rail feeder service taking the person to the terminal, and allowing his return.
         */
        KISS_AND_RIDE(18);

        private final int value;


        ParkingType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over all constants. Any unlisted code, including the Integer.MIN_VALUE
         * default, maps to UNKNOWN rather than throwing.
         */
        public final static ParkingType fromValue(int value) {
            for (ParkingType t : ParkingType.values()) {
                if (t.getValue() == value)
                    return t;
            }
            return ParkingType.UNKNOWN;
        }
    }

    public static final class Specification {
        /**
         * An absent type keeps Integer.MIN_VALUE, which getType reports as UNKNOWN.
         */
        @SerializedName("type")
        private int type = Integer.MIN_VALUE;

        @SerializedName("gateInfo")
        private List<GateInformation> gateInfo;

        /**
         * Integer.MIN_VALUE when absent. Check it before doing arithmetic or comparing against
         * occupancy.
         */
        @SerializedName("capacity")
        private int capacity = Integer.MIN_VALUE;

        public final List<GateInformation> getGateInformation() {
            return gateInfo;
        }

        public final ParkingType getType() {
            return ParkingType.fromValue(type);
        }

        public final int getCapacity() {
            return capacity;
        }
    }

    /**
     * Looked up by value like the other enums here. Unlisted codes become UNKNOWN.
     */
    public enum GateType {
        /**
         * Indicates that it is unknown what kind of gate it is.
         */
        UNKNOWN(0),

        /**
         * Indicates that the parking facility can be entered with a vehicle.
         */
        VEHICLE_ENTRANCE(1),

        /**
         * Indicates that the parking facility can be exited with a vehicle.
         */
        VEHICLE_EXIT(2),

        /**
         * Indicates that there is an entry for returning rental cars.
         */
        VEHICLE_RENTAL_RETURN(3),

        /**
         * Indicates that the parking facility can be entered and exited with a vehicle using the same gate.
         */
        VEHICLE_EXIT_AND_ENTRANCE(4),

        /**
         * Indicates that the parking facility can be entered by pedestrians.
         */
        PEDESTRIAN_ENTRANCE(5),

        /**
         * Indicates that the parking facility can be exited by pedestrians.
         */
        PEDESTRIAN_EXIT(6);

        private final int value;


        GateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public final static GateType fromValue(int value) {
            for (GateType t : GateType.values()) {
                if (t.getValue() == value)
                    return t;
            }
            return GateType.UNKNOWN;
        }
    }

    public static final class GateInformation {
        /**
         * This field has no initializer, so an absent type parses as 0. That value is UNKNOWN as
         * well.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("latitude")
        private double latitude = Double.NaN;

        /**
         * NaN when the gate position is missing. The getters return it unchanged.
         */
        @SerializedName("longitude")
        private double longitude = Double.NaN;

        public final GateType getType() {
            return GateType.fromValue(type);
        }

        public final double getLatitude() {
            return latitude;
        }

        public final double getLongitude() {
            return longitude;
        }

    }

    public static final class OpeningHours {
        /**
         * Without an initializer an absent type is 0, which maps to UNKNOWN.
         */
        @SerializedName("openingHoursType")
        private int type;

        @SerializedName("notes")
        private String notes;

        public final OpeningHoursType getType() {
            return OpeningHoursType.fromValue(type);
        }

        public final String getNotes() {
            return notes;
        }
    }

    public enum OpeningHoursType {
        /**
         * Indicates that it is unknown what kind of opening hours it is.
         */
        UNKNOWN(0),

        /**
         * Indicates that the notes contain information about when the entry gates are open.
         */
        ENTRY_HOURS(1),

        /**
         * Indicates that the notes contain information about when the exit gates are open.
         */
        EXIT_HOURS(2),

        /**
         * Indicates that the notes contain information about how long the user may stay on this parking facilities.
         */
        MAXIMUM_STAY_TIME(3);

        private final int value;


        OpeningHoursType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public final static OpeningHoursType fromValue(int value) {
            for (OpeningHoursType t : OpeningHoursType.values()) {
                if (t.getValue() == value)
                    return t;
            }
            return OpeningHoursType.UNKNOWN;
        }
    }

    public static final class PaymentMethods {
        @SerializedName("paymentMethod")
        private int[] methods;

        /**
         * Builds a new array on each call, keeping the order and any duplicate codes. Unlisted
         * codes become UNKNOWN. The loop dereferences methods, so the array must be present.
         */
        public PaymentMethodType[] getMethods() {
            List<PaymentMethodType> list = new LinkedList<PaymentMethodType>();
            for (int method : methods)
                list.add(PaymentMethodType.fromValue(method));

            return list.toArray(new PaymentMethodType[0]);
        }
    }

    public static final class PricingPayment {
        @SerializedName("time")
        private ParkingTime time;

        /**
         * An absent amount reads as -2147483648.0f. Integer.MIN_VALUE is a power of two and
         * converts to float exactly, so compare against (float) Integer.MIN_VALUE.
         */
        @SerializedName("amount")
        private float amount = Integer.MIN_VALUE;

        @SerializedName("currencyType")
        private String currency;

        @SerializedName("notes")
        private String notes;

        public final ParkingTime getTime() {
            return time;
        }

        public final float getAmount() {
            return amount;
        }

        public final String getCurrency() {
            return currency;
        }

        public final String getNotes() {
            return notes;
        }
    }

    public static final class ParkingTime {
        @SerializedName("duration")
        private ParkingDuration duration;

        public final ParkingDuration getDuration() {
            return duration;
        }
    }

    public static final class ParkingDuration {
        /**
         * No sentinel here: a missing hours value parses as 0, which cannot be told apart from a
         * real zero.
         */
        @SerializedName("hours")
        private int hours;

        public final int getHours() {
            return hours;
        }
    }

    public static final class DynamicContent {
        @SerializedName("currentCapacity")
        private CurrentCapacity currentCapacity;

        public final CurrentCapacity getCurrentCapacity() {
            return currentCapacity;
        }
    }

    /**
     * Live occupancy data. Missing ints keep Integer.MIN_VALUE, and the enum getters turn that
     * into UNKNOWN. Plain int getters return it as is.
     */
    public static final class CurrentCapacity {
        @SerializedName("timestampDataAquisition")
        private String timestamp;

        @SerializedName("availableSpaces")
        private int availableSpaces = Integer.MIN_VALUE;

        @SerializedName("parkingOccupancyPercentage")
        private int occupancyPercentage = Integer.MIN_VALUE;

        @SerializedName("fillState")
        private int fillState = Integer.MIN_VALUE;

        @SerializedName("fillStateRate")
        private int fillStateRate = Integer.MIN_VALUE;

        @SerializedName("tendency")
        private int tendency = Integer.MIN_VALUE;

        @SerializedName("reservability")
        private int reservability = Integer.MIN_VALUE;

        /**
         * No zone is set, so timestamps are read in the device's default zone, unlike
         * LastLocationsUpdate which uses UTC. One formatter serves every call on this instance,
         * and SimpleDateFormat holds mutable parse state.
         */
        private final transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        /**
         * Parses on every call without caching. Empty or malformed text gives null. parse(String)
         * ignores text after the seconds, so a trailing suffix such as Z is dropped and does not
         * shift the result.
         */
        public final Date getTimestamp() {
            Date date = null;
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    date = dateFormat.parse(timestamp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return date;
        }

        public final int getAvailableSpaces() {
            return availableSpaces;
        }

        public final int getOccupancyPercentage() {
            // Integer.MIN_VALUE when absent, so a valid percentage should be range-checked before
            // use.
            return occupancyPercentage;
        }

        public final ParkingStatus getFillState() {
            return ParkingStatus.fromValue(fillState);
        }

        public final int getFillStateRate() {
            return fillStateRate;
        }

        public final Tendency getTendency() {
            return Tendency.fromValue(tendency);
        }

        public final Reservability getReservability() {
            return Reservability.fromValue(reservability);
        }


    }

    /**
     * Values come from CurrentCapacity.fillState. An absent or unlisted code maps to UNKNOWN.
     */
    public enum ParkingStatus {
        /**
         * Indicates that it is not possible to distinguish the parking fill state from other available fill state.
         */
        UNKNOWN(0),

        /**
         * Indicates that this parking lot is getting closed down due to overflow of cars in this parking lot.
         */
        FULL(1),

        /**
         * Indicates that temporarily this parking lot is getting closed down due to overflow of car.
         */
        BUSY(2),

        /**
         * Indicates that more than 30% of the available spaces are free.
         */
        VACANT(3),

        /**
         * Indicates that this parking lot is closed so that it is not possible to park in it, even if the capacity of this parking lot is not fully occupied.
         */
        CLOSED(4),

        /**
         * Indicates that parking is only permitted at specific times.
         */
        NO_PARKING_ALLOWED(5),

        /**
         * Indicates that the parking facility is reserved for special user groups (cars with a supernumerary ,motor bikes, vans, disabled people, car-hire, etc.) or for special purposes.
         */
        SPECIAL_CONDITIONS_APPLY(6);

        private final int value;


        ParkingStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public final static ParkingStatus fromValue(int value) {
            for (ParkingStatus t : ParkingStatus.values()) {
                if (t.getValue() == value)
                    return t;
            }
            return ParkingStatus.UNKNOWN;
        }
    }

    /**
     * Filled from CurrentCapacity.tendency. Unlisted codes map to UNKNOWN.
     */
    public enum Tendency {
        /**
         * Indicates that it is not known how the capacity of this parking lot is currently changing.
         */
        UNKNOWN(0),

        /**
         * Indicates that the capacity of this parking lot is currently filling up quickly (by factor 3 in 10 min.) .
         */
        FILLING_QUICKLY(1),

        /**
         * Indicates that the capacity of this parking lot is currently filling up (by factor 2 up to 5 min.)
         */
        FILLING(2),

        /**
         * Indicates that the capacity of this parking lot is currently filling up slowly (by factor 5 up to 20 min.) .
         */
        FILLING_SLOWLY(3),

        /**
         * Indicates that the number of free spaces is unchanging.
         */
        UNCHANGING(4),

        /**
         * Indicates that the capacity of this parking lot is currently emptying slowly (within 20 min.) .
         */
        EMPTYING_SLOWLY(5),

        /**
         * Indicates that the capacity of this parking lot is currently emptying (up to 5 min.) .
         */
        EMPTYING(6),

        /**
         * Indicates that the capacity of this parking lot is currently getting emptied up to (within 10 min.) .
         */
        EMPTYING_QUICKLY(7);

        private final int value;


        Tendency(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public final static Tendency fromValue(int value) {
            for (Tendency t : Tendency.values()) {
                if (t.getValue() == value)
                    return t;
            }
            return Tendency.UNKNOWN;
        }
    }

    /**
     * Filled from CurrentCapacity.reservability. Unlisted codes map to UNKNOWN.
     */
    public enum Reservability {
        /**
         * Indicates that it is not possible to distinguish if the parking spaces are reservable or not from other availabel reservabilities.
         */
        UNKNOWN(0),

        /**
         * Indicates that parking spaces for all users can be reserved partly.
         */
        PARTLY_RESERVABLE(1),

        /**
         * Indicates that parking spaces for all users can be reserved.
         */
        RESERVABLE(2),

        /**
         * Indicates that parking spaces for all users cannot be reserved.
         */
        NOT_RESERVABLE(3),

        /**
         * Indicates that it is mandatory to reserve parking spaces of this parking lot.
         */
        RESERVATION_REQUIRED(4);

        private final int value;


        Reservability(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public final static Reservability fromValue(int value) {
            for (Reservability t : Reservability.values()) {
                if (t.getValue() == value)
                    return t;
            }
            return Reservability.UNKNOWN;
        }
    }

    /**
     * Filled through PaymentMethods.getMethods, one constant per code received.
     */
    public enum PaymentMethodType {
        /**
         * Indicates that it is not possible to distinguish how it is possible to pay from other available payment method.
         */
        UNKNOWN(0),

        /**
         * Only cash payment is possible.
         */
        CASH(1),

        /**
         * One of the credit cards is accepted.
         */
        CREDIT_CARD(2),

        /**
         * Electronic settlement- Payment not automatically by a collection unit, but with smart card. 
         */
        ELECTRONIC_SETTLEMENT(3),

        /**
         * Indicates that a ticket or voucher must be bought to use the parking lot.
         */
        TICKET(4),

        /**
         * Token - tailor-made token available with the operator to be used at the parking facility.
         */
        TOKEN(5),

        /**
         * Indicates that use of direct cash transfer, e.g. electronic fee transfer (EFT), telephone banking or home banking is accepted.
         */
        DIRECT_CASH_TRANSFER(6),

        /**
         * Indicates that entering and exiting at a parking facility is reported via radio frequency identification.
         */
        RFID(7),

        /**
         * Indicates that only parking cards, for which money has been paid before, are accepted.
         */
        PREPAY_CARD(8),

        /**
         * Indicates that payment is carried out using Mobile phone services.
         */
        MOBILE_PHONE(9),

        /**
         * Indicates that payment is carried out with a smart card like an Oyster card.
         */
        SMARTCARD(10);

        private final int value;


        PaymentMethodType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public final static PaymentMethodType fromValue(int value) {
            for (PaymentMethodType t : PaymentMethodType.values()) {
                if (t.getValue() == value)
                    return t;
            }
            return PaymentMethodType.UNKNOWN;
        }
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    /**
     * Returns null when either coordinate was absent, so callers never get a point built from NaN.
     */
    public final GeoPoint getGeoPoint() {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return null;
        }
        return new GeoPoint(latitude, longitude);
    }

    /**
     * userGeoPoint is dereferenced, so it must not be null. The result is in meters when the unit
     * setting is METERS and in miles otherwise; for example, 1.5 km gives 1500 in meters.
     */
    public double getDistance(GeoPoint userGeoPoint) {
        double distanceKM = GeoUtils.distanceKM(userGeoPoint.getLatitude(), userGeoPoint.getLongitude(), latitude, getLongitude());
        // The preference is read on every call, so the same lot can give a different number after
        // the user changes units.
        if (UserPreferences.getSettingUnits() == UserPreferences.Unit.METERS) {
            return distanceKM * 1000;
        } else
            return GeoUtils.kmToMI(distanceKM);
    }

    public final StaticContent getStaticContent() {
        return staticContent;
    }

    public final DynamicContent getDynamicContent() {
        return dynamicContent;
    }


}
