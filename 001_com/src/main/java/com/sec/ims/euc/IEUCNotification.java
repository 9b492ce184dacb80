package com.sec.ims.euc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Notification variant keyed by string, each entry holding a subject, a text and an OK button
 * label.
 */
public class IEUCNotification extends IEUC<IEUCNotification.IEUCMessageData> {
 // Stuff for Parcelable
 @Override
 public int describeContents() {
     // Nothing special such as a file descriptor is carried, so the content mask is 0.
     return 0;
 }
 @Override
 public void writeToParcel(Parcel out, int flags) {
     super.writeToParcel(out, flags);
 }

 /**
  * Parcel constructor
  *
  * @param in the parcel to read data from
  */
 private IEUCNotification(Parcel in) {
     // All state is read by the superclass reader. This class adds no fields of its own.
     readFromParcel(in);
 }
 
 /**
  * Field Parcelable.Creator that returns IEUCNotification instances.
  * Part of the Parcelable interface.
  */
 public static final Parcelable.Creator<IEUCNotification> CREATOR = new Parcelable.Creator<IEUCNotification>() {
     @Override
     public IEUCNotification createFromParcel(Parcel in) {
         return new IEUCNotification(in);
     }
     @Override
     public IEUCNotification[] newArray(int size) {
         return new IEUCNotification[size];
     }
 };
 
    public IEUCNotification() {
    }

    /**
     * Write the message data to the given parcel.
     * 
     * @param out
     *            the parcel to write to
     */
    @Override
    protected void writeMessageData(Parcel out) {
        // Order matters: readMessageData reads the default message, then the keys, then the
        // values.
        out.writeParcelable(mDefaultMessage, 0);
        // Keys and values come from the same map with no change in between, so index i in both
        // arrays belongs to one entry.
        out.writeStringArray(mMessages.keySet().toArray(new String[0]));
        out.writeParcelableArray(
                mMessages.values().toArray(new IEUCMessageData[0]), 0);
    }

    /**
     * Read the message data from the given parcel.
     * 
     * @param in
     *            the parcel to read from
     */
    @Override
    protected void readMessageData(Parcel in) {
    	mDefaultMessage = (IEUCNotification.IEUCMessageData) in.readParcelable(IEUCMessageData.class.getClassLoader());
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
        private String mSubject;
        private String mText;
        private String mOkButton;

        public IEUCMessageData() {
        }

        public String getSubject() {
            return mSubject;
        }

        public String getText() {
            return mText;
        }

        public String getOKButton() {
            return mOkButton;
        }

        // Stuff for Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Three strings in a fixed order. The Parcel constructor must read subject, text and
            // OK button in the same order.
            out.writeString(mSubject);
            out.writeString(mText);
            out.writeString(mOkButton);
        }

        public static final Parcelable.Creator<IEUCMessageData> CREATOR = new Parcelable.Creator<IEUCMessageData>() {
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
         * @param in
         *            the parcel to read data from
         */
        private IEUCMessageData(Parcel in) {
            mSubject = in.readString();
            mText = in.readString();
            mOkButton = in.readString();
        }

    }
}
