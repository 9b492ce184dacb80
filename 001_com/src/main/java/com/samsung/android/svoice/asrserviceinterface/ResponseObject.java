/*
 * Parcelable wrapper that carries a single Bundle across the binder. writeToParcel writes only
 * that bundle and CREATOR rebuilds an instance by reading it back. Instances are built only from a
 * Parcel, so the bundle is whatever the sender wrote.
 */
package com.samsung.android.svoice.asrserviceinterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ResponseObject implements Parcelable {

    private Bundle bundle;

    public ResponseObject(Parcel in) {
        this.bundle = in.readBundle();
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<ResponseObject> CREATOR = new Creator<ResponseObject>() {
        public ResponseObject[] newArray(int size) {
            return new ResponseObject[size];
        }

        public ResponseObject createFromParcel(Parcel in) {
            return new ResponseObject(in);
        }
    };

}
