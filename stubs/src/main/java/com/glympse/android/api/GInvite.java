/*
 * Stand-in for the location-sharing SDK's GInvite: one recipient of a shared ticket.
 */
package com.glympse.android.api;

public class GInvite extends GEventSink {
    private final int mType;
    private final String mName;
    private final String mAddress;
    private String mReference;

    GInvite(int type, String name, String address) {
        mType = type;
        mName = name;
        mAddress = address;
    }

    public int getType() {
        return mType;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        mReference = reference;
    }
}
