package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a location of a notification comes from. It travels inside DLLocation's parcel by its
 * value.
 */
public enum DLLocationType implements Parcelable {
    UNKNOWN(0),
    SCHEDULE(1),
    MY_PLACE(2),
    FRIENDS_SHARED(3),
    GROUP_SHARING(4),
    SEARCHED(5);

    private final int value;

    DLLocationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value that matches no constant maps to UNKNOWN.
     */
    public static DLLocationType getTypeFromInt(int value) {
        for (DLLocationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    public static final Creator<DLLocationType> CREATOR = new Creator<DLLocationType>() {
        @Override
        public DLLocationType createFromParcel(Parcel in) {
            return getTypeFromInt(in.readInt());
        }

        @Override
        public DLLocationType[] newArray(int size) {
            return new DLLocationType[size];
        }
    };
}
