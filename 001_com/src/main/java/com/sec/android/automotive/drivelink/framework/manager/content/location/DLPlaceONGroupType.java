/*
 * Enumerates the sharing modes of a group, each with a fixed integer code.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

public enum DLPlaceONGroupType {
    SHARE_MYLOCATION(0),
    REQUEST_LOCATION(1),
    SHARE_GROUPLOCATION(2);

    private final int value;

    private DLPlaceONGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes 0, 1 and 2 map to their constants; any other value, such as 5, falls back to
     * SHARE_MYLOCATION. A new DLPlaceONGroup instead starts with SHARE_GROUPLOCATION.
     */
    public static DLPlaceONGroupType getTypeFromInt(int value) {
        DLPlaceONGroupType ret = SHARE_MYLOCATION;

        if (ret.SHARE_MYLOCATION.value == value) {
            ret = ret.SHARE_MYLOCATION;
        } else if (ret.REQUEST_LOCATION.value == value) {
            ret = ret.REQUEST_LOCATION;
        } else if (ret.SHARE_GROUPLOCATION.value == value) {
            ret = ret.SHARE_GROUPLOCATION;
        }

        return ret;
    }
}
