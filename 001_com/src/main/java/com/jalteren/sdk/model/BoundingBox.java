/*
 * Pairs two GeoPoint corners that are read from the JSON keys Corner1 and Corner2 and can be
 * passed between Android components as a Parcelable. There are no setters, and a box is valid only
 * when both corners are present and each GeoPoint reports itself valid.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Representation of Bounding Box
 *
 */
public final class BoundingBox implements Parcelable {
    @SerializedName("Corner1")
    private GeoPoint corner1;
    
    @SerializedName("Corner2")
    private GeoPoint corner2;
    
    /**
     * Create new BoundingBox instance
     * @param corner1
     * @param corner2
     */
    public BoundingBox(GeoPoint corner1, GeoPoint corner2) {
        this.corner1 = corner1;
        this.corner2 = corner2;
    }
    
    /**
     * 
     * @return Corner1
     */
    public final GeoPoint getCorner1() {
        return this.corner1;
    }
    
    /**
     * 
     * @return Corner2
     */
    public final GeoPoint getCorner2() {
        return this.corner2;
    }
    
    /**
     * 
     * @param value
     * @return True if valid
     */
    public final static boolean isValid(BoundingBox value) {
        // Static so it can take null, and it short-circuits before calling isValid on a missing
        // corner.
        return 
            value != null
            && value.getCorner1() != null
            && value.getCorner2() != null
            && value.getCorner1().isValid()
            && value.getCorner2().isValid();
    }
    
    public final boolean isValid() {
        return BoundingBox.isValid(this);
    }
    
    @Override
    /**
     * Return string representation of bounding box
     */
    public final String toString() {
        // A missing corner prints as empty text, so a box with only the second corner gives ","
        // followed by that corner, and a box with no corners gives ",".
        return
            (this.getCorner1() == null ? "" : this.getCorner1().toString())
            + ","
            + (this.getCorner2() == null ? "" : this.getCorner2().toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the private Parcel constructor: corner1
        // first, then corner2.
        dest.writeParcelable(corner1, 0);
        dest.writeParcelable(corner2, 0);
    }
    
    /**
     * Required by the Parcelable contract, and it rebuilds boxes through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BoundingBox> CREATOR
        = new Parcelable.Creator<BoundingBox>() {
        public BoundingBox createFromParcel(Parcel in) {
            return new BoundingBox(in);
        }

        public BoundingBox[] newArray(int size) {
            return new BoundingBox[size];
        }
    };

    private BoundingBox(Parcel in) {
        // GeoPoint's class loader is passed so that the corners unparcel as GeoPoint instances.
        corner1 = in.readParcelable(GeoPoint.class.getClassLoader());
        corner2 = in.readParcelable(GeoPoint.class.getClassLoader());
    }
}
