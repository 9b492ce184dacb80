/*
 * Stand-in for the location-sharing SDK's GTicket: a sharing of one's location for a while, with
 * its recipients and destination. With no sharing server here a ticket stays as it was made
 * (state 0, never active): no trail, route or ETA comes back for it.
 */
package com.glympse.android.api;

import com.glympse.android.core.GArray;

import java.util.ArrayList;
import java.util.List;

public class GTicket extends GEventSink {
    private final List<GInvite> mInvites = new ArrayList<>();
    private String mId;
    private int mDuration;
    private String mMessage;
    private GPlace mDestination;
    private long mStartTime;
    private long mExpireTime;

    GTicket(int duration, String message, GPlace destination) {
        mDuration = duration;
        mMessage = message;
        mDestination = destination;
    }

    void send(String id, long now) {
        mId = id;
        mStartTime = now;
        mExpireTime = now + mDuration;
    }

    public boolean addInvite(GInvite invite) {
        return mInvites.add(invite);
    }

    public GArray<GInvite> getInvites() {
        return new GArray<>(mInvites);
    }

    public boolean modify(int duration, String message, GPlace destination) {
        if (duration >= 0) {
            mDuration = duration;
            mExpireTime = mStartTime + duration;
        }
        if (message != null) {
            mMessage = message;
        }
        if (destination != null) {
            mDestination = destination;
        }
        return true;
    }

    public boolean expire() {
        return modify(0, null, null);
    }

    public String getId() {
        return mId;
    }

    public String getCode() {
        return null;
    }

    public int getState() {
        return 0;
    }

    public boolean isActive() {
        return false;
    }

    public GPlace getDestination() {
        return mDestination;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getEta() {
        return 0;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public GTrack getTrack() {
        return null;
    }

    public GTrack getRoute() {
        return null;
    }
}
