/*
 * Enumerates a participant's response to a sharing invitation, each with a fixed integer code.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

public enum DLPlaceONBuddyStatusType {

    NOT_RESPONSED(0),
    ACCEPTED(1),
    REJECTED(2),
    WITHDRAWAL(3);

    private final int value;

    private DLPlaceONBuddyStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes 1, 2 and 3 map to their constants; any other value, such as 9, yields NOT_RESPONSED.
     */
    public static DLPlaceONBuddyStatusType getTypeFromInt(int value) {
        DLPlaceONBuddyStatusType ret = NOT_RESPONSED;

        if (ACCEPTED.value == value) {
            ret = ACCEPTED;
        } else if (REJECTED.value == value) {
            ret = REJECTED;
        } else if (WITHDRAWAL.value == value) {
            ret = WITHDRAWAL;
        }

        return ret;
    }
}
