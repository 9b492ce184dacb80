/*
 * Receives every callback the Glympse SDK sends to one shared listener and turns the relevant ones
 * into DriveLink actions. start registers the singleton on the SDK object and on its network
 * manager, so GlympseSDKManager must already have created that object; stop removes both
 * registrations. eventsOccurred routes each callback by its type number to a parse method. Each
 * parse method tests single bits of the events mask and, for the bits it acts on, casts userData
 * to the object that bit carries. The on* handlers log the ticket and pass it to GlympseManager,
 * which keeps a contact number per ticket ID and sends the broadcasts. The listener also
 * subscribes itself to tickets and users as they appear, so their own events come back here.
 */
package com.sec.android.automotive.drivelink.glympse.backend.sdk;

import android.content.Context;

import com.glympse.android.api.GEventListener;
import com.glympse.android.api.GEventSink;
import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GInvite;
import com.glympse.android.api.GTicket;
import com.glympse.android.api.GUser;
import com.glympse.android.api.GUserTicket;
import com.glympse.android.core.GArray;
import com.glympse.android.core.GList;
import com.glympse.android.core.GLocation;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class GlympseSDKEventsManager implements GEventListener {

    private final static String TAG = GlympseSDKEventsManager.class.getSimpleName();

    /**
     * Every handler uses this to reach GlympseManager. Each getInstance call replaces it, so the
     * context from the latest caller is the one used, and it stays null until getInstance has run
     * once.
     */
    private static Context mContext = null;

    /**
     * Holder class: the single instance is created on the first getInstance call, under the JVM's
     * class-initialisation locking.
     */
    private static class SingletonHelper {
        private static final GlympseSDKEventsManager INSTANCE =
                new GlympseSDKEventsManager();
    }

    public static GlympseSDKEventsManager getInstance(Context context) {
        mContext = context;
        return SingletonHelper.INSTANCE;
    }

    /**
     * Must run after GlympseSDKManager.start. getGlympse returns null before that (and after
     * clear), and calling addListener on null throws NullPointerException.
     */
    public void start() {
        Log.i(TAG, "start");
        GlympseSDKManager.getInstance().getGlympse().addListener(this);
        GlympseSDKManager.getInstance().getGlympse().getNetworkManager().addListener(this);
    }

    /**
     * Removes the two registrations in the reverse order of start. Listeners that the handlers
     * later add on tickets and users are not removed here.
     */
    public void stop() {
        Log.i(TAG, "stop");
        GlympseSDKManager.getInstance().getGlympse().getNetworkManager().removeListener(this);
        GlympseSDKManager.getInstance().getGlympse().removeListener(this);
    }

    /**
     * Type numbers are compared one by one and only the first match runs, so each callback reaches
     * at most one parse method; a type not listed is only logged. For example, a callback with
     * type 4 and events 0x40 goes to parseTicketEvents.
     */
    @Override
    public void eventsOccurred(final GGlympse glympse, final int type, final int events, final Object userData) {
        Log.d(TAG, "events = " + events);

        if (1 == type) {
            parsePlatformEvents(glympse, events, userData);
        }
        else if (9 == type) {
            parseGroupEvents(glympse, events, userData);
        }
        else if (2 == type) {
            parseInviteEvents(glympse, events, userData);
        }
        else if (65538 == type) {
            parseGEPPlatformEvents(glympse, events, userData);
        }
        else if (4 == type) {
            parseTicketEvents(glympse, events, userData);
        }
        else if (3 == type) {
            parseUserEvents(glympse, events, userData);
        }
        else if (5 == type) {
            parseNetworkEvents(glympse, events, userData);
        }
    }

    /**
     * Forwards a failure code to GlympseManager. The codes used in this file are 2 for a failed
     * invite or ticket and 1 when the network starts failing.
     */
    private void onErrorWhileSharing(int errorCode) {
        Log.i(TAG, "onErrorWhileSharing");
        GlympseManager.getInstance(mContext).sendLcBroadcastGlympseError(errorCode);
    }


    /**
     * Receives the text of whatever userData came with an invalid code, and forwards it with error
     * code 4 through the normal-SMS error broadcast.
     */
    private void onErrorWhileReceiving(String invalidTicketCode) {
        Log.i(TAG, "onErrorWhileReceiving");
        Log.d(TAG, "invalidTicketCode = " + invalidTicketCode);
        GlympseManager.getInstance(mContext).sendLcBroadcastGlympseNormalSMSError(4, invalidTicketCode);
    }

    /**
     * Only the first invite's address is stored against the ticket ID, under marker 0, and only
     * when the invite list is non-empty and that address is non-null. The ticket is passed on with
     * the shared action whether or not a number was stored.
     */
    private void onTicketShared(GTicket sharedTicket) {
        Log.i(TAG, "onTicketShared");
        Log.i(TAG, "shared ticket ID = " + sharedTicket.getId());
        printTicketInfo(sharedTicket);
        if (sharedTicket.getInvites() != null && sharedTicket.getInvites().length() > 0 &&
                ((GInvite) sharedTicket.getInvites().at(0)).getAddress() != null) {
            String receiverNumber = ((GInvite) sharedTicket.getInvites().at(0)).getAddress();
            Log.i(TAG, "receiver phone number" + ((GInvite) sharedTicket.getInvites().at(0)).getAddress());
            GlympseManager.getInstance(mContext);
            GlympseManager.addContactNumberForGlympseID
                    (sharedTicket.getId(), receiverNumber, 0);
        }
        GlympseManager.getInstance(mContext).getDLGlympseFromGTicket
                (sharedTicket, "com.sec.android.automotive.drivelink.GLYMPSE_SHARED");
    }

    /**
     * The sender's address is stored under marker 1, the counterpart of the 0 used for shared
     * tickets. The invite reference is read in the same step, so without an invite that has an
     * address, the reference stays null and the two-argument call below is used.
     */
    private void onTicketReceived(GUserTicket receivedTicket) {
        Log.i(TAG, "onTicketReceived");
        GTicket ticket = receivedTicket.getTicket();
        Log.i(TAG, "Received ticket ID = " + ticket.getId());
        printTicketInfo(ticket);
        String pn;
        String referenceTimeofNoti = null;
        if (receivedTicket.getInvite() != null && (receivedTicket.getInvite().getAddress() != null)) {
            pn = receivedTicket.getInvite().getAddress();
            referenceTimeofNoti = receivedTicket.getInvite().getReference();
            Log.i(TAG, "referenceTimeofNoti = " + referenceTimeofNoti);
            Log.i(TAG, "sender phone number" + pn);
            GlympseManager.getInstance(mContext);
            GlympseManager.addContactNumberForGlympseID
                    (ticket.getId(), pn, 1);
        }
        // When present, the invite reference string is parsed as a decimal long before being
        // passed on with the ticket.
        if (referenceTimeofNoti != null) {
            // A reference such as "12345" is passed as 12345L. A reference that is not a decimal
            // number makes Long.parseLong throw NumberFormatException, which nothing here catches.
            GlympseManager.getInstance(mContext).getDLGlympseFromGTicket
                    (ticket, "com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED", Long.parseLong(referenceTimeofNoti));
        } else {
            GlympseManager.getInstance(mContext).getDLGlympseFromGTicket
                    (ticket, "com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED");
        }
    }

    /**
     * Only logs; the broadcasts come from the more specific handlers.
     */
    private void onTicketChanged(GTicket changedTicket) {
        Log.i(TAG, "onTicketChanged");
        Log.i(TAG, "Changed ticket ID = " + changedTicket.getId());
        printTicketInfo(changedTicket);
    }

    /**
     * Passes the ticket on with the track-changed action; parseTicketEvents calls it for both the
     * route bit and the track bit.
     */
    private void onTicketTrackChanged(GTicket changedTicket) {
        Log.i(TAG, "onTicketTrackChanged");
        Log.i(TAG, "Changed ticket ID = " + changedTicket.getId());
        printTicketInfo(changedTicket);
        GlympseManager.getInstance(mContext).getDLGlympseFromGTicket
                (changedTicket, "com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED");
    }


    private void onTicketETAChanged(GTicket changedTicket) {
        Log.i(TAG, "onTicketETAChanged");
        Log.i(TAG, "Changed ticket ID = " + changedTicket.getId());
        printTicketInfo(changedTicket);
        GlympseManager.getInstance(mContext).getDLGlympseFromGTicket
                (changedTicket, "com.sec.android.automotive.drivelink.GLYMPSE_ETA_CHANGED");
    }

    private void onTicketDurationChanged(GTicket changedTicket) {
        Log.i(TAG, "onTicketDurationChanged");
        printTicketInfo(changedTicket);
        GlympseManager.getInstance(mContext).getDLGlympseFromGTicket
                (changedTicket, "com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED");
    }

    /**
     * Drops the stored number under both markers, since the shown code stores ticket IDs under 0
     * when shared and 1 when received. It then announces the expiry by ticket ID.
     */
    private void onTicketExpired(GTicket ticket) {
        Log.i(TAG, "onTicketExpired");
        Log.i(TAG, "Expiring ticket ID = " + ticket.getId());
        printTicketInfo(ticket);

        GlympseManager.getInstance(mContext);
        GlympseManager.removeContactNumberForGlympseID
                (ticket.getId(), 0);
        GlympseManager.getInstance(mContext);
        GlympseManager.removeContactNumberForGlympseID
                (ticket.getId(), 1);

        GlympseManager.getInstance(mContext).sendLcBroadcastGlympseExpired(ticket.getId());
    }

    private void onTicketDestinationChanged(GTicket changedTicket) {
        Log.i(TAG, "onTicketDestinationChanged");
        printTicketInfo(changedTicket);
        GlympseManager.getInstance(mContext).getDLGlympseFromGTicket
                (changedTicket, "com.sec.android.automotive.drivelink.GLYMPSE_DESTINATION_CHANGED");
    }

    /**
     * Logging only. It is synchronized on the singleton, so two calls run one after the other and
     * their lines don't interleave. The location list is cloned before reading, and its last
     * element is logged as the current location. Any exception while reading the track is caught
     * and logged, so the caller's handler continues. An empty list prints the same "is null"
     * message as a null clone.
     */
    private synchronized void printTicketInfo(GTicket ticket) {
        Log.i(TAG, "printTicketInfo");
        Log.i(TAG, "Ticket ID = " + ticket.getId());
        Log.i(TAG, "Ticket ExpireTime = " + ticket.getExpireTime());
        try {
            if (ticket.getTrack() != null) {
                GList<GLocation> gTrackLocationGList = ticket.getTrack().getLocations().clone();
                if (gTrackLocationGList != null && gTrackLocationGList.length() > 0) {
                    Log.i(TAG, "[track locations] size = " + gTrackLocationGList.length());
                    Log.i(TAG, "Ticket Current Location = " + gTrackLocationGList.getLast());
                } else {
                    Log.i(TAG, "gTrackLocationGList is null");
                }

            } else {
                Log.i(TAG, "Ticket Current Location = track null or locations null");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while getting getTrack");
        }
        Log.i(TAG, "Ticket Destination = " + ticket.getDestination());
        Log.i(TAG, "Ticket Duration = " + ticket.getDuration());
        Log.i(TAG, "Ticket Eta = " + ticket.getEta());
        Log.i(TAG, "Ticket StartTime = " + ticket.getStartTime());
        Log.i(TAG, "Ticket State = " + ticket.getState());
        Log.i(TAG, "Ticket Code = " + ticket.getCode());
        Log.i(TAG, "Ticket isActive = " + ticket.isActive());
    }


    /**
     * Each bit has its own if, so one mask can trigger several branches, in the order written.
     * Each branch casts userData to the type its bit carries; a different type throws
     * ClassCastException.
     */
    private void parsePlatformEvents(final GGlympse glympse, final int events, final Object userData) {
        Log.d(TAG, "parsePlatformEvents");
        Log.d(TAG, "events = " + events);

        if ((events & 0x20000) != 0) {
            Log.d(TAG, "PLATFORM_TICKET_ADDED");
            GTicket ticket = (GTicket) userData;
            ticket.addListener(this);
        }

        if ((events & 0x40000) != 0) {
            Log.d(TAG, "PLATFORM_TICKET_REMOVED");
            GTicket ticket = (GTicket) userData;
            ticket.removeListener(this);
        }

        // Clearing the SDK reference makes getGlympse return null. GlympseSDKManager.start then
        // builds a new object next time, and start or stop of this class would throw
        // NullPointerException until then.
        if ((events & 0x200) != 0) {
            Log.d(TAG, "PLATFORM_STOPPED");
            GlympseSDKManager.getInstance().clear();
        }

        if ((events & 0x100) != 0) {
            Log.d(TAG, "PLATFORM_STARTED");
        }

        // After the sync broadcast, tracking mode 2 is set and then tracking of all users is
        // started.
        if ((events & 0x80) != 0) {
            Log.d(TAG, "PLATFORM_SYNCED_WITH_SERVER");

            GlympseManager.getInstance(mContext).sendLcBroadcastPlatformSynced();

            GlympseSDKManager.getInstance().getGlympse().getUserManager().setUserTrackingMode(2);
            GlympseSDKManager.getInstance().getGlympse().getUserManager().startTrackingAll();
        }

        // userData is the user ticket of an incoming invite. The ticket is viewed and its sender
        // tracked. Both the user and the ticket are subscribed so their later events reach this
        // listener. Only then does onTicketReceived store the sender's number and broadcast the
        // ticket.
        if ((events & 0x400000) != 0) {
            Log.d(TAG, "PLATFORM_INVITE_TICKET");
            Log.d(TAG, "obj = " + userData.toString());
            Log.d(TAG, "obj class = " + userData.getClass().getCanonicalName());
            GUserTicket ut = (GUserTicket) userData;
            GlympseSDKManager.getInstance().getGlympse().viewTicket(ut);
            int t = GlympseSDKManager.getInstance().getGlympse().getUserManager().startTracking(ut.getUser());
            Log.i(TAG, "startTracking = " + t);

            ut.getUser().addListener(this);
            ut.getTicket().addListener(this); // register for ticket too

            Log.i(TAG, " Ticket sent by: " + ut.getUser().getNickname());

            onTicketReceived(ut);
        }

        if ((events & 0x8000) != 0) {
            Log.i(TAG, "TICKET_INVITE_REMOVED");
        }

        if ((events & 0x80000) != 0) {
            Log.i(TAG, "PLATFORM_TICKET_CHANGED");
            GTicket ticket = (GTicket) userData;
            onTicketChanged(ticket);
        }

        if ((events & 0x800000) != 0) {
            Log.d(TAG, "PLATFORM_INVITE_REQUEST");
        }

        // A new user is subscribed and tracked, and its active ticket, if any, is subscribed too.
        // The USER_REMOVED branch below undoes these steps in reverse order.
        if ((events & 0x2000) != 0) {
            Log.i(TAG, "PLATFORM_USER_ADDED");
            GUser user = (GUser) userData;
            user.addListener(this);
            GlympseSDKManager.getInstance().getGlympse().getUserManager().startTracking(user);

            GTicket ticket = user.getActive();
            if (ticket != null) {
                ticket.addListener(this);
            }
        }

        if ((events & 0x4000) != 0) {
            Log.i(TAG, "PLATFORM_USER_REMOVED");
            GUser user = (GUser) userData;
            GTicket ticket = user.getActive();
            if (ticket != null) {
                ticket.removeListener(this);
            }
            int t = GlympseSDKManager.getInstance().getGlympse().getUserManager().stopTracking(user);
            Log.i(TAG, "stopTracking = " + t);
            user.removeListener(this);
        }
    }


    /**
     * As in parsePlatformEvents, every bit gets its own test, so one mask can run several handlers
     * in the order written.
     */
    private void parseTicketEvents(final GGlympse glympse, final int events, final Object userData) {
        Log.d(TAG, "parseTicketEvents");
        Log.d(TAG, "events = " + events);

        if ((events & 0x1000) != 0) {
            Log.i(TAG, "TICKET_INVITE_CREATED");
        }

        // 0x1f000 is 0x1000|0x2000|0x4000|0x8000|0x10000, so any of the invite bits tested in this
        // method also logs this line.
        if ((events & 0x1f000) != 0) {
            Log.i(TAG, "TICKET_INVITE_CHANGED");
        }

        if ((events & 0x4000) != 0) {
            Log.d(TAG, "TICKET_INVITE_UPDATED");
        }

        if ((events & 0x2000) != 0) {
            Log.i(TAG, "TICKET_INVITE_SENT");
            GTicket ticket = (GTicket) userData;
            onTicketShared(ticket);
        }

        // A failed invite expires the whole ticket before reporting error 2. TICKET_FAILED below
        // reports the same code without expiring anything.
        if ((events & 0x10000) != 0) {
            Log.i(TAG, "TICKET_INVITE_FAILED");
            GTicket ticket = (GTicket) userData;
            ticket.expire();
            onErrorWhileSharing(2);
        }

        if ((events & 0x8000) != 0) {
            Log.i(TAG, "TICKET_INVITE_REMOVED");
        }

        if ((events & 1) != 0) {
            Log.d(TAG, "TICKET_CREATED");
        }

        // Bit 0x2 also lies inside the 0x531f7fa mask below, so an expiry runs onTicketExpired and
        // then onTicketChanged.
        if ((events & 2) != 0) {
            Log.d(TAG, "TICKET_EXPIRED");
            GTicket ticket = (GTicket) userData;
            onTicketExpired(ticket);
        }

        if ((events & 0x200000) != 0) {
            Log.i(TAG, "TICKET_ARRIVED");
        }

        // 0x531f7fa covers 0x2, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400 and higher bits,
        // but not 0x1, 0x4 or 0x800. A mask of 0x40, for example, calls onTicketChanged here and
        // then onTicketDestinationChanged.
        if ((events & 0x531f7fa) != 0) {
            Log.i(TAG, "TICKET_CHANGED");
            GTicket ticket = (GTicket) userData;
            onTicketChanged(ticket);
        }

        if ((events & 0x4000000) != 0) {
            Log.i(TAG, "TICKET_COMPLETED");
        }

        if ((events & 0x400000) != 0) {
            Log.i(TAG, "TICKET_DATA_APPENDED");
        }

        if ((events & 0x800000) != 0) {
            Log.i(TAG, "TICKET_DATA_CLEARED");
        }

        if ((events & 0x40) != 0) {
            Log.i(TAG, "TICKET_DESTINATION_CHANGED");
            GTicket ticket = (GTicket) userData;
            onTicketDestinationChanged(ticket);
        }

        if ((events & 0x10) != 0) {
            Log.i(TAG, "TICKET_DURATION_CHANGED");
            GTicket ticket = (GTicket) userData;
            onTicketDurationChanged(ticket);
        }

        if ((events & 0x100) != 0) {
            Log.i(TAG, "TICKET_ETA_CHANGED");
            GTicket ticket = (GTicket) userData;
            onTicketETAChanged(ticket);
        }

        if ((events & 0x100000) != 0) {
            Log.i(TAG, "TICKET_FAILED");
            onErrorWhileSharing(2);
        }

        if ((events & 4) != 0) {
            Log.i(TAG, "TICKET_FIRST_VIEWED");
        }

        // The text of userData is used as the invalid code, whatever its class.
        if ((events & 0x800) != 0) {
            Log.i(TAG, "TICKET_INVALID_CODE");
            Log.d(TAG, "obj = " + userData.toString());
            Log.d(TAG, "obj class = " + userData.getClass().getCanonicalName());
            onErrorWhileReceiving(userData.toString());
        }

        if ((events & 0x20) != 0) {
            Log.i(TAG, "TICKET_MESSAGE_CHANGED");
        }

        // Shares its handler with the track bit below, so a mask with both 0x200 and 0x80 sends
        // the track-changed action twice.
        if ((events & 0x200) != 0) {
            Log.i(TAG, "TICKET_ROUTE_CHANGED");
            GTicket ticket = (GTicket) userData;
            onTicketTrackChanged(ticket);
        }

        if ((events & 0x80) != 0) {
            Log.i(TAG, "TICKET_TRACK_CHANGED");
            GTicket ticket = (GTicket) userData;
            onTicketTrackChanged(ticket);
        }

        if ((events & 0x400) != 0) {
            Log.i(TAG, "TICKET_TRAVEL_MODE_CHANGED");
        }

        if ((events & 8) != 0) {
            Log.i(TAG, "TICKET_VISIBILITY_CHANGED");
        }
    }


    /**
     * Bit 1 carries the decoded code as a String. Bit 2 carries an object whose text is reported
     * as the invalid code.
     */
    private void parseInviteEvents(final GGlympse glympse, final int events, final Object userData) {
        Log.d(TAG, "parseInviteEvents");
        Log.d(TAG, "events = " + events);

        if ((events & 1) != 0) {
            String code = (String) userData;
            Log.d(TAG, "INVITE_DECODED code : " + code);
        }

        if ((events & 2) != 0) {
            Log.d(TAG, "INVITE_INVALID_CODE");
            Log.d(TAG, "obj = " + userData.toString());
            Log.d(TAG, "obj class = " + userData.getClass().getCanonicalName());
            onErrorWhileReceiving(userData.toString());
        }
    }


    private void parseGroupEvents(final GGlympse glympse, final int events, final Object userData) {
        Log.d(TAG, "parseGroupEvents");
        Log.d(TAG, "events = " + events);

        if ((events & 1) != 0) {
            Log.d(TAG, "GROUPS_INVITE");
        }
    }


    /**
     * Each element of the URL-invite array is subscribed, so its own events reach eventsOccurred.
     * The unchecked cast assumes userData is a GArray of event sinks.
     */
    private void parseGEPPlatformEvents(final GGlympse glympse, final int events, final Object userData) {
        Log.d(TAG, "parseGEPPlatformEvents");
        Log.d(TAG, "events = " + events);

        if ((events & 1) != 0) {
            Log.d(TAG, "PLATFORM_URL_INVITES");
            GArray<GEventSink> invites = (GArray<GEventSink>) userData;
            for (GEventSink invite : invites) {
                invite.addListener(this);
            }
        }

        if ((events & 0x8000) != 0) {
            Log.d(TAG, "PLATFORM_WRONG_SERVER");
        }
    }


    /**
     * Keeps ticket subscriptions in step with users. A user's new active ticket is subscribed; for
     * USER_TICKET_REMOVED, userData is the removed ticket, which is unsubscribed.
     */
    private void parseUserEvents(final GGlympse glympse, final int events, final Object userData) {
        Log.d(TAG, "parseUserEvents");
        Log.d(TAG, "events = " + events);

        if ((events & 0x40) != 0) {
            Log.i(TAG, "USER_ACTIVE_TICKET_RESIGNING");
        }

        if ((events & 2) != 0) {
            Log.i(TAG, "USER_ACTIVE_TICKET_CHANGED");
            GUser user = (GUser) userData;
            GTicket ticket = user.getActive();
            if (ticket != null) {
                ticket.addListener(this);   // register for ticket too
            }
        }

        if ((events & 8) != 0) {
            Log.i(TAG, "USER_TICKET_REMOVED");
            GTicket ticket = (GTicket) userData;
            ticket.removeListener(this);
        }

    }


    /**
     * Only bit 1 acts, sending error code 1; the other bits are only logged.
     */
    private void parseNetworkEvents(final GGlympse glympse, final int events, final Object userData) {
        Log.d(TAG, "parseNetworkEvents");
        Log.d(TAG, "events = " + events);

        if ((events & 1) != 0) {
            Log.i(TAG, "NETWORK_START_FAILING");
            GlympseManager.getInstance(mContext).sendLcBroadcastGlympseError(1);
        }

        if ((events & 2) != 0) {
            Log.i(TAG, "NETWORK_RECOVERED");
        }

        if ((events & 0x10) != 0) {
            Log.i(TAG, "NETWORK_WILL_SEND_REQUEST");
        }
        if ((events & 0x20) != 0) {
            Log.i(TAG, "NETWORK_IS_SENDING_REQUEST");
        }
        if ((events & 0x40) != 0) {
            Log.i(TAG, "NETWORK_RESPONSE_RECEIVED");
        }

        if ((events & 0x80) != 0) {
            Log.i(TAG, "NETWORK_CLOCKS_SYNCED");
        }
    }

    /**
     * Lets other code subscribe a ticket it already holds, so that ticket's events arrive through
     * eventsOccurred like those of the tickets the handlers register.
     */
    public void addListenerForTicket(GTicket gTicket) {
        Log.d(TAG, "addListenerForTicket: " + gTicket.getId());
        gTicket.addListener(this);
    }
}
