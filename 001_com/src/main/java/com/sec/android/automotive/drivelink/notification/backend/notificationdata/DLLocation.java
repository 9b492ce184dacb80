/*
 * Makes DLLocationBase parcelable, so a location can travel in an Intent or a Binder call. The
 * CREATOR rebuilds each instance through the private constructor, which reads the fields in the
 * same order that writeToParcel writes them.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import android.os.Parcel;
import android.os.Parcelable;

public class DLLocation extends DLLocationBase implements Parcelable {

    public static final Parcelable.Creator<DLLocation> CREATOR = new Parcelable.Creator<DLLocation>() {
        @Override
        public DLLocation createFromParcel(Parcel source) {
            return new DLLocation(source);
        }

        @Override
        public DLLocation[] newArray(int size) {
            return new DLLocation[size];
        }
    };

    public DLLocation() {
    }

    /**
     * The reads must mirror writeToParcel exactly: name, address, id, latitude, longitude,
     * timestamp, count, type. Reordering either side shifts every later field.
     */
    private DLLocation(Parcel source) {
        mLocationName = source.readString();
        mLocationAddress = source.readString();
        mLocationID = source.readString();
        mLatitude = source.readDouble();
        mLongitude = source.readDouble();
        mTimestamp = source.readLong();
        mCount = source.readInt();
        // The type is read with its own class loader, so the parcel can find the DLLocationType
        // class while unmarshalling.
        mLocationType = source.readParcelable(DLLocationType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLocationName);
        dest.writeString(mLocationAddress);
        dest.writeString(mLocationID);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeLong(mTimestamp);
        dest.writeInt(mCount);
        dest.writeParcelable(mLocationType, flags);
    }

    @Override
    public String toString() {
        return "Location name: " + mLocationName + ", Address: " + mLocationAddress + ", Latitude: " + mLatitude
                + ", Longitude: " + mLongitude;
    }

    @Override
    public boolean equals(Object o) {
        // DLLocationBase overrides neither equals nor hashCode, so two locations are equal only
        // when they are the same object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
