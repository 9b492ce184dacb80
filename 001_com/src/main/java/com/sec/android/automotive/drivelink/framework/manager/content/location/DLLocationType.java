/*
 * Enumerates the kinds of location item, each tied to a fixed integer code.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

public enum DLLocationType {
    UNKNOWN(0),
    SCHEDULE(1),
    MY_PLACE(2),
    FRIENDS_SHARED(3),
    GROUP_SHARING(4),
    SEARCHED(5);

    private final int value;

    private DLLocationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes 1 to 5 map to their constants, and any other value, including 0, falls through to
     * UNKNOWN. For example, 3 gives FRIENDS_SHARED and 7 gives UNKNOWN.
     */
    public static DLLocationType getTypeFromInt(int value) {
        DLLocationType ret = UNKNOWN;

        if (ret.SCHEDULE.value == value) {
            ret = ret.SCHEDULE;
        } else if (ret.MY_PLACE.value == value) {
            ret = ret.MY_PLACE;
        } else if (ret.FRIENDS_SHARED.value == value) {
            ret = ret.FRIENDS_SHARED;
        } else if (ret.GROUP_SHARING.value == value) {
            ret = ret.GROUP_SHARING;
        } else if (ret.SEARCHED.value == value) {
            ret = ret.SEARCHED;
        }
        return ret;
    }
}
