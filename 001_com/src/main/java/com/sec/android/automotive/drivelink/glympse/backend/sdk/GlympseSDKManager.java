/*
 * Owns the app's single Glympse SDK object in a static field and wraps its lifecycle and ticket
 * operations. start creates, configures and starts the object once; stop or clear drops it, so a
 * later start makes a new one. The methods that call into the object check it for null first.
 * shareGlympse builds one invite per recipient, attaches them to a new ticket and sends it.
 * ServiceReceiver starts the SDK when the Glympse service reports that it has started, then sets
 * it inactive.
 */
package com.sec.android.automotive.drivelink.glympse.backend.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GInvite;
import com.glympse.android.api.GPlace;
import com.glympse.android.api.GTicket;
import com.glympse.android.api.GlympseFactory;
import com.glympse.android.hal.Helpers;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Vector;

public class GlympseSDKManager {

    private final static String TAG = GlympseSDKManager.class.getSimpleName();

    /**
     * Static, so every caller sees the same object, even though it is reached through the
     * instance. null means not yet started, or stopped or cleared.
     */
    private static GGlympse _glympse = null;

    private static class SingletonHelper {
        private static final GlympseSDKManager INSTANCE =
                new GlympseSDKManager();
    }

    public static GlympseSDKManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * The null test runs under the lock, so concurrent calls create the object only once. A call
     * while it exists does nothing, not even reconfiguration. The ETA, SMS and history settings
     * are applied before start().
     */
    public synchronized void start(Context context) {
        if (null == _glympse) {
            // Reject an API key that still contains a space
            if ("YOUR_GLYMPSE_API_KEY".contains(" ")) {
                throw new RuntimeException("Valid API key should be specified in GlympseWrapper.API_KEY");
            }

        /* Host name should be "api.glympse.com" */
            _glympse = GlympseFactory.createGlympse(context, "api.glympse.com",
                    "YOUR_GLYMPSE_API_KEY");

        /* Set the ETA model */
            _glympse.setEtaMode(2);

        /* Set the SMS mode */
            _glympse.setSmsSendMode(2);

        /* The following setting forces the Glympse SDK to restore the previous shared history as it comes back up */
            _glympse.setRestoreHistory(true);

            _glympse.start();
        }
    }

    /**
     * After this, getGlympse returns null until start runs again.
     */
    public void stop() {
        if (null != _glympse) {
            _glympse.stop();
            this.clear();
        }
    }

    public void setActive(boolean value) {
        if (null != _glympse) {
            int errorOrSuccess = _glympse.setActive(value);
            Log.i(TAG, "errorOrSuccess = " + errorOrSuccess);
        }
    }

    public GGlympse getGlympse() {
        return _glympse;
    }

    public void clear() {
        _glympse = null;
    }

    /**
     * Uses the SDK's clock when the object exists, otherwise the device clock.
     */
    public long getTime(){
        GGlympse glympse = GlympseSDKManager.getInstance().getGlympse();
        return (glympse != null) ? glympse.getTime() : System.currentTimeMillis();
    }

    /**
     * Returns null when the SDK isn't started, or when any recipient's invite comes back null or
     * of type 0. All invites are built before the ticket, so one bad recipient stops the whole
     * share and nothing is sent. An empty recipient list still creates and sends a ticket with no
     * invites.
     */
    public GTicket shareGlympse(int duration, ArrayList<String> recipientStringArray, String message, GPlace destination) {
        GTicket ticket = null;

        Log.d(TAG, "shareGlympse");

        if (null != _glympse) {

            Vector<GInvite> recipientList = new Vector<GInvite>();

            for (String recipient : recipientStringArray) {
                Log.d(TAG, "before creating invite " + recipient);
                GInvite sdk_invite = GlympseFactory.createInvite(3, null, recipient);
                Log.d(TAG, "after creating invite" + recipient);
                if (null == sdk_invite || 0 == sdk_invite.getType()) {
                    Log.d(TAG, "Invite creation failed");
                    return ticket;
                }
                recipientList.add(sdk_invite);
            }

            Log.d(TAG, "before creating Ticket ");
            // 1. create ticket
            ticket = GlympseFactory.createTicket(duration, message, destination);
            Log.d(TAG, "after creating Ticket ");

            // 2. add invites to ticket
            for (GInvite recipient : recipientList) {
                ticket.addInvite(recipient);
            }

            if (null != ticket) {
                Log.d(TAG, "before calling sendTicket ");
                _glympse.sendTicket(ticket);
                Log.d(TAG, "after calling sendTicket ");
            } else {
                Log.i(TAG, "Ticket Creation Failed Exception");
            }
        }

        return ticket;
    }

    /**
     * Returns false when the SDK isn't started; otherwise returns whatever ticket.modify reports.
     */
    public boolean modifyGlympse(GTicket ticket, int duration, String message, GPlace destination) {
        boolean success = false;

        if (null != _glympse) {
            success = ticket.modify(duration, message, destination);
        }

        return success;
    }

    /**
     * Handles only the service-started action; Helpers.isEmpty makes a null or empty action do
     * nothing.
     */
    public static class ServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (!Helpers.isEmpty(action)) {
                if (action.equals("com.glympse.android.hal.service.STARTED")) {
                    // Service was started; create and start the Glympse object.

                    GlympseSDKManager.getInstance().start(context);
                    // start has just run, so getGlympse is non-null here. The SDK object is set
                    // inactive directly, and its int result is logged.
                    int success = GlympseSDKManager.getInstance().getGlympse().setActive(false);
                    Log.i(TAG, "success = " + success);
                }
            }
        }
    }

}
