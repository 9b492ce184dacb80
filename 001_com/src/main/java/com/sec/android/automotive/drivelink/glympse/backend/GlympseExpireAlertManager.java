/*
 * Schedules an "about to expire" alert five minutes before each shared Glympse ticket ends.
 * onGlympseStarted registers a local broadcast receiver, and each received action is routed to a
 * handler that schedules, reschedules or cancels a Runnable posted on a Handler. A platform-synced
 * broadcast instead queries active journeys, and that asynchronous callback schedules alerts for
 * sent tickets that have a receiver. Posted Runnables are kept in a static map keyed by ticket id
 * so they can be found and removed later. onGlympseStopped unregisters the receiver and cancels
 * and clears every pending alert, so broadcast-driven scheduling only happens between a start and
 * a stop.
 */
package com.sec.android.automotive.drivelink.glympse.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.interfaces.IActiveJourneysListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlympseExpireAlertManager {

    private static final String TAG = GlympseExpireAlertManager.class.getSimpleName();

    /**
     * Singleton created lazily in getInstance; the context passed on the first call is the one
     * kept for later GlympseManager lookups.
     */
    private static GlympseExpireAlertManager mManager = null;

    private Context mContext = null;

    // Pending expire alert tasks, keyed by Glympse id
    private static HashMap<String, TimerTask> mGlympseIdHashMapWithTimerTask;

    /**
     * Allocates the static task map; because the map is static, constructing a second instance
     * would discard the tasks recorded by the first.
     */
    GlympseExpireAlertManager(Context context) {
        Log.d(TAG, "Constructor");
        mContext = context;
        mGlympseIdHashMapWithTimerTask = new HashMap<>();
    }

    /**
     * No synchronization is used, and the context argument is ignored once the instance exists.
     */
    public static GlympseExpireAlertManager getInstance(Context context) {
        Log.d(TAG, "getInstance()");
        if (null == mManager) {
            mManager = new GlympseExpireAlertManager(context);
        }
        return mManager;
    }

    public void onGlympseStarted() {
        Log.d(TAG, "onGlympseStarted");
        registerTicketListeners();
    }

    public void onGlympseStopped() {
        Log.d(TAG, "onGlympseStopped");
        // The receiver is removed first, so later broadcasts no longer reach the handlers; then
        // every pending alert is cancelled.
        unregisterTicketListeners();
        removeAllTimersOnGlympseStopped();
    }

    private void removeAllTimersOnGlympseStopped() {
        Log.i(TAG, "removeAllTimersOnGlympseStopped");

        if (mGlympseIdHashMapWithTimerTask != null) {
            Log.i(TAG, "mGlympseIdHashMapWithTimerTask size = " + mGlympseIdHashMapWithTimerTask.size());

            // Each map value is the same Runnable instance that was posted, so removeCallbacks
            // matches it and cancels the pending alert before the ids are cleared.
            for (Map.Entry<String, TimerTask> entry : mGlympseIdHashMapWithTimerTask.entrySet()) {
                _handler.removeCallbacks(entry.getValue());
            }
            mGlympseIdHashMapWithTimerTask.clear();
        }
    }

    /**
     * Six actions are registered here, and each has a branch in mGlympseReceiver; an action added
     * here without a branch would be received and silently ignored.
     */
    private void registerTicketListeners() {
        Log.d(TAG, "registerTicketListeners");
        IntentFilter GlympseIntentFilters = new IntentFilter();
        GlympseIntentFilters.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARED");
        GlympseIntentFilters.addAction("com.sec.android.automotive.drivelink.GLYMPSE_TIME_ADDED");
        GlympseIntentFilters
                .addAction("com.sec.android.automotive.drivelink.GLYMPSE_EXISTING_UPDATED");
        GlympseIntentFilters.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARING_STOPPED");
        GlympseIntentFilters.addAction("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRED");
        GlympseIntentFilters.addAction("com.sec.android.automotive.drivelink.GLYMPSE_PLATFORM_SYNCED");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext())
                .registerReceiver(mGlympseReceiver, GlympseIntentFilters);
    }

    private void unregisterTicketListeners() {
        Log.d(TAG, "unregisterTicketListeners");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext())
                .unregisterReceiver(mGlympseReceiver);
    }

    private BroadcastReceiver mGlympseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                Log.i(TAG, "mGlympseReceiver broadcast received " + intent.getAction());
                String action = intent.getAction();
                Log.i(TAG, "action = " + action);
                // Actions are compared case-insensitively; PLATFORM_SYNCED re-queries all active
                // journeys, while EXPIRED is routed to the same handler as SHARING_STOPPED and
                // just cancels that ticket's alert.
                if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_PLATFORM_SYNCED")) {
                    Log.d(TAG, "GLYMPSE_PLATFORM_SYNCED broadcast received");
                    getActiveTickets();
                } else if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARING_STOPPED")) {
                    Log.i(TAG, "GLYMPSE_SHARING_STOPPED broadcast received");
                    onGlympseSharingStopped(intent);
                } else if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TIME_ADDED")) {
                    Log.i(TAG, "GLYMPSE_TIME_ADDED broadcast received");
                    onGlympseTimeAdded(intent);
                } else if (action
                        .equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_EXISTING_UPDATED")) {
                    Log.i(TAG, "GLYMPSE_EXISTING_UPDATED broadcast received");
                    onGlympseExistingUpdated(intent);
                } else if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARED")) {
                    Log.i(TAG, "GLYMPSE_SHARED broadcast received");
                    onGlympseShared(intent);
                } else if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRED")) {
                    Log.i(TAG, "GLYMPSE_EXPIRED broadcast received");
                    onGlympseSharingStopped(intent);
                }
            } else {
                Log.i(TAG, "intent is null");
            }
        }
    };

    private IActiveJourneysListener activeJourneysListener = new IActiveJourneysListener() {
        public void onGlympseDataReceived(ArrayList<DLGlympse> activeJourneyList) {

            Log.d(TAG, "activeJourneysListener: onGlympseDataReceived");
            // Only tickets this device sends with a non-empty receiver contact get an alert;
            // received tickets are only logged. A null or empty list changes nothing, and tasks
            // for tickets missing from the list stay scheduled. Repeated syncs do not duplicate
            // alerts, because runTimerForTicket cancels the previous task for the same id.
            if (activeJourneyList != null && activeJourneyList.size() > 0) {
                Log.i(TAG, "activeJourneyList size = " + activeJourneyList.size());
                for (DLGlympse activeJourneysGlympse : activeJourneyList) {
                    printGlympseInfo(activeJourneysGlympse);
                    if (activeJourneysGlympse.isSender()
                            && !activeJourneysGlympse.getReceiverContact().isEmpty()) {
                        Log.d(TAG, "Sender, adding timer task");
                        runTimerForTicket(activeJourneysGlympse.getGlympseId(),
                                activeJourneysGlympse);
                    } else {
                        Log.d(TAG, "Receiver");
                    }
                }
            } else {
                Log.i(TAG, "activeJourneyList is null");
            }
        }

        // Errors are only logged; no alert is scheduled or cancelled.
        public void onError(int errorCode) {
            Log.d(TAG, "activeJourneysListener: onError");
        }
    };

    /**
     * GlympseManager receives the listener only through this weak reference; the strong field
     * above keeps it reachable for as long as this manager lives.
     */
    private WeakReference<IActiveJourneysListener> weakActiveJourneysListener = new WeakReference<IActiveJourneysListener>(
            activeJourneysListener);

    private void onGlympseShared(Intent intent) {
        Log.i(TAG, "onGlympseShared");

        // This extra is only logged; the timer is keyed by the object's own getGlympseId. Unlike
        // the sync path, there is no sender or receiver check here.
        String id = intent.getStringExtra("lb_glympseId");
        Log.i(TAG, " shared id = " + id);
        DLGlympse dlGlympse = (DLGlympse) intent
                .getSerializableExtra("lb_glympseObject");
        if (dlGlympse != null) {
            printGlympseInfo(dlGlympse);
            runTimerForTicket(dlGlympse.getGlympseId(), dlGlympse);
        } else {
            Log.i(TAG, "dlGlympse is null");
        }
    }

    private void onGlympseTimeAdded(Intent intent) {
        Log.i(TAG, "onGlympseTimeAdded");

        // The map key comes from this extra, while the expiry time comes from the serialized
        // object.
        String ticketId = intent.getStringExtra("lb_glympseId");
        DLGlympse dlGlympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
        if (dlGlympse != null) {

            printGlympseInfo(dlGlympse);

            Log.i(TAG, "duration changed id = " + ticketId);
            // Cancels any existing alert for the id, then schedules a new one from the new expiry
            // time, so added time pushes the alert later.
            updateTimerForTicket(ticketId, dlGlympse);
        } else {
            Log.i(TAG, "dlGlympse is null");
        }
    }

    private void onGlympseExistingUpdated(Intent intent) {
        Log.i(TAG, "onGlympseExistingUpdated");

        String ticketId = intent.getStringExtra("lb_glympseId");
        DLGlympse dlGlympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
        if (dlGlympse != null) {
            printGlympseInfo(dlGlympse);
            Log.i(TAG, "updated id = " + ticketId);
            updateTimerForTicket(ticketId, dlGlympse);
        } else {
            Log.i(TAG, "dlGlympse is null");
        }
    }

    private void onGlympseSharingStopped(Intent intent) {
        Log.i(TAG, "onGlympseSharingStopped");
        // Only the id is read; the serialized object is not needed to cancel.
        String id = intent.getStringExtra("lb_glympseId");
        Log.i(TAG, " expired id = " + id);
        removeTimerForTicket(id);
    }

    private void printGlympseInfo(DLGlympse glympse) {
        Log.i(TAG, "printGlympseInfo");
        Log.i(TAG, "Glympse ID = " + glympse.getGlympseId());
        Log.i(TAG, "Glympse ExpireTime = " + glympse.getExpireTime());
        Log.i(TAG, "Glympse Destination = " + glympse.getDestination());
        Log.i(TAG, "Glympse Current Destination = " + glympse.getCurrentLocation());
        Log.i(TAG, "Glympse Duration = " + glympse.getDuration());
        Log.i(TAG, "Glympse Eta = " + glympse.getEta());
        Log.i(TAG, "Glympse StartTime = " + glympse.getStartTime());
        Log.i(TAG, "Glympse isSender = " + glympse.isSender());
        Log.i(TAG, "Glympse sender number = " + glympse.getSenderContact());
        Log.i(TAG, "Glympse receiver number = " + glympse.getReceiverContact());
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this manager, and alerts run on that thread.
     */
    private Handler _handler = new Handler();

    private void getActiveTickets() {
        // Returns without results; tickets are scheduled later in
        // activeJourneysListener.onGlympseDataReceived.
        GlympseManager.getInstance(mContext).getActiveGlympseJourneys(weakActiveJourneysListener);
    }

    /**
     * Sends the "about to expire" broadcast for a Glympse ticket.
     */
    private class TimerTask implements Runnable {

        private String id = null;

        private DLGlympse dlGlympse;

        public TimerTask(String glympseId, DLGlympse obj) {
            this.id = glympseId;
            this.dlGlympse = obj;
        }

        /**
         * Sends the ticket object captured when the task was created, so a changed ticket only
         * reaches the alert when the task is rescheduled.
         */
        @Override
        public void run() {
            Log.i(TAG, "TimerTask run before sending about to expire broadcast");
            GlympseManager.getInstance(mContext).sendLcBroadcastGlympseExpireAlert(dlGlympse);
            Log.i(TAG, "TimerTask run after sending about to expire broadcast");
        }
    }

    /**
     * put replaces any earlier task under the same id without cancelling it, so the caller must
     * remove the old callback first, as runTimerForTicket does.
     */
    public static void addTimerTaskToHashMap(String glympseId, TimerTask task) {
        if (null != mGlympseIdHashMapWithTimerTask) {
            Log.d(TAG, "mGlympseIdHashMapWithTimerTask: glympseID:" + glympseId + " task: " + task);
            mGlympseIdHashMapWithTimerTask.put(glympseId, task);
            Log.d(TAG,
                    "mGlympseIdHashMapWithTimerTask.size()"
                            + mGlympseIdHashMapWithTimerTask.size());
            Log.d(TAG, "mGlympseIdHashMapWithTimerTask.get(glympseId): "
                    + mGlympseIdHashMapWithTimerTask.get(glympseId));
        } else {
            Log.i(TAG, "mGlympseIdHashMapWithTimerTask is null");
        }
    }

    /**
     * Returns null when the id is absent or the map is empty; callers pass that result straight to
     * removeCallbacks.
     */
    public static GlympseExpireAlertManager.TimerTask getTimerTaskFromHashMap(String glympseId) {
        GlympseExpireAlertManager.TimerTask task = null;
        if (null != mGlympseIdHashMapWithTimerTask && mGlympseIdHashMapWithTimerTask.size() > 0) {
            Log.d(TAG, "mGlympseIdHashMapWithTimerTask.get(glympseId): "
                    + mGlympseIdHashMapWithTimerTask.get(glympseId));
            task = mGlympseIdHashMapWithTimerTask.get(glympseId);
        } else {
            Log.i(TAG, "mGlympseIdHashMapWithTimerTask is null");
        }
        return task;
    }

    private void runTimerForTicket(String ticketId, DLGlympse ticket) {
        Log.i(TAG, "runTimerForTicket");
        // This must run before the put below overwrites the map entry; otherwise the old Runnable
        // could no longer be found, and a stale alert would still fire.
        _handler.removeCallbacks(getTimerTaskFromHashMap(ticketId));
        TimerTask task = new TimerTask(ticketId, ticket);
        addTimerTaskToHashMap(ticketId, task);
        long expireTime = ticket.getExpireTime();
        long nowTime = GlympseManager.getCurrentTime();
        // For example, an expiry 20 minutes (1,200,000 ms) away gives a post delay of 1,200,000 −
        // 300,000 = 900,000 ms, so the alert fires 15 minutes from now.
        long remainingTimeInTicket = expireTime - nowTime;

        Log.d(TAG, "remainingTime: " + GlympseManager.getFormattedDuration(remainingTimeInTicket));

        // Alert 5 minutes before the ticket expires

        if (remainingTimeInTicket > 5 * 60 * 1000) {
            Log.d(TAG,
                    "Post alert in "
                            + GlympseManager.getFormattedDuration(remainingTimeInTicket
                                    - (300 * 1000)));
            _handler.postDelayed(task, (remainingTimeInTicket - (5 * 60 * 1000)));
        } else {
            Log.d(TAG, "Ticket already expired or ticket remaining time less than 5 mins");
        }
    }

    private void updateTimerForTicket(String ticketId, DLGlympse ticket) {
        Log.i(TAG, "updateTimerForTicket");
        // runTimerForTicket already cancels the previous callback; this step also drops the map
        // entry before the new task is stored.
        removeTimerForTicket(ticketId);
        runTimerForTicket(ticketId, ticket);
    }

    private void removeTimerForTicket(String ticketId) {
        Log.i(TAG, "removeTimerForTicket");
        // Cancels the pending alert and drops the entry; an id with no entry leaves the map
        // unchanged.
        _handler.removeCallbacks(getTimerTaskFromHashMap(ticketId));
        mGlympseIdHashMapWithTimerTask.remove(ticketId);
    }

}
