package com.samsung.velvet.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kind of a latency log entry sent to the analyzer service: a session start, a session end, or a
 * timed method within the session. It crosses the binder as its ordinal.
 */
public enum Type implements Parcelable {
    START,
    END,
    METHOD;

    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
