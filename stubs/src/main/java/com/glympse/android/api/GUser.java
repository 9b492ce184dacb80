/*
 * Stand-in for the location-sharing SDK's GUser: a user whose tickets one sees.
 */
package com.glympse.android.api;

import com.glympse.android.core.GArray;

import java.util.ArrayList;
import java.util.List;

public class GUser extends GEventSink {
    private final boolean mSelf;
    private final String mNickname;
    private final List<GTicket> mTickets = new ArrayList<>();

    GUser(String nickname, boolean self) {
        mNickname = nickname;
        mSelf = self;
    }

    public String getNickname() {
        return mNickname;
    }

    public boolean isSelf() {
        return mSelf;
    }

    public GArray<GTicket> getTickets() {
        return new GArray<>(mTickets);
    }

    public GTicket getActive() {
        for (GTicket ticket : mTickets) {
            if (ticket.isActive()) {
                return ticket;
            }
        }
        return null;
    }
}
