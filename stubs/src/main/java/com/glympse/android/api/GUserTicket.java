/*
 * Stand-in for the location-sharing SDK's GUserTicket: a ticket received from a user through an
 * invite.
 */
package com.glympse.android.api;

public class GUserTicket {
    private final GUser mUser;
    private final GTicket mTicket;
    private final GInvite mInvite;

    GUserTicket(GUser user, GTicket ticket, GInvite invite) {
        mUser = user;
        mTicket = ticket;
        mInvite = invite;
    }

    public GUser getUser() {
        return mUser;
    }

    public GTicket getTicket() {
        return mTicket;
    }

    public GInvite getInvite() {
        return mInvite;
    }
}
