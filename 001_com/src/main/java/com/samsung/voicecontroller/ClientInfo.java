package com.samsung.voicecontroller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A client of the voice service as it registers over the binder: its name.
 */
public class ClientInfo implements Parcelable {
    private final String mClientName;

    public ClientInfo(String clientName) {
        mClientName = clientName;
    }

    public String getClientName() {
        return mClientName;
    }

    @Override
    public String toString() {
        return "ClientInfo[" + mClientName + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClientName);
    }

    public static final Parcelable.Creator<ClientInfo> CREATOR = new Parcelable.Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel source) {
            return new ClientInfo(source.readString());
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
}
