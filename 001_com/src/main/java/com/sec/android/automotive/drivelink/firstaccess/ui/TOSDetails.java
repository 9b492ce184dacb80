/*
 * Parcelable holder for one terms-of-service entry: its type, id, name, mandatory and selected
 * flags, URL, sub-type and a divider-hiding flag. Instances can be built through three public
 * constructors, each filling a different subset of fields. They can also be rebuilt from a Parcel
 * through CREATOR, which calls the private constructor. writeToParcel and that constructor must
 * handle the fields in the same order.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TOSDetails implements Parcelable {

    private String mTOSType;
    private String id;
    private String name;
    private boolean isMandatory;
    private String urlString;
    private boolean selected;
    private String mToSCpSubType;

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<TOSDetails> CREATOR = new Parcelable.Creator<TOSDetails>() {
        public TOSDetails createFromParcel(Parcel _Parcel) {
            return new TOSDetails(_Parcel);
        }

        public TOSDetails[] newArray(int size) {
            return new TOSDetails[size];
        }
    };

    /**
     * The only shown code that touches this flag is the parcel code. It starts as false and
     * travels through writeToParcel and the Parcel constructor.
     */
    private Boolean isHideDivider = false;

    /**
     * Reads must follow writeToParcel's order exactly: type, id, name, mandatory byte, URL,
     * selected byte, sub-type, divider byte. Any change to the order misassigns every field after
     * it. Booleans come back as true for any non-zero byte.
     */
    private TOSDetails(Parcel _Parcel) {

        mTOSType = _Parcel.readString();
        id = _Parcel.readString();
        name = _Parcel.readString();
        isMandatory = _Parcel.readByte() != 0;
        urlString = _Parcel.readString();
        selected = _Parcel.readByte() != 0;
        mToSCpSubType = _Parcel.readString();
        isHideDivider = _Parcel.readByte() != 0;
    }

    public TOSDetails() {
        setTOSType(null);
        id = null;
        name = null;
        isMandatory = false;
        this.urlString = null;
        this.selected = false;
        mToSCpSubType = null;
    }

    /**
     * id and sub-type stay null here, so getmToSCpSubType returns null for entries built this way.
     */
    public TOSDetails(String name, boolean isMandatory, boolean selected, String type) {
        setTOSType(type);
        this.name = name;
        this.isMandatory = isMandatory;
        this.selected = selected;
        this.urlString = null;
    }

    public TOSDetails(String name, boolean isMandatory, boolean selected, String type, String subType, String urlString) {
        setTOSType(type);
        this.name = name;
        this.isMandatory = isMandatory;
        this.urlString = urlString;
        this.selected = selected;
        this.mToSCpSubType = subType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public boolean isMandatory() {
        return isMandatory;
    }

    public void setMandatory(boolean isRequired) {
        this.isMandatory = isRequired;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String url) {
        this.urlString = url;
    }


    public String getmToSCpSubType() {
        return mToSCpSubType;
    }

    @Override
    public int describeContents() {

        // Returning 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {

        dest.writeString(mTOSType);
        dest.writeString(id);
        dest.writeString(name);
        // Booleans are stored as one byte each. For example, a mandatory entry writes 1 and an
        // optional one writes 0.
        dest.writeByte((byte) (isMandatory ? 1 : 0));
        dest.writeString(urlString);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(mToSCpSubType);
        dest.writeByte((byte) (isHideDivider ? 1 : 0));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Each selection change is logged, which makes it possible to trace toggles of individual
        // entries.
        Log.i("TOSDetails", "setSelected: " + selected);
        this.selected = selected;
    }

    public String getTOSType() {
        return mTOSType;
    }

    public void setTOSType(String mTOSType) {
        this.mTOSType = mTOSType;
    }

}
