package com.jalteren.sdk.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A geographic point: latitude and longitude in degrees.
 */
public final class GeoPoint implements Parcelable {
    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    /**
     * Create new GeoPoint instance
     * @param latitude latitude in degrees
     * @param longitude longitude in degrees
     */
    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return a GeoPoint at the position of the given location, or null when there is none.
     */
    public static GeoPoint fromLocation(Location location) {
        return location != null ? new GeoPoint(location.getLatitude(), location.getLongitude()) : null;
    }

    /**
     * @return true when the point is not null and lies inside the latitude/longitude range.
     */
    public static boolean isValid(GeoPoint point) {
        return point != null && point.latitude >= -90 && point.latitude <= 90
                && point.longitude >= -180 && point.longitude <= 180;
    }

    public boolean isValid() {
        return isValid(this);
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    /**
     * The form the traffic service takes for a point: "latitude|longitude".
     */
    @Override
    public String toString() {
        return latitude + "|" + longitude;
    }

    /**
     * The point as the value of a "point" query parameter.
     */
    public String toQueryParam() {
        return toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<GeoPoint> CREATOR
        = new Parcelable.Creator<GeoPoint>() {
        public GeoPoint createFromParcel(Parcel in) {
            return new GeoPoint(in.readDouble(), in.readDouble());
        }

        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
