package com.sec.android.automotive.drivelink.location.backend.data;

/**
 * Enumerates types of possible sources for a location.
 */
public enum LocationType {
    /**
     * Each value equals the constant's ordinal. STCTableHandler stores ordinal() and reads it back
     * through getTypeFromInt, so reordering or inserting constants changes the meaning of stored
     * rows.
     */
    UNKNOWN(0),
    SCHEDULE(1),
    MY_PLACE(2),
    FRIENDS_SHARED(3),
    SEARCHED(4),
    CONTACT(5),
    GAS(6),
    PARKING(7),
    SHARED_JOURNEY(8),
    OTHER_APPS(9),
    ;

    /**
     * Verifies the provinience int and returns its
     * relative enumerator.
     *
     * @param number the int value to be matched.
     * @return the respective enumerator.
     */
    public static LocationType getTypeFromInt(int number) {
        // Numbers without a matching branch, including negative or out-of-range ones, give UNKNOWN
        // and never null.
        if (SCHEDULE.value == number) {
            return SCHEDULE;
        } else if (MY_PLACE.value == number) {
            return MY_PLACE;
        } else if (FRIENDS_SHARED.value == number) {
            return FRIENDS_SHARED;
        } else if (SEARCHED.value == number) {
            return SEARCHED;
        } else if (CONTACT.value == number) {
            return CONTACT;
        } else if (GAS.value == number) {
            return GAS;
        } else if (PARKING.value == number) {
            return PARKING;
        } else if (SHARED_JOURNEY.value == number) {
            return SHARED_JOURNEY;
        } else if (OTHER_APPS.value == number) {
            return OTHER_APPS;
        } else {
            return UNKNOWN;
        }
    }

    private final int value;

    LocationType(int value) {
        this.value = value;
    }
}
