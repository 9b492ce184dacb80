package com.jalteren.sdk.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.UserPreferences;

/**
 * A traffic incident (accident, construction, congestion, event...) reported by the traffic service.
 */
public final class Incident implements Parcelable {
    @SerializedName("Id")
    private long id;
    @SerializedName("Type")
    private int type;
    @SerializedName("Severity")
    private int severity;
    @SerializedName("EventCode")
    private int eventCode;
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("ShortDesc")
    private String shortDescription;
    @SerializedName("FullDesc")
    private String fullDescription;
    @SerializedName("DelayImpact")
    private DelayImpact delayImpact;

    /**
     * Distance from the user, set by the alert that samples the incident.
     */
    private transient double distanceKM;

    /**
     * Delay an incident causes: the backup distance and the minutes lost against free flow and
     * typical traffic.
     */
    public static final class DelayImpact {
        @SerializedName("Distance")
        private double distance;
        @SerializedName("FreeFlowMinutes")
        private double freeFlowMinutes;
        @SerializedName("TypicalMinutes")
        private double typicalMinutes;

        public final double getDistance() {
            return distance;
        }

        public final double getFreeFlowMinutes() {
            return freeFlowMinutes;
        }

        public final double getTypicalMinutes() {
            return typicalMinutes;
        }
    }

    public Incident() {
    }

    public final long getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

    public final int getSeverity() {
        return severity;
    }

    public final int getEventCode() {
        return eventCode;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final String getShortDescription() {
        return shortDescription;
    }

    public final DelayImpact getDelayImpact() {
        return delayImpact;
    }

    public final double getDistanceKM() {
        return distanceKM;
    }

    public final void setDistanceKM(double distanceKM) {
        this.distanceKM = distanceKM;
    }

    /**
     * Distance from the given point, in meters when the unit setting is METERS and in miles
     * otherwise (as ParkingLot.getDistance).
     */
    public double getDistance(GeoPoint from) {
        double km = GeoUtils.distanceKM(from.getLatitude(), from.getLongitude(), latitude, longitude);
        if (UserPreferences.getSettingUnits() == UserPreferences.Unit.METERS) {
            return km * 1000;
        }
        return GeoUtils.kmToMI(km);
    }

    /**
     * Angle in degrees (0..180) between the heading and the direction from the location to the
     * incident: 0 means straight ahead.
     */
    public double getBearingAngle(Location from, float heading) {
        Location target = new Location(from);
        target.setLatitude(latitude);
        target.setLongitude(longitude);
        double angle = Math.abs(from.bearingTo(target) - heading) % 360;
        return angle > 180 ? 360 - angle : angle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(severity);
        dest.writeInt(eventCode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(shortDescription);
        dest.writeString(fullDescription);
        dest.writeInt(delayImpact != null ? 1 : 0);
        if (delayImpact != null) {
            dest.writeDouble(delayImpact.distance);
            dest.writeDouble(delayImpact.freeFlowMinutes);
            dest.writeDouble(delayImpact.typicalMinutes);
        }
        dest.writeDouble(distanceKM);
    }

    private Incident(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        severity = in.readInt();
        eventCode = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        shortDescription = in.readString();
        fullDescription = in.readString();
        if (in.readInt() == 1) {
            delayImpact = new DelayImpact();
            delayImpact.distance = in.readDouble();
            delayImpact.freeFlowMinutes = in.readDouble();
            delayImpact.typicalMinutes = in.readDouble();
        }
        distanceKM = in.readDouble();
    }

    public static final Parcelable.Creator<Incident> CREATOR = new Parcelable.Creator<Incident>() {
        public Incident createFromParcel(Parcel in) {
            return new Incident(in);
        }

        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };
}
