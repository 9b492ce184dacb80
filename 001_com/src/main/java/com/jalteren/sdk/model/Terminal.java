/*
 * Models a trip-library terminal as a Location extended with an id, a prior value and two
 * string-keyed maps of likelihoods. It can be built directly, parsed from JSON by field name, or
 * sent through a Parcel. In a Parcel the Location part is written and read first, and the terminal
 * fields follow in one fixed order. Equality and hashing cover the inherited state plus all four
 * added fields.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.LocationsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Entity representing a single terminal within trip library.
 */
public class Terminal extends Location implements Parcelable {
    @SerializedName("TerminalId")
    private String terminalId;

    @SerializedName("Prior")
    private double prior;

    @SerializedName("HourConditionalLikelihoods")
    private Map<String, Double> hourConditionalLikelihoods;

    @SerializedName("DayConditionalLikelihoods")
    private Map<String, Double> dayConditionalLikelihoods;

    public Terminal(final String terminalId,
                    final String name,
                    final String address,
                    final String customData,
                    final double latitude,
                    final double longitude,
                    final double prior,
                    final Map<String, Double> hourConditionalLikelihoods,
                    final Map<String, Double> dayConditionalLikelihoods) {
        // Terminals built here get id -1 and the OTHER location type; the remaining Location
        // arguments come straight from the parameters.
        super(-1L, name, LocationsManager.LocationType.OTHER.getValue(), address, customData, latitude, longitude, 0);
        this.terminalId = terminalId;
        this.prior = prior;
        this.hourConditionalLikelihoods = hourConditionalLikelihoods;
        this.dayConditionalLikelihoods = dayConditionalLikelihoods;
    }

    /**
     * Reads the Location part first, then the fields in the order writeToParcel writes them; each
     * map is filled into a new HashMap.
     */
    private Terminal(Parcel in) {
        super(in);
        this.terminalId = in.readString();
        this.prior = in.readDouble();
        this.hourConditionalLikelihoods = new HashMap<>();
        in.readMap(this.hourConditionalLikelihoods, Double.class.getClassLoader());
        this.dayConditionalLikelihoods = new HashMap<>();
        in.readMap(this.dayConditionalLikelihoods, Double.class.getClassLoader());
    }

    public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {
        public Terminal createFromParcel(Parcel source) {return new Terminal(source);}

        public Terminal[] newArray(int size) {return new Terminal[size];}
    };

    /**
     * Reports OTHER whatever type value the Location part holds.
     */
    @Override
    public int getLocationType() {
        return LocationsManager.LocationType.OTHER.getValue();
    }

    public String getTerminalId() {
        return terminalId;
    }

    public double getPrior() {
        return prior;
    }

    public Map<String, Double> getHourConditionalLikelihoods() {
        return hourConditionalLikelihoods;
    }

    public Map<String, Double> getDayConditionalLikelihoods() {
        return dayConditionalLikelihoods;
    }

    /**
     * Compares prior with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
     * agrees with the bit-based hash below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Terminal)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        Terminal t = (Terminal) o;
        return Double.compare(t.prior, prior) == 0
                && dayConditionalLikelihoods.equals(t.dayConditionalLikelihoods)
                && hourConditionalLikelihoods.equals(t.hourConditionalLikelihoods)
                && terminalId.equals(t.terminalId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + terminalId.hashCode();
        // Folds the 64 bits of the double into 32 by XOR of its halves, as Double.hashCode does; a
        // prior of 0.0 adds 0.
        long temp = Double.doubleToLongBits(prior);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + hourConditionalLikelihoods.hashCode();
        result = 31 * result + dayConditionalLikelihoods.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass must write first, because the Parcel constructor calls super(in) before
     * reading the terminal fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.terminalId);
        dest.writeDouble(this.prior);
        dest.writeMap(this.hourConditionalLikelihoods);
        dest.writeMap(this.dayConditionalLikelihoods);
    }
}
