/*
 * Stand-in for the location-sharing SDK's GGlympse. No sharing server runs here: a sent ticket is
 * kept in the local history (with an id and its times) but reaches no one, no user or received
 * ticket ever comes in, and a link cannot be opened.
 */
package com.glympse.android.api;

public class GGlympse extends GEventSink {
    private final GHistoryManager mHistoryManager = new GHistoryManager();
    private final GUserManager mUserManager = new GUserManager();
    private final GNetworkManager mNetworkManager = new GNetworkManager();
    private int mEtaMode;
    private int mSmsSendMode;
    private boolean mRestoreHistory;
    private boolean mStarted;
    private boolean mActive = true;
    private int mNextTicketId = 1;

    GGlympse() {
    }

    public void setEtaMode(int mode) {
        mEtaMode = mode;
    }

    public void setSmsSendMode(int mode) {
        mSmsSendMode = mode;
    }

    public void setRestoreHistory(boolean restore) {
        mRestoreHistory = restore;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public int setActive(boolean active) {
        mActive = active;
        return 1;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }

    public synchronized boolean sendTicket(GTicket ticket) {
        if (!mStarted || ticket == null) {
            return false;
        }
        ticket.send("local-" + mNextTicketId++, getTime());
        mHistoryManager.mTickets.add(ticket);
        return true;
    }

    public boolean openUrl(String url, int flags, GInvite invite) {
        return false;
    }

    public void viewTicket(GUserTicket userTicket) {
    }

    public GHistoryManager getHistoryManager() {
        return mHistoryManager;
    }

    public GUserManager getUserManager() {
        return mUserManager;
    }

    public GNetworkManager getNetworkManager() {
        return mNetworkManager;
    }
}
