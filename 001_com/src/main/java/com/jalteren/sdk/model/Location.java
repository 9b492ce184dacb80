package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A location saved on the traffic service for the user (home, work, other).
 */
public class Location implements Parcelable {
    @SerializedName("LocationId")
    private long locationId;

    @SerializedName("Name")
    private String name;

    @SerializedName("LocationType")
    private int locationType;

    @SerializedName("Address")
    private String address;

    @SerializedName("CustomData")
    private String customData;

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    @SerializedName("Order")
    private int order;

    public Location(final long locationId, final String name, final int locationType, final String address,
                    final String customData, final double latitude, final double longitude, final int order) {
        this.locationId = locationId;
        this.name = name;
        this.locationType = locationType;
        this.address = address;
        this.customData = customData;
        this.latitude = latitude;
        this.longitude = longitude;
        this.order = order;
    }

    protected Location(Parcel in) {
        this.locationId = in.readLong();
        this.name = in.readString();
        this.locationType = in.readInt();
        this.address = in.readString();
        this.customData = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.order = in.readInt();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        public Location createFromParcel(Parcel source) {return new Location(source);}

        public Location[] newArray(int size) {return new Location[size];}
    };

    public long getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomData() {
        return customData;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOrder() {
        return order;
    }

    public GeoPoint getGeoPoint() {
        return new GeoPoint(latitude, longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Location)) {
            return false;
        }
        Location l = (Location) o;
        return locationId == l.locationId
                && locationType == l.locationType
                && order == l.order
                && Double.compare(l.latitude, latitude) == 0
                && Double.compare(l.longitude, longitude) == 0
                && TextUtils.equals(name, l.name)
                && TextUtils.equals(address, l.address)
                && TextUtils.equals(customData, l.customData);
    }

    @Override
    public int hashCode() {
        int result = (int) (locationId ^ (locationId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + locationType;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        long temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.locationId);
        dest.writeString(this.name);
        dest.writeInt(this.locationType);
        dest.writeString(this.address);
        dest.writeString(this.customData);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.order);
    }
}
