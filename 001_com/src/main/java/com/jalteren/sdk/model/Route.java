package com.jalteren.sdk.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.RouteCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * A route the traffic service found: its travel time, length, points, the incidents on it and its
 * speed buckets (stretches of equal traffic quality).
 */
public final class Route implements Parcelable {
    @SerializedName("Id")
    private Long id;
    @SerializedName("TravelTimeMinutes")
    private int travelTimeMinutes;
    @SerializedName("TotalDistance")
    private double totalDistance;
    @SerializedName("Points")
    private String compressedPoints;
    @SerializedName("Incidents")
    private List<Long> incidentIds;
    @SerializedName("SpeedBucketInfo")
    private List<Bucket> speedBuckets;

    private transient List<GeoPoint> points;
    private transient List<Incident> incidents = new ArrayList<Incident>();

    /**
     * A stretch of the route, from startOffset to endOffset along it (in the route's distance
     * unit), with one traffic quality (speedBucketID 0 worst .. 3 free flow).
     */
    public static final class Bucket {
        @SerializedName("StartOffset")
        private double startOffset;
        @SerializedName("EndOffset")
        private double endOffset;
        @SerializedName("SpeedBucketID")
        private int speedBucketID;

        private transient List<GeoPoint> speedBucketPoints = new ArrayList<GeoPoint>();

        public double getStartOffset() {
            return startOffset;
        }

        public double getEndOffset() {
            return endOffset;
        }

        public int getSpeedBucketID() {
            return speedBucketID;
        }

        /**
         * The route points that lie on this stretch.
         */
        public List<GeoPoint> getSpeedBucketPoints() {
            return speedBucketPoints;
        }
    }

    public Route() {
    }

    public Long getId() {
        return id;
    }

    public int getTravelTimeMinutes() {
        return travelTimeMinutes;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public List<Long> getIncidentIds() {
        return incidentIds;
    }

    public List<Incident> getIncidents() {
        return incidents;
    }

    public void setIncidents(List<Incident> incidents) {
        this.incidents = incidents;
    }

    public List<Bucket> getSpeedBuckets() {
        return speedBuckets;
    }

    /**
     * Decodes the compressed points and hands each speed bucket the points of its stretch, found
     * by the share of the route's length the bucket's offsets mark.
     */
    public void decodeCompressedPoints() {
        points = new ArrayList<GeoPoint>();
        if (compressedPoints != null) {
            for (Location location : new RouteCodec().decode(compressedPoints)) {
                points.add(new GeoPoint(location.getLatitude(), location.getLongitude()));
            }
        }
        if (speedBuckets == null || points.isEmpty() || totalDistance <= 0) {
            return;
        }
        double[] along = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            GeoPoint a = points.get(i - 1);
            GeoPoint b = points.get(i);
            along[i] = along[i - 1] + GeoUtils.distanceKM(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        double length = along[along.length - 1];
        for (Bucket bucket : speedBuckets) {
            bucket.speedBucketPoints = new ArrayList<GeoPoint>();
            double start = length * bucket.startOffset / totalDistance;
            double end = length * bucket.endOffset / totalDistance;
            for (int i = 0; i < points.size(); i++) {
                if (along[i] >= start && along[i] <= end) {
                    bucket.speedBucketPoints.add(points.get(i));
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Route " + id + ": " + travelTimeMinutes + " min, " + totalDistance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(travelTimeMinutes);
        dest.writeDouble(totalDistance);
        dest.writeString(compressedPoints);
        dest.writeList(incidentIds);
        int bucketCount = speedBuckets == null ? -1 : speedBuckets.size();
        dest.writeInt(bucketCount);
        for (int i = 0; i < bucketCount; i++) {
            Bucket bucket = speedBuckets.get(i);
            dest.writeDouble(bucket.startOffset);
            dest.writeDouble(bucket.endOffset);
            dest.writeInt(bucket.speedBucketID);
        }
        dest.writeTypedList(incidents);
    }

    private Route(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        travelTimeMinutes = in.readInt();
        totalDistance = in.readDouble();
        compressedPoints = in.readString();
        incidentIds = new ArrayList<Long>();
        in.readList(incidentIds, Long.class.getClassLoader());
        int bucketCount = in.readInt();
        if (bucketCount >= 0) {
            speedBuckets = new ArrayList<Bucket>();
            for (int i = 0; i < bucketCount; i++) {
                Bucket bucket = new Bucket();
                bucket.startOffset = in.readDouble();
                bucket.endOffset = in.readDouble();
                bucket.speedBucketID = in.readInt();
                speedBuckets.add(bucket);
            }
        }
        in.readTypedList(incidents, Incident.CREATOR);
        decodeCompressedPoints();
    }

    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
