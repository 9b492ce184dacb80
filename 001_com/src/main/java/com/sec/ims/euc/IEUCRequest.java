package com.sec.ims.euc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * IMS End User Confirmation wrapper class for parcelable transmission.
 *
 */
public class IEUCRequest extends IEUC<IEUCRequest.IEUCMessageData> {

    /**
     * Sent as an ordinal, so reordering or inserting constants changes how parcels from the other
     * side decode.
     */
    public enum EUCRequestType {
        VOLATILE,
        PERSISTENT
    }

    /**
     * Neither constructor applies this. A request built with the no-arg constructor has a timeout
     * of 0 until set elsewhere.
     */
    public final static long DEFAULT_TIMEOUT = 32000L;
    private EUCRequestType  mType;
    private boolean         mIsPinRequested;
    private boolean         mIsExternal;
    private long            mTimeout;

    public IEUCRequest() {
    }

    /**
     * Get the type of this End User Confirmation request.
     * @return the request type.
     */
    public EUCRequestType getType() {
        return mType;
    }

    /**
     * Get if this End User Confirmation asked for a pin also.
     * @return true in case of pin also requested.
     */
    public boolean isPinRequested() {
        return mIsPinRequested;
    }

    /**
     * Get if the request comes from a external process
     * @return true if method called by external process
     */
    public boolean isExternal() {
        return mIsExternal;
    }

    /**
     * The primitive is boxed, so the result is never null.
     */
    public Long getTimeOut() {
        return mTimeout;
    }

    // Stuff for Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: the superclass part, the type ordinal, the pin flag, the external flag, then the
     * timeout. The Parcel constructor reads exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // parent writes generic stuff ...
        super.writeToParcel(out, flags);
        // mType must be set before writing, because the no-arg constructor leaves it null.
        out.writeInt(mType.ordinal());
        // Booleans travel as single bytes, 1 for true and 0 for false.
        out.writeByte((byte) (mIsPinRequested ? 1 : 0));
        out.writeByte((byte) (mIsExternal ? 1 : 0));
        out.writeLong(mTimeout);
    }

    /**
     * Parcel constructor
     *
     * @param in the parcel to read data from
     */
    private IEUCRequest(Parcel in) {
        // The superclass part must be consumed first, so that the reads below start at the type
        // ordinal.
        readFromParcel(in);
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        mType = EUCRequestType.values()[in.readInt()];
        // Any byte other than 1 reads as false.
        mIsPinRequested = in.readByte() == 1;
        mIsExternal = in.readByte() == 1;
        mTimeout = in.readLong();
    }

    /**
     * Field Parcelable.Creator that returns IEUCRequest instances.
     * Part of the Parcelable interface.
     */
    public static final Parcelable.Creator<IEUCRequest> CREATOR = new Parcelable.Creator<IEUCRequest>() {
        @Override
        public IEUCRequest createFromParcel(Parcel in) {
            return new IEUCRequest(in);
        }

        @Override
        public IEUCRequest[] newArray(int size) {
            return new IEUCRequest[size];
        }
    };

    /**
     * Write the message data to the given parcel.
     *
     * @param out the parcel to write to
     */
    @Override
    protected void writeMessageData(Parcel out) {
        // Order matters: readMessageData reads the default message, then the keys, then the
        // values.
        out.writeParcelable(mDefaultMessage, 0);
        // Keys and values come from the same map with no change in between, so index i in both
        // arrays belongs to one entry.
        out.writeStringArray(mMessages.keySet().toArray(new String[0]));
        out.writeParcelableArray(mMessages.values().toArray(new IEUCMessageData[0]),
                0);
    }

    /**
     * Read the message data from the given parcel.
     *
     * @param in the parcel to read from
     */
    @Override
    protected void readMessageData(Parcel in) {

        mDefaultMessage = (IEUCRequest.IEUCMessageData) in.readParcelable(IEUCRequest.IEUCMessageData.class
                .getClassLoader());
        String[] lang = in.createStringArray();
        Parcelable[] messages = in.
        		readParcelableArray(IEUCMessageData.class.getClassLoader());

        // A new map replaces any entries held before reading.
        mMessages = new HashMap<String, IEUCMessageData>();
        // The values array must be at least as long as the keys array. writeMessageData always
        // writes equal lengths.
        for (int i = 0; i < lang.length; ++i) {
            mMessages.put(lang[i], (IEUCMessageData) messages[i]);
        }

    }

    public static class IEUCMessageData implements Parcelable {
        String mSubject;
        String mText;
        String mAcceptButtonText;
        String mRejectButtonText;

        public IEUCMessageData() {
        }

        public String getSubject() {
            return mSubject;
        }

        public String getText() {
            return mText;
        }

        public String getAcceptButton() {
            return mAcceptButtonText;
        }

        public String getRejectButton() {
            return mRejectButtonText;
        }

        // Stuff for Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Four strings in a fixed order. The Parcel constructor must read subject, text,
            // accept and reject labels in the same order.
            out.writeString(mSubject);
            out.writeString(mText);
            out.writeString(mAcceptButtonText);
            out.writeString(mRejectButtonText);
        }

        public static final Parcelable.Creator<IEUCMessageData> CREATOR
            = new Parcelable.Creator<IEUCMessageData>() {
                @Override
                public IEUCMessageData createFromParcel(Parcel in) {
                    return new IEUCMessageData(in);
                }

                @Override
                public IEUCMessageData[] newArray(int size) {
                    return new IEUCMessageData[size];
                }
            };

        /**
         * Parcel constructor
         *
         * @param in the parcel to read data from
         */
        private IEUCMessageData(Parcel in) {
            mSubject = in.readString();
            mText = in.readString();
            mAcceptButtonText = in.readString();
            mRejectButtonText = in.readString();
        }

    }

}
